package de.pelvatro.dogs;

import de.pelvatro.dogs.classes.OwnDog;
import de.pelvatro.dogs.main.OwnDogs;

import java.io.File;
import java.util.List;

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

	/** Starts with Vault and lets an op join */
	StandInPlayer startWithOp() throws Exception {
		start(true);
		return server.join("Steve", true);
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
}
