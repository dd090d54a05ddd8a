// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit;

public enum Sound {
	ENTITY_ENDERMAN_TELEPORT
}
