// Stand-in for the bStats Metrics class that OwnDogs carried: the bStats server can't be reached,
// so it sends nothing. It is compiled into OwnDogs.jar, as the original was (see README).
package de.pelvatro.dogs.bstats;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) {
	}
}
