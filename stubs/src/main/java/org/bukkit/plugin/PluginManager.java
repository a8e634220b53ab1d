// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	boolean isPluginEnabled(String name);

	/** Hands each event to every @EventHandler method of the listener whose parameter accepts it */
	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);
}
