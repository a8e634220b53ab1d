// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityDeathEvent extends EntityEvent {

	public EntityDeathEvent(LivingEntity what) {
		super(what);
	}

	@Override
	public LivingEntity getEntity() {
		return (LivingEntity) entity;
	}
}
