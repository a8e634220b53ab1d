/*
 * Checks plugin start-up on the test server. With Vault, it writes the default prices and an empty
 * dog list and takes the server's economy. Without Vault, it refuses /dog get after a delay.
 */
package de.pelvatro.dogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelvatro.dogs.main.OwnDogs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWolf;

class StartTest extends ServerTest {

	@Test
	void startsWithVault() throws Exception {
		StandInPlayer steve = startWithOp();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "plugins/OwnDogs/config.yml"));
		assertEquals(10000, config.getInt("prices.dog"));
		assertEquals("{dog=10000, pillow_toy=100, rod_toy=200, bone_toy=300, food_1=100, food_2=300, food_3=500, food_4=1000}",
				config.get("prices").toString());
		assertTrue(new String(Files.readAllBytes(new File(folder, "plugins/OwnDogs/dogs.yml").toPath()), "UTF-8").contains("playerswithdogs: []"));
		assertSame(server.getEconomy(), OwnDogs.economy);
		server.command(steve, "/dog get");
		server.tick(1);
		// Slot 0 stops the roulette here, as slot 4 does in MenuTest.
		steve.click(0);
		assertTrue(steve.getOpenInventory().getTitle().contains("Choose now!"));
		StandInWolf wolf = wolf(steve);
		steve.rightClick(wolf);
		assertTrue(steve.getOpenInventory().getTitle().contains("Dog-Menu"));
		wolf.setHealth(2);
		// Counting the earlier tick, the name refreshes only on tick 1 + 78 + 1 = 80, showing HP 1
		// for 2 health.
		server.tick(78);
		assertFalse(wolf.getCustomName().contains("HP: §61§5"));
		server.tick(1);
		assertTrue(wolf.getCustomName().contains("HP: §61§5"));
		server.quit(steve);
		assertFalse(wolf.isValid());
	}

	@Test
	void startsWithoutVault() throws Exception {
		start(false);
		assertTrue(server.getConsoleMessages().contains("[OwnDogs] Vault not found!"));
		StandInPlayer op = server.join("Steve", true), player = server.join("Alex", false, "dog.get");
		server.command(op, "/dog get");
		server.tick(9);
		// At 9 ticks only the '/dog' usage line has come, so the command returned false; the Vault
		// message follows at tick 10.
		assertEquals(Arrays.asList("/dog"), op.getMessages());
		server.tick(1);
		assertTrue(op.getMessages().contains("[OwnDogs] Plugin is not working without Vault!"));
		assertTrue(player.getMessages().isEmpty());
		// Only the two players are in the world, so no wolf was spawned.
		assertEquals(2, server.getWorld().getEntities().size());
	}
}
