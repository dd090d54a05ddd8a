// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.util;

public class BoundingBox {
	final Vector min, max;

	public BoundingBox(Vector min, Vector max) {
		this.min = min;
		this.max = max;
	}

	/**
	 * min <= v < max on every axis.
	 */
	public boolean contains(Vector v) {
		return min.x <= v.x && v.x < max.x && min.y <= v.y && v.y < max.y && min.z <= v.z && v.z < max.z;
	}
}
