// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.plugin;

public interface Plugin {

	void onEnable();

	void onDisable();

	PluginDescriptionFile getDescription();
}
