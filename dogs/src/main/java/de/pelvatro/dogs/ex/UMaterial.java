/*
 * Maps these names to the running server's Bukkit Material: it uses the legacy constant name when
 * isNot13OrHigher is true and a legacy name is set, and otherwise the enum's own name. match turns
 * an item's type back into the first entry that resolves to it, or null.
 */
package de.pelvatro.dogs.ex;

import de.pelvatro.dogs.main.OwnDogs;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Materials that changed their names in 1.13, with the legacy name they had before
 */
public enum UMaterial {
	
	BEEF("RAW_BEEF"),
	BONE(null),
	CHEST(null),
	CHICKEN("RAW_CHICKEN"),
	COOKED_BEEF(null),
	DIAMOND(null),
	EMERALD(null),
	FISHING_ROD(null),
	REDSTONE(null),
	TROPICAL_FISH("RAW_FISH"),
	WHITE_WOOL("WOOL"),
	WHITE_STAINED_GLASS_PANE("STAINED_GLASS_PANE"),
	ORANGE_STAINED_GLASS_PANE("STAINED_GLASS_PANE"),
	YELLOW_STAINED_GLASS_PANE("STAINED_GLASS_PANE"),
	LIGHT_BLUE_STAINED_GLASS_PANE("STAINED_GLASS_PANE"),
	CYAN_STAINED_GLASS_PANE("STAINED_GLASS_PANE"),
	BLUE_STAINED_GLASS_PANE("STAINED_GLASS_PANE"),
	BROWN_STAINED_GLASS_PANE("STAINED_GLASS_PANE"),
	GREEN_STAINED_GLASS_PANE("STAINED_GLASS_PANE"),
	RED_STAINED_GLASS_PANE("STAINED_GLASS_PANE"),
	BLACK_STAINED_GLASS_PANE("STAINED_GLASS_PANE");
	
	private final String legacyName;
	
	UMaterial(String legacyName) {
		this.legacyName = legacyName;
	}
	
	public Material getMaterial() {
		if (OwnDogs.getInstance().isNot13OrHigher() && legacyName != null) {
			return Material.valueOf(legacyName);
		}
		return Material.valueOf(name());
	}
	
	public static UMaterial match(ItemStack item) {
		for (UMaterial m : values()) {
			// Declaration order decides ties. When isNot13OrHigher is true, every pane resolves to
			// STAINED_GLASS_PANE, so any pane matches WHITE_STAINED_GLASS_PANE.
			if (m.getMaterial() == item.getType()) return m;
		}
		return null;
	}

}
