// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;
import org.bukkit.inventory.meta.FireworkMeta;

/** An item's name and lore; a firework's effects and power too */
public class StandInItemMeta implements FireworkMeta {

	private String displayName;
	private List<String> lore;
	private final List<FireworkEffect> effects = new ArrayList<>();
	private int power;

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public List<String> getLore() {
		return lore;
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	@Override
	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	@Override
	public void setPower(int power) {
		// Unchecked here; Bukkit throws for power outside 0 to 127.
		this.power = power;
	}
}
