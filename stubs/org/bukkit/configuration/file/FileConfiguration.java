// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration extends ConfigurationSection {
	ConfigurationSection defaults;

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	/**
	 * The options are kept on the configuration itself.
	 */
	public FileConfiguration options() {
		return this;
	}

	/**
	 * With true, the default keys this configuration lacks are read from it and saved with it.
	 */
	public FileConfiguration copyDefaults(boolean copy) {
		if (copy && defaults != null) addMissing(defaults);
		return this;
	}

	/**
	 * Writes YAML, making the folders as needed.
	 */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(toMap()), StandardCharsets.UTF_8);
	}
}
