// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.entity;

public enum EntityType {
	WOLF, FIREWORK, PLAYER, DROPPED_ITEM, ZOMBIE, SKELETON, COW, PIG, SHEEP
}
