// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

	/** The stack in the held hotbar slot; an AIR stack when it is empty */
	ItemStack getItemInMainHand();

	void setHeldItemSlot(int slot);
}
