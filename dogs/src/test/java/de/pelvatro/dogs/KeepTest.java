/*
 * Checks that the dog's state survives the player quitting and rejoining. It also checks that the
 * player's death or a server stop hides the wolf and saves its health.
 */
package de.pelvatro.dogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.pelvatro.dogs.classes.OwnDog;

import java.io.File;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWolf;

class KeepTest extends ServerTest {

	@Test
	void savedOnQuitAndLoadedOnJoin() throws Exception {
		StandInPlayer steve = startWithDog("'Happy:2', 'Health:1'", 70, 60, 123);
		server.command(steve, "/dog rename Buddy");
		StandInWolf wolf = wolf(steve);
		wolf.damage(3);
		server.quit(steve);
		assertFalse(wolf.isValid());

		steve = server.join("Steve", true);
		server.command(steve, "/dog spawn");
		OwnDog dog = dog(steve);
		// HP 8 is half of 17, truncated.
		assertEquals("§3Buddy §5>>HP: §68§5<<", wolf(steve).getCustomName());
		assertEquals(1, dog.getLevel());
		assertEquals(Arrays.asList("Happy:2", "Health:1"), dog.getSkills());
		assertEquals(60, dog.getFood());
		assertEquals(70, dog.getHappy());
		assertEquals(123, dog.getExp());
		// The wolf keeps 20 - 3 = 17 health, and Health:1 raises the saved maximum of 20 to 28.
		assertEquals(17, wolf(steve).getHealth());
		assertEquals(28, wolf(steve).getMaxHealth());
	}

	@Test
	void stoppingAndThePlayersDeathHideTheDog() throws Exception {
		StandInPlayer steve = startWithDog("", 80, 80, 0);
		StandInWolf wolf = wolf(steve);
		// A 20-damage hit kills Steve, which removes his wolf.
		server.hit(server.spawn(steve, EntityType.ZOMBIE), steve, 20);
		assertFalse(wolf.isValid());
		server.command(steve, "/dog spawn");
		wolf = wolf(steve);
		wolf.damage(2);
		server.stop();
		assertFalse(wolf.isValid());
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "plugins/OwnDogs/dogs.yml"));
		// The stop saves the damaged health, 20 - 2 = 18.
		assertEquals(18, saved.getDouble(steve.getUniqueId() + ".currentHealth"));
	}
}
