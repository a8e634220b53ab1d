/*
 * Fixed set of behaviors that a dog can be in.
 */
package de.pelvatro.dogs.enums;

public enum DogBehavior {
	NORMAL,
	FRIENDLY,
	AGGRESSIVE,
	SIT
}
