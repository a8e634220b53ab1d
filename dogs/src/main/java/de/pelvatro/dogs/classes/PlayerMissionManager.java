/*
 * Holds per-player kill counts for cows, pigs, zombies and endermen.
 */
package de.pelvatro.dogs.classes;

public class PlayerMissionManager {
	
	public int killedCows, killedPigs, killedZombies, killedEndermans;

}
