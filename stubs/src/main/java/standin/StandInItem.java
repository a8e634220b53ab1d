// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item lying in the world */
public class StandInItem extends StandInEntity implements Item {

	private final ItemStack stack;

	StandInItem(StandInWorld world, Location location, ItemStack stack) {
		super(world, EntityType.DROPPED_ITEM, location, UUID.randomUUID());
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}

	@Override
	public String describe() {
		return super.describe() + " " + stack.getType();
	}
}
