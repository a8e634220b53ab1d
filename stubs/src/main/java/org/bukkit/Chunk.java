// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit;

import org.bukkit.entity.Entity;

/** A 16x16 block column of a world */
public interface Chunk {

	Entity[] getEntities();
}
