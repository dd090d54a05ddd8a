// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.entity;

public enum EntityType {
	DROPPED_ITEM
}
