/*
 * Checks combat on the test server: how skills set the damage the dog deals, the random effects of
 * Bite, Fire, Healing and Blocking, the respawn wait after death, and that fighting raises skill
 * levels.
 */
package de.pelvatro.dogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelvatro.dogs.classes.OwnDog;

import java.util.Arrays;

import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

import standin.StandInLiving;
import standin.StandInPlayer;
import standin.StandInWolf;

class FightTest extends ServerTest {

	@Test
	void fightSetsTheDamageAndWithoutItTheDogTargetsNothing() throws Exception {
		StandInPlayer steve = startWithDog("", 80, 80, 700);
		StandInLiving zombie = (StandInLiving) server.spawn(steve, EntityType.ZOMBIE);
		server.tick(80);
		assertNull(wolf(steve).getTarget());
		server.hit(wolf(steve), zombie, 5);
		// Without a Fight skill, the hit's 5 damage passes through unchanged, 20 to 15.
		assertEquals(15, zombie.getHealth());

		buy(steve, 300, 2);
		steve.rightClick(wolf(steve));
		server.hit(wolf(steve), zombie, 5);
		// After the bone toy, the same 5-damage hit takes 6 health.
		assertEquals(14, zombie.getHealth());
	}

	@Test
	void biteFireHealingAndBlockingTakeTheirChance() throws Exception {
		StandInPlayer steve = startWithDog("'Fight:1', 'Bite:1', 'Fire:1', 'Healing:1', 'Blocking:1'", 80, 80, 0);
		StandInWolf wolf = wolf(steve);
		OwnDog dog = dog(steve);
		// Starting below full health lets a Healing gain of 2 show.
		wolf.damage(5);
		boolean bit = false, burnt = false, healed = false, blocked = false;
		// The effects are random, so fresh fights repeat until each effect has been seen, at most
		// 1000 times.
		for (int i = 0; i < 1000 && !(bit && burnt && healed && blocked); i++) {
			// The level is read each round because fights can raise the Fight level during the
			// loop.
			int fight = dog.getSkillLevel("Fight");
			StandInLiving zombie = (StandInLiving) server.spawn(steve, EntityType.ZOMBIE);
			steve.getMessages().clear();
			server.hit(wolf, zombie, 5);
			boolean bite = steve.getMessages().contains("[OwnDogs] Your dog used Bite!");
			// Damage is (fight + 2), times 1.5 on a bite, capped at 20: Fight 1 gives 3, or 4.5
			// with Bite.
			assertEquals(Math.min(20, (fight + 2) * (bite ? 1.5 : 1)), 20 - zombie.getHealth());
			bit |= bite;
			burnt |= zombie.getFireTicks() == 30;
			double health = wolf.getHealth();
			steve.getMessages().clear();
			server.hit(zombie, wolf, 0);
			healed |= steve.getMessages().contains("[OwnDogs] Your dog used skill: Healing") && wolf.getHealth() == health + 2;
			blocked |= steve.getMessages().contains("[OwnDogs] Your dogs blocked the attack");
			zombie.remove();
		}
		assertTrue(bit && burnt && healed && blocked);
	}

	@Test
	void deadDogWaitsUnlessTheOwnerIsAnOp() throws Exception {
		StandInPlayer steve = startWithDog("", 80, 80, 0, "dog.spawn");
		server.hit(server.spawn(steve, EntityType.ZOMBIE), wolf(steve), 100);
		assertEquals("[OwnDogs] Your dog died", last(steve.getMessages()));
		server.command(steve, "/dog spawn");
		// Both 59 and 60 pass, so the check does not hang on how the 60-second wait is rounded.
		assertTrue(failure(steve.getMessages()).matches("\\[OwnDogs\\] Your dog is dead\\. Time left: (59|60)"));

		StandInPlayer alex = server.join("Alex", true);
		server.command(alex, "/dog get");
		// Alex is an op, so his dog comes back at full health without waiting.
		server.hit(steve, wolf(alex), 100);
		server.command(alex, "/dog spawn");
		assertTrue(alex.getMessages().contains("[OwnDogs] Your dog respawned!"));
		assertEquals(wolf(alex).getMaxHealth(), wolf(alex).getHealth());
	}

	@Test
	void respawningTakesFiveSecondsALevel() throws Exception {
		StandInPlayer steve = startWithDog("'Respawning:12'", 80, 80, 0, "dog.spawn");
		server.hit(server.spawn(steve, EntityType.ZOMBIE), wolf(steve), 100);
		server.command(steve, "/dog spawn");
		// Respawning:12 at five seconds a level takes 60 seconds off the 60-second wait, so spawn
		// respawns the dog at once.
		assertEquals(Arrays.asList("[OwnDogs] Your dog respawned!", "[OwnDogs] Your dog spawned!"),
				steve.getMessages().subList(steve.getMessages().size() - 2, steve.getMessages().size()));
		assertEquals(20, wolf(steve).getHealth());
	}

	@Test
	void skillsAreLearnedThenRaised() throws Exception {
		StandInPlayer steve = startWithDog("'Bite:1'", 80, 80, 900);
		buy(steve, 100, 0);
		steve.rightClick(wolf(steve));
		OwnDog dog = dog(steve);
		assertEquals(Arrays.asList("Bite:1", "Fight:1"), dog.getSkills());
		for (int i = 0; i < 1000 && dog.getSkillLevel("Fight") == 1; i++) {
			server.hit(wolf(steve), server.spawn(steve, EntityType.COW), 1);
		}
		assertEquals(Arrays.asList("Bite:1", "Fight:2"), dog.getSkills());
	}
}
