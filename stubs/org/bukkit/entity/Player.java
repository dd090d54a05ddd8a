// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/**
 * The console sets location, sneaking and permissions directly.
 */
public class Player implements CommandSender {
	public final String name;
	public Location location;
	public boolean sneaking;
	public final Set<String> permissions = new HashSet<String>();
	final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * The eyes are 1.62 above the feet.
	 */
	public Location getEyeLocation() {
		return location.clone().add(new Vector(0, 1.62, 0));
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * 0.6 wide and 1.8 tall, centred on the feet's x and z.
	 */
	public BoundingBox getBoundingBox() {
		Vector feet = location.toVector();
		return new BoundingBox(feet.clone().add(new Vector(-0.3, 0, -0.3)), feet.clone().add(new Vector(0.3, 1.8, 0.3)));
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void teleport(Location to) {
		location = to.clone();
		Bukkit.print("[teleport] " + name + " " + location);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}
}
