// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.command;

public class Command {
	final String name;

	/**
	 * @param name the command's name in plugin.yml
	 */
	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
