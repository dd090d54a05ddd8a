// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}
