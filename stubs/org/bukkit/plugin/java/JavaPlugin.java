// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	File dataFolder;

	/**
	 * Called by the server once it has made the plugin.
	 */
	public void enable(File dataFolder) {
		this.dataFolder = dataFolder;
		onEnable();
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * From the plugin's jar or classpath; null when absent.
	 */
	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	/**
	 * Copies a resource into the data folder, over an existing file only with replace.
	 */
	public void saveResource(String name, boolean replace) {
		File file = new File(dataFolder, name);
		if (file.exists() && !replace) return;
		file.getParentFile().mkdirs();
		try (InputStream in = getResource(name)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new IllegalArgumentException("Could not save " + name, e);
		}
	}
}
