/*
 * Runs each /dog subcommand as a player on the test server and checks the world, the saved
 * dogs.yml and the replies. failure() reads commands that returned false, where the server's
 * '/dog' usage line follows the plugin's reply. last() reads commands that returned true, whose
 * reply is the final message.
 */
package de.pelvatro.dogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWolf;

class CommandTest extends ServerTest {

	@Test
	void helpForNoOrAnUnknownSubCommand() throws Exception {
		StandInPlayer steve = startWithOp();
		server.command(steve, "/dog");
		server.command(steve, "/dog fetch");
		// Both calls together give 22 lines. The panel header is checked at index 11, which is
		// where the second call's output starts if each call prints 11.
		assertEquals(22, steve.getMessages().size());
		assertEquals("[OwnDogs] This is the help panel.", steve.getMessages().get(11));
	}

	@Test
	void getGivesATamedWolfOnce() throws Exception {
		StandInPlayer steve = startWithOp(), alex = server.join("Alex", false);
		server.command(steve, "/dog get");
		// Index 2, because the two joined players are the first entities in the world.
		StandInWolf wolf = (StandInWolf) server.getWorld().getEntities().get(2);
		assertTrue(wolf.isTamed());
		assertSame(steve, wolf.getOwner());
		assertEquals(steve.getLocation(), wolf.getLocation());
		assertTrue(wolf.getCustomName().matches("§3Dog §5>>HP: §6\\d+§5<<"));
		assertEquals(1, dog(steve).getLevel());
		// A new dog also opens the skill roulette, whose title contains Click to stop.
		assertTrue(steve.getOpenInventory().getTitle().contains("Click to stop"));
		YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "plugins/OwnDogs/dogs.yml"));
		assertEquals("Dog", saved.getString(steve.getUniqueId() + ".name"));

		server.command(steve, "/dog get");
		assertEquals("[OwnDogs] You already have a dog!", failure(steve.getMessages()));
		server.command(alex, "/dog get");
		// Alex joined without op and without dog.get, so the permission check rejects him.
		assertEquals("[OwnDogs] Missing permission: dog.get", failure(alex.getMessages()));
	}

	@Test
	void buyWithdrawsThePrice() throws Exception {
		StandInPlayer steve = startWithOp();
		server.command(steve, "/dog buy");
		assertEquals("[OwnDogs] A dog costs 10000$. Are you sure?", steve.getMessages().get(0));
		server.getEconomy().depositPlayer(steve, 9999);
		server.command(steve, "/dog buy confirm");
		assertEquals("[OwnDogs] You dont have enough money!", failure(steve.getMessages()));
		// 9999 is one short of the 10000 price, so no dog is made; adding 1 then leaves a balance
		// of exactly 0.
		assertNull(dog(steve));
		server.getEconomy().depositPlayer(steve, 1);
		server.command(steve, "/dog buy confirm");
		assertEquals(0, server.getEconomy().getBalance(steve));
		assertTrue(dog(steve).isOnMap());
	}

	@Test
	void hideAndSpawn() throws Exception {
		StandInPlayer steve = startWithDog("", 80, 80, 0);
		StandInWolf first = wolf(steve);
		first.damage(4);
		server.command(steve, "/dog spawn");
		assertEquals("[OwnDogs] Your dog is already there.", failure(steve.getMessages()));
		server.command(steve, "/dog hide");
		assertFalse(first.isValid());
		// Hiding writes the current health, 20 - 4 = 16, to dogs.yml and removes the wolf.
		assertEquals(16, YamlConfiguration.loadConfiguration(new File(folder, "plugins/OwnDogs/dogs.yml")).getDouble(steve.getUniqueId() + ".currentHealth"));
		server.command(steve, "/dog hide");
		assertEquals("[OwnDogs] There is no dog!", failure(steve.getMessages()));
		server.command(steve, "/dog spawn");
		assertNotSame(first, wolf(steve));
		assertEquals(16, wolf(steve).getHealth());
		// The respawned wolf keeps the saved 16 health and shows half of it, HP 8.
		assertEquals("§3Rex §5>>HP: §68§5<<", wolf(steve).getCustomName());
	}

	@Test
	void renameUpToSixteenCharacters() throws Exception {
		StandInPlayer steve = startWithDog("", 80, 80, 0);
		// Sixteen_letters_ is exactly 16 characters and is accepted; Seventeen_letters has 17, is
		// refused, and the old name stays.
		server.command(steve, "/dog rename Sixteen_letters_");
		assertTrue(wolf(steve).getCustomName().startsWith("§3Sixteen_letters_ "));
		server.command(steve, "/dog rename Seventeen_letters");
		assertEquals("[OwnDogs] There is no dog or the name is too long!", failure(steve.getMessages()));
		assertEquals("Sixteen_letters_", dog(steve).getName());
	}

	@Test
	void tpMovesTheDogToThePlayer() throws Exception {
		StandInPlayer steve = startWithDog("", 80, 80, 0);
		Location far = new Location(server.getWorld(), 100, 64, 100);
		steve.teleport(far);
		server.command(steve, "/dog tp");
		// The wolf is moved to the very Location object the player stands at.
		assertSame(far, wolf(steve).getLocation());
		server.command(steve, "/dog hide");
		server.command(steve, "/dog tp");
		assertEquals("[OwnDogs] Spawn your dog first! /dog spawn", failure(steve.getMessages()));
	}

	@Test
	void behaviorSitAndAggressive() throws Exception {
		StandInPlayer steve = startWithDog("'Fight:1'", 80, 80, 0);
		server.command(steve, "/dog behavior sit");
		// The sit state is checked after one 80-tick round has run.
		server.tick(80);
		assertTrue(wolf(steve).isSitting());
		server.command(steve, "/dog behavior AGGRESSIVE");
		// A missing argument prints the usage but returns true, so it is read with last. An
		// unknown one such as angry returns false and gets the '/dog' line.
		server.command(steve, "/dog behavior");
		assertEquals("[OwnDogs] Please use /dog behavior [NORMAL, FRIENDLY, AGGRESSIVE, SIT]", last(steve.getMessages()));
		server.command(steve, "/dog behavior angry");
		assertEquals("[OwnDogs] Please use /dog behavior [NORMAL, FRIENDLY, AGGRESSIVE, SIT]", failure(steve.getMessages()));
		// The dog has Fight:1, which FightTest shows it needs to target anything; one round after
		// this zombie appears, the wolf targets it.
		server.spawn(server.join("Alex", false), EntityType.ZOMBIE);
		server.tick(80);
		assertEquals(EntityType.ZOMBIE, wolf(steve).getTarget().getType());
	}

	@Test
	void deleteConfirmThenGetANewDog() throws Exception {
		StandInPlayer steve = startWithOp();
		server.command(steve, "/dog get");
		server.command(steve, "/dog hide");
		server.command(steve, "/dog spawn");
		StandInWolf old = wolf(steve);
		server.command(steve, "/dog delete");
		assertEquals("[OwnDogs] Use /dog delete confirm", last(steve.getMessages()));
		// Without confirm the command only asks, and the wolf stays in the world.
		assertTrue(old.isValid());
		server.command(steve, "/dog delete confirm");
		assertEquals("[OwnDogs] You deleted your dog!", last(steve.getMessages()));
		assertFalse(old.isValid());
		server.command(steve, "/dog get");
		server.command(steve, "/dog tp");
		assertEquals("[OwnDogs] Teleported your dog!", last(steve.getMessages()));
		assertTrue(wolf(steve).isValid());
	}

	@Test
	void infoTellsTheVersion() throws Exception {
		StandInPlayer steve = startWithOp();
		server.command(steve, "/dog info");
		assertEquals("[OwnDogs] You are using OwnDogs Version 1.0", steve.getMessages().get(0));
	}
}
