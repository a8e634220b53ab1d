// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {

	private final List<Color> colors;
	private final boolean flicker;

	private FireworkEffect(List<Color> colors, boolean flicker) {
		this.colors = colors;
		this.flicker = flicker;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {

		private final List<Color> colors = new ArrayList<>();
		private boolean flicker;

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		/**
		 * Builds even when no colour was added, whereas Bukkit rejects an effect without any
		 * colour.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(new ArrayList<>(colors), flicker);
		}
	}
}
