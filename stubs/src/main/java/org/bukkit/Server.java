// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only the Server methods OwnDogs calls; Bukkit's interface has many more.
 */
public interface Server {

	String getVersion();

	PluginManager getPluginManager();

	ConsoleCommandSender getConsoleSender();

	BukkitScheduler getScheduler();

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayer(UUID id);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	ItemFactory getItemFactory();

	ServicesManager getServicesManager();
}
