// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * A dropped item; the server prints it once its stack is set.
 */
public class Item {
	final Location location;

	public Item(Location location) {
		this.location = location.clone();
	}

	public void setItemStack(ItemStack stack) {
		Bukkit.print("[drop] " + stack + " at " + location);
	}
}
