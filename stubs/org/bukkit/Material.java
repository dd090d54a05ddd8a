// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit;

public enum Material {
	AIR, STONE, WHITE_BANNER, WHITE_WALL_BANNER, RED_BANNER;

	/**
	 * null for an unknown or null name.
	 */
	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name)) return material;
		return null;
	}
}
