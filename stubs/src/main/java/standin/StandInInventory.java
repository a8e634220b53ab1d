// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Numbered slots; a slot whose stack is AIR or has no items left is empty */
public class StandInInventory implements Inventory {

	private final ItemStack[] slots;
	private final String title;

	StandInInventory(int size, String title) {
		slots = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	@Override
	public ItemStack getItem(int index) {
		ItemStack item = slots[index];
		if (item != null && (item.getType() == Material.AIR || item.getAmount() <= 0)) slots[index] = item = null;
		return item;
	}

	@Override
	public int getSize() {
		return slots.length;
	}

	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int free = 0;
			while (free < slots.length && getItem(free) != null) free++;
			if (free < slots.length) {
				slots[free] = items[i];
			} else {
				left.put(i, items[i]);
			}
		}
		return left;
	}
}
