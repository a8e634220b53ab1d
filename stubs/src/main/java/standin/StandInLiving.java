// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDeathEvent;

/** A mob: damage takes its health, and at 0 it dies */
public class StandInLiving extends StandInEntity implements LivingEntity {

	private double health, maxHealth;
	private boolean leashed;

	StandInLiving(StandInWorld world, EntityType type, Location location, double maxHealth) {
		this(world, type, location, UUID.randomUUID(), maxHealth);
	}

	StandInLiving(StandInWorld world, EntityType type, Location location, UUID uuid, double maxHealth) {
		super(world, type, location, uuid);
		this.maxHealth = health = maxHealth;
	}

	public void setLeashed(boolean leashed) {
		this.leashed = leashed;
	}

	@Override
	public String describe() {
		return super.describe() + " health " + health + "/" + maxHealth + (leashed ? " leashed" : "");
	}

	@Override
	public void damage(double amount) {
		// Fires no EntityDamageEvent, unlike Bukkit, where this damage passes through that event
		// so listeners can change or cancel it.
		if (!isValid()) return;
		health = Math.max(0, health - amount);
		world.server.print("[World] " + this + " takes " + amount + " damage, health " + health);
		if (health == 0) die();
	}

	protected void die() {
		dead = true;
		world.remove(this);
		world.server.print("[World] " + this + " died");
		world.server.callEvent(new EntityDeathEvent(this));
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
		this.health = health;
	}

	@Override
	public double getMaxHealth() {
		return maxHealth;
	}

	@Override
	public void setMaxHealth(double health) {
		// Takes zero or a negative maximum, which Bukkit refuses with an IllegalArgumentException.
		maxHealth = health;
		this.health = Math.min(this.health, maxHealth);
	}

	@Override
	public boolean isLeashed() {
		return leashed;
	}
}
