// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {

	Entity spawnEntity(Location location, EntityType type);

	Chunk getChunkAt(Location location);

	Item dropItemNaturally(Location location, ItemStack item);
}
