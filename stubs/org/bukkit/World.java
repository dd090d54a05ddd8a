// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;

/**
 * All air until blocks are placed; prints what players would see and hear. The server keeps its
 * blocks in a file, as "x y z TYPE FACE" lines.
 */
public class World {
	final String name;
	final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
	}

	void load(File file) {
		for (String line : YamlConfiguration.loadConfiguration(file).getStringList("blocks")) {
			String[] a = line.split(" ");
			Block block = getBlockAt(Integer.parseInt(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			block.setType(Material.valueOf(a[3]));
			block.face = BlockFace.valueOf(a[4]);
		}
	}

	void save(File file) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (Block block : blocks.values())
			if (block.getType() != Material.AIR) lines.add(block.toString());
		YamlConfiguration saved = new YamlConfiguration();
		saved.set("blocks", lines);
		saved.save(file);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.print("[sound] " + sound + " " + location + " volume " + volume + " pitch " + pitch);
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double speed) {
		Bukkit.print("[particle] " + particle + " " + location);
	}

	/**
	 * Only dropped items are spawned here.
	 */
	public Item spawnEntity(Location location, EntityType type) {
		return new Item(location);
	}
}
