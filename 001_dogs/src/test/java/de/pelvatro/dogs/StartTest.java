package de.pelvatro.dogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWolf;

class StartTest extends ServerTest {

	@Test
	void enablesWithVaultAndWritesThePrices() throws Exception {
		start(true);
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(folder, "plugins/OwnDogs/config.yml"));
		assertEquals(10000, config.getInt("prices.dog"));
	}

	@Test
	void tellsTheConsoleWithoutVault() throws Exception {
		start(false);
		assertTrue(server.getConsoleMessages().contains("[OwnDogs] Vault not found!"));
	}

	@Test
	void anOpGetsATamedWolf() throws Exception {
		StandInPlayer steve = startWithOp();
		server.command(steve, "/dog get");
		StandInWolf wolf = (StandInWolf) server.getWorld().getEntities().get(1);
		assertTrue(wolf.isTamed());
		assertEquals(steve, wolf.getOwner());
	}
}
