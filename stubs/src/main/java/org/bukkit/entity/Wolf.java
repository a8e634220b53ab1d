// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.entity;

public interface Wolf extends LivingEntity {

	boolean isTamed();

	void setTamed(boolean tame);

	void setOwner(AnimalTamer tamer);

	void setSitting(boolean sitting);

	void setTarget(LivingEntity target);

	LivingEntity getTarget();
}
