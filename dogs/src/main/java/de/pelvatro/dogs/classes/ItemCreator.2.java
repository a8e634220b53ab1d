/*
 * Builds an ItemStack through chained calls: create starts a named item, setLore sets its lore,
 * and build writes the meta back and returns the item.
 */
package de.pelvatro.dogs.classes;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCreator {

	/**
	 * Static, so every ItemCreator shares one item in progress; finish each create-to-build chain
	 * before starting another.
	 */
	private static ItemStack item;
	private static ItemMeta meta;
	
	public ItemCreator create(Material material, String name) {
		item = new ItemStack(material);
		meta = item.getItemMeta();
		meta.setDisplayName(name);
		
		return this;
	}
	
	public ItemCreator setLore(String ... strings) {
		ArrayList<String> list = new ArrayList<>();
		for(String s : strings) {
			list.add(s);
		}
		meta.setLore(list);
		return this;
	}

	public ItemCreator setLore(ArrayList<String> list) {
		meta.setLore(list);
		return this;
	}
	
	public ItemStack build() {
		item.setItemMeta(meta);
		return item;
	}
}
