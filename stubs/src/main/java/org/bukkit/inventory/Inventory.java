// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {

	void setItem(int index, ItemStack item);

	ItemStack getItem(int index);

	int getSize();

	/** Puts each item into the first free slot; returns those that found none, by their index */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
