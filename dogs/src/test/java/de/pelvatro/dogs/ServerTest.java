package de.pelvatro.dogs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.pelvatro.dogs.classes.OwnDog;
import de.pelvatro.dogs.main.OwnDogs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWolf;

/** OwnDogs loaded from its plugin.yml by the stand-in server, as a server loads it */
abstract class ServerTest {

	@TempDir
	File folder;
	StandInServer server;

	void start(boolean vault) throws Exception {
		server = new StandInServer(folder, vault, System.out);
		server.load(getClass().getClassLoader());
	}

	/** Starts with Vault and lets Steve, an op, join */
	StandInPlayer startWithOp() throws Exception {
		start(true);
		return server.join("Steve", true);
	}

	/** Steve's dog Rex stands in dogs.yml before the start; Steve joins (an op unless given permissions) and spawns it */
	StandInPlayer startWithDog(String skills, int happy, int food, int exp, String... permissions) throws Exception {
		// dogs.yml is keyed by the player's id, and this is the name-based id that a server in
		// offline mode gives the player named Steve.
		String id = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();
		File dogs = new File(folder, "plugins/OwnDogs/dogs.yml");
		// The plug-in folder does not exist before the first start, so it must be created here.
		dogs.getParentFile().mkdirs();
		Files.write(dogs.toPath(), ("playerswithdogs: [" + id + "]\n" + id + ": {name: Rex, level: 1, maxHealth: 20.0, currentHealth: 20.0, "
				+ "respawnSeconds: 60, happy: " + happy + ", food: " + food + ", exp: " + exp + ", skills: [" + skills + "]}\n").getBytes(StandardCharsets.UTF_8));
		// The file must be written before start, so that the plug-in reads Rex when it is enabled.
		start(true);
		// No permissions makes Steve an op.
		StandInPlayer steve = server.join("Steve", permissions.length == 0, permissions);
		server.command(steve, "/dog spawn");
		return steve;
	}

	/** Gives the player the money and buys the item in the shop's slot */
	void buy(StandInPlayer player, int money, int slot) {
		server.getEconomy().depositPlayer(player, money);
		server.command(player, "/dog shop");
		player.click(slot);
		player.closeInventory();
	}

	OwnDog dog(StandInPlayer player) {
		return OwnDogs.getInstance().getDogManager().getPlayersDog(player);
	}

	StandInWolf wolf(StandInPlayer player) {
		return (StandInWolf) dog(player).getTheDog();
	}

	static String last(List<String> messages) {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** What a command that failed told, before the usage that the server adds */
	static String failure(List<String> messages) {
		// The last line must be the usage "/dog", which the server sends when a command fails.
		// With only one message, the next line throws.
		assertEquals("/dog", last(messages));
		return messages.get(messages.size() - 2);
	}
}
