// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class StandInFirework extends StandInEntity implements Firework {

	private FireworkMeta meta = new StandInItemMeta();

	StandInFirework(StandInWorld world, Location location) {
		super(world, EntityType.FIREWORK, location, java.util.UUID.randomUUID());
	}

	@Override
	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	@Override
	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
	}

	@Override
	public void detonate() {
		world.server.print("[World] " + this + " detonates");
		remove();
	}
}
