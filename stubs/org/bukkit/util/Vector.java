// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.util;

import java.util.HashMap;
import java.util.Map;

/**
 * A mutable vector: every method but angle and serialize changes it and returns it.
 */
public class Vector {
	double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {return x;}
	public double getY() {return y;}
	public double getZ() {return z;}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}

	public Vector add(Vector v) {
		x += v.x; y += v.y; z += v.z;
		return this;
	}

	public Vector subtract(Vector v) {
		x -= v.x; y -= v.y; z -= v.z;
		return this;
	}

	public Vector multiply(double m) {
		x *= m; y *= m; z *= m;
		return this;
	}

	public Vector crossProduct(Vector v) {
		double cx = y * v.z - z * v.y, cy = z * v.x - x * v.z, cz = x * v.y - y * v.x;
		x = cx; y = cy; z = cz;
		return this;
	}

	/**
	 * Package-private in this stub, unlike Bukkit, where dot is public to plugins.
	 */
	double dot(Vector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public Vector normalize() {
		return multiply(1 / Math.sqrt(dot(this)));
	}

	public Vector setY(double y) {
		this.y = y;
		return this;
	}

	/**
	 * In radians, from 0 to π.
	 */
	public float angle(Vector v) {
		double cos = dot(v) / Math.sqrt(dot(this) * v.dot(v));
		return (float) Math.acos(Math.max(-1, Math.min(1, cos)));
	}

	public Vector rotateAroundY(double angle) {
		double cos = Math.cos(angle), sin = Math.sin(angle);
		double nx = x * cos + z * sin;
		z = -x * sin + z * cos;
		x = nx;
		return this;
	}

	/**
	 * Rodrigues' rotation about the normalised axis.
	 */
	public Vector rotateAroundNonUnitAxis(Vector axis, double angle) {
		Vector k = axis.clone().normalize();
		double cos = Math.cos(angle), sin = Math.sin(angle), along = k.dot(this) * (1 - cos);
		Vector across = k.clone().crossProduct(this).multiply(sin);
		multiply(cos).add(across).add(k.multiply(along));
		return this;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("x", x);
		map.put("y", y);
		map.put("z", z);
		return map;
	}

	/**
	 * A missing x, y or z key throws a NullPointerException in this stub, unlike Bukkit, which
	 * leaves that coordinate at 0.
	 */
	public static Vector deserialize(Map<String, Object> map) {
		return new Vector(((Number) map.get("x")).doubleValue(), ((Number) map.get("y")).doubleValue(), ((Number) map.get("z")).doubleValue());
	}
}
