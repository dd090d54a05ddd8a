// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit;

public enum Particle {
	FLAME
}
