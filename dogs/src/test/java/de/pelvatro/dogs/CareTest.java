/*
 * Checks periodic care on the test server: neglect over 80-tick rounds angers the dog, and shop
 * toys and food raise happiness and food by skill-scaled amounts up to 100.
 */
package de.pelvatro.dogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelvatro.dogs.classes.OwnDog;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import standin.StandInItem;
import standin.StandInPlayer;
import standin.StandInWolf;

class CareTest extends ServerTest {

	@Test
	void careEveryEightyTicks() throws Exception {
		StandInPlayer steve = startWithDog("'Fight:1', 'Producing:100'", 1, 1, 0);
		StandInWolf wolf = wolf(steve);
		OwnDog dog = dog(steve);
		// At 79 ticks no care round has run, so exp is still 0.
		server.tick(79);
		assertEquals(0, dog.getExp());
		// Advances in whole 80-tick rounds until happiness and food are both 0 and exp has grown,
		// capped at 300 rounds.
		for (int i = 0; i < 300 && (dog.getHappy() > 0 || dog.getFood() > 0 || dog.getExp() == 0); i++) {
			server.tick(80);
		}
		assertTrue(dog.getExp() > 0);
		assertTrue(steve.getMessages().contains("[OwnDogs] Your dog is angry! You have to play!"));
		assertSame(steve, wolf.getTarget());
		assertTrue(wolf.getHealth() < 20);
		// The cast binds before the division, so 13 health shows HP 6.
		assertTrue(wolf.getCustomName().endsWith(">>HP: §6" + (int) wolf.getHealth() / 2 + "§5<<"));
		assertTrue(server.getWorld().getEntities().stream()
				.anyMatch(e -> e instanceof StandInItem && ((StandInItem) e).getItemStack().getType() == Material.BONE));

		wolf.setLeashed(true);
		for (int i = 0; i < 100 && dog.getHappy() == 0; i++) {
			server.tick(80);
		}
		assertTrue(dog.getHappy() > 0);
	}

	@Test
	void happinessAndFoodAreCappedAndMultipliedBySkill() throws Exception {
		StandInPlayer steve = startWithDog("'Happy:2', 'Food:3'", 50, 50, 0);
		OwnDog dog = dog(steve);
		buy(steve, 100, 0);
		steve.rightClick(wolf(steve));
		// Happy:2 gives +20 here, 50 to 70, while MenuTest's unskilled dog gets +10 from the same
		// toy.
		assertEquals(70, dog.getHappy());
		buy(steve, 300, 6);
		steve.rightClick(wolf(steve));
		assertEquals(80, dog.getFood());
		buy(steve, 200, 1);
		steve.rightClick(wolf(steve));
		assertEquals(100, dog.getHappy());
		buy(steve, 1000, 8);
		steve.rightClick(wolf(steve));
		assertEquals(100, dog.getFood());
	}
}
