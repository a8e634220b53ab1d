// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StandInEntity implements Entity {

	protected final StandInWorld world;
	private final int id;
	private final UUID uuid;
	private final EntityType type;
	private Location location;
	protected boolean dead;
	private boolean removed;
	private int fireTicks;
	private String customName;
	private boolean customNameVisible;

	StandInEntity(StandInWorld world, EntityType type, Location location, UUID uuid) {
		this.world = world;
		this.type = type;
		this.location = location;
		this.uuid = uuid;
		id = world.add(this);
	}

	public int getEntityId() {
		return id;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public String getCustomName() {
		return customName;
	}

	/** A line for the console: id, type, name and what else the entity has */
	public String describe() {
		return this + (customName != null && customNameVisible ? " \"" + StandInServer.strip(customName) + "\"" : "")
				+ (fireTicks > 0 ? " burning " + fireTicks : "");
	}

	@Override
	public String toString() {
		return type + " #" + id;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public World getWorld() {
		return world;
	}

	/**
	 * Moves the entity even when it is dead, whereas Bukkit's teleport returns false for a dead
	 * entity.
	 */
	@Override
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	/**
	 * Leaves isDead false, whereas on a Bukkit server a removed entity reports itself dead.
	 */
	@Override
	public void remove() {
		removed = true;
		world.remove(this);
	}

	@Override
	public boolean isDead() {
		return dead;
	}

	@Override
	public boolean isValid() {
		return !dead && !removed;
	}

	@Override
	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	@Override
	public void playEffect(EntityEffect effect) {
		world.server.print("[World] " + this + " plays " + effect);
	}

	@Override
	public void setCustomName(String name) {
		customName = name;
	}

	@Override
	public void setCustomNameVisible(boolean flag) {
		customNameVisible = flag;
	}
}
