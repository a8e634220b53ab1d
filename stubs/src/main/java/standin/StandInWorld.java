// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** The one world: the entities in it, players among them */
public class StandInWorld implements World {

	final StandInServer server;
	private final List<StandInEntity> entities = new ArrayList<>();
	private int nextId = 1;

	StandInWorld(StandInServer server) {
		this.server = server;
	}

	int add(StandInEntity entity) {
		entities.add(entity);
		return nextId++;
	}

	void remove(StandInEntity entity) {
		entities.remove(entity);
	}

	public List<StandInEntity> getEntities() {
		return new ArrayList<>(entities);
	}

	public StandInEntity getEntity(int id) {
		for (StandInEntity entity : entities) {
			if (entity.getEntityId() == id) return entity;
		}
		return null;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0.5, 64, 0.5);
	}

	@Override
	public Entity spawnEntity(Location location, EntityType type) {
		switch (type) {
			case WOLF:
				return new StandInWolf(this, location);
			case FIREWORK:
				return new StandInFirework(this, location);
			case PLAYER:
			case DROPPED_ITEM:
				throw new IllegalArgumentException("Cannot spawn " + type);
			default:
				// Spigot spawns the entity of the given type, but this stub turns every other type
				// into a plain StandInLiving.
				return new StandInLiving(this, type, location, 20);
		}
	}

	/** The 16x16 block column around the location */
	@Override
	public Chunk getChunkAt(Location location) {
		final int x = chunk(location.getX()), z = chunk(location.getZ());
		return () -> {
			List<Entity> inChunk = new ArrayList<>();
			for (StandInEntity entity : entities) {
				if (chunk(entity.getLocation().getX()) == x && chunk(entity.getLocation().getZ()) == z) inChunk.add(entity);
			}
			return inChunk.toArray(new Entity[0]);
		};
	}

	private static int chunk(double coordinate) {
		return (int) Math.floor(coordinate) >> 4;
	}

	@Override
	public Item dropItemNaturally(Location location, ItemStack item) {
		// Spigot drops the item with a random offset, but this stub drops it at exactly the given
		// location.
		StandInItem dropped = new StandInItem(this, location, item);
		server.print("[World] " + dropped + " drops " + item.getType());
		return dropped;
	}
}
