// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit;

public final class Color {

	public static final Color LIME = new Color(0x00FF00);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}
}
