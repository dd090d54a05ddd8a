// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

/**
 * Yaw 0 faces +z (south), 90 faces -x (west); pitch 90 looks down.
 */
public class Location {
	World world;
	double x, y, z;
	float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public Location add(Vector v) {
		x += v.getX(); y += v.getY(); z += v.getZ();
		return this;
	}

	public Location subtract(Vector v) {
		return add(v.clone().multiply(-1));
	}

	@Override
	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public Vector getDirection() {
		double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
		return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}

	public Location setDirection(Vector v) {
		double x = v.getX(), y = v.getY(), z = v.getZ();
		if (x == 0 && z == 0) {
			pitch = y > 0 ? -90 : 90;
			return this;
		}
		yaw = (float) ((Math.toDegrees(Math.atan2(-x, z)) + 360) % 360);
		pitch = (float) Math.toDegrees(Math.atan(-y / Math.sqrt(x * x + z * z)));
		return this;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("world", world.getName());
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		map.put("yaw", yaw);
		map.put("pitch", pitch);
		return map;
	}

	public static Location deserialize(Map<String, Object> map) {
		return new Location(Bukkit.getWorld((String) map.get("world")), number(map, "x"), number(map, "y"), number(map, "z"), (float) number(map, "yaw"), (float) number(map, "pitch"));
	}

	static double number(Map<String, Object> map, String key) {
		return ((Number) map.get(key)).doubleValue();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && serialize().equals(((Location) o).serialize());
	}

	@Override
	public int hashCode() {
		return serialize().hashCode();
	}

	@Override
	public String toString() {
		// Prints the world name, the coordinates to two places and the angles to one. Bukkit's own
		// Location.toString prints a named field list in braces instead; the tests match this
		// short form in teleport lines.
		return String.format(Locale.ROOT, "%s %.2f %.2f %.2f %.1f %.1f", world.getName(), x, y, z, yaw, pitch);
	}
}
