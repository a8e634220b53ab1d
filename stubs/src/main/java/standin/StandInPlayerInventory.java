// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 slots; the main hand is the held one of the nine hotbar slots 0 to 8 */
public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {

	private int held;

	StandInPlayerInventory() {
		// Bukkit's has 41 slots, armour and off hand too.
		super(36, "Inventory");
	}

	/** The held slot's own stack, so that changing its amount changes the inventory */
	@Override
	public ItemStack getItemInMainHand() {
		ItemStack item = getItem(held);
		return item != null ? item : new ItemStack(Material.AIR);
	}

	@Override
	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot " + slot + " is not in the hotbar");
		held = slot;
	}
}
