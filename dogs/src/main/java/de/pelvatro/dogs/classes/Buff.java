/*
 * Holds a named effect with a level and remaining time; only name and level have getters.
 */
package de.pelvatro.dogs.classes;

public class Buff {

	private String name;
	private int level;
	double timeleft;
	
	public Buff(String name, int level, double timeleft) {
		this.name = name;
		this.level = level;
		this.timeleft = timeleft;
	}
	
	public void getBuff() {
		
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}
	
}
