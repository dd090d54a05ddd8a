// Stand-in for the Minecraft server, not part of the plugin: Bukkit's static API, and the server
// that loads the plugin through plugin.yml, reads console lines, delivers events and runs ticks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class Bukkit {
	static PrintStream out;
	static World world;
	static File worldFile;
	static PluginManager pluginManager;
	static Map<String, Player> players;
	static List<BukkitRunnable> tasks;
	static JavaPlugin plugin;
	static ConfigurationSection commands;

	/**
	 * The console has every permission.
	 */
	static final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {print("[console] " + message);}
		@Override
		public boolean hasPermission(String permission) {return true;}
	};

	/**
	 * Starts the server in the current directory and reads console lines until their end.
	 */
	public static void main(String[] args) throws Exception {
		start(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
			console(line);
	}

	/**
	 * Loads the world named world, all air at first, and enables the plugin of plugin.yml with its data
	 * folder plugins/NAME under the server folder.
	 */
	public static void start(File folder, PrintStream output) throws Exception {
		out = output;
		world = new World("world");
		worldFile = new File(folder, "world/blocks.yml");
		world.load(worldFile);
		pluginManager = new PluginManager();
		players = new LinkedHashMap<String, Player>();
		tasks = new ArrayList<BukkitRunnable>();
		YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		commands = description.getConfigurationSection("commands");
		plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.enable(new File(folder, "plugins/" + description.getString("name")));
	}

	/**
	 * Runs one console line, then saves the world; an unknown or malformed line is said so.
	 */
	public static void console(String line) throws IOException {
		String[] a = line.trim().split("\\s+");
		try {
			switch (a[0]) {
			case "join": players.put(a[1], new Player(a[1], new Location(world, 0.5, 64, 0.5))); break;
			case "perm": player(a[1]).permissions.add(a[2]); break;
			case "sneak": player(a[1]).sneaking = a[2].equals("on"); break;
			case "move": player(a[1]).location = at(a, 2, a.length > 5); break;
			case "place": place(player(a[1]), at(a, 2, false).getBlock(), Material.valueOf(a[5]), a.length > 6 ? BlockFace.valueOf(a[6]) : BlockFace.SOUTH); break;
			case "break": player(a[1]); breakBlock(at(a, 2, false).getBlock()); break;
			case "cmd": command(a[1].equals("console") ? console : player(a[1]), a[2], Arrays.copyOfRange(a, 3, a.length)); break;
			case "tick": for (int n = a.length > 1 ? Integer.parseInt(a[1]) : 1; n > 0; n--) tasks.forEach(BukkitRunnable::tick); break;
			case "block": print("[block] " + at(a, 1, false).getBlock()); break;
			case "items": print("[items] " + a[1] + " " + player(a[1]).getInventory().contents); break;
			default: print("[server] Unknown line: " + line);
			}
			world.save(worldFile);
		} catch (RuntimeException e) {
			print("[server] Could not run '" + line + "': " + e);
		}
	}

	static Player player(String name) {
		if (!players.containsKey(name)) throw new IllegalArgumentException("no player " + name);
		return players.get(name);
	}

	static Location at(String[] a, int i, boolean look) {
		return new Location(world, Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]),
			look ? Float.parseFloat(a[i + 3]) : 0, look ? Float.parseFloat(a[i + 4]) : 0);
	}

	/**
	 * The item in hand is the first in the inventory, or a plain item of the placed material.
	 */
	static void place(Player player, Block block, Material type, BlockFace face) {
		Material oldType = block.getType();
		BlockFace oldFace = block.face;
		block.setType(type);
		block.face = face;
		List<ItemStack> inventory = player.getInventory().contents;
		BlockPlaceEvent event = new BlockPlaceEvent(block, player, inventory.isEmpty() ? new ItemStack(type) : inventory.get(0));
		pluginManager.callEvent(event);
		if (!event.isCancelled()) return;
		block.setType(oldType);
		block.face = oldFace;
	}

	static void breakBlock(Block block) {
		Material type = block.getType();
		BlockBreakEvent event = new BlockBreakEvent(block);
		pluginManager.callEvent(event);
		if (event.isCancelled()) return;
		// Drops one item of the broken block's own type whenever drops are kept. This is unlike
		// the real server, where drops follow the block's loot and the tool, and a player in
		// creative mode gets none.
		if (event.isDropItems()) world.spawnEntity(block.getLocation(), EntityType.DROPPED_ITEM).setItemStack(new ItemStack(type));
		block.setType(Material.AIR);
	}

	/**
	 * Matches the label against the plugin.yml names and aliases; the usage when onCommand says false.
	 */
	static void command(CommandSender sender, String label, String[] args) {
		for (String name : commands.getKeys(false)) {
			ConfigurationSection command = commands.getConfigurationSection(name);
			if (name.equalsIgnoreCase(label) || command.getStringList("aliases").contains(label.toLowerCase())) {
				if (!plugin.onCommand(sender, new Command(name), label, args)) sender.sendMessage(command.getString("usage").replace("<command>", label));
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	public static void print(String line) {
		out.println(line);
	}

	public static void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public static World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}
}
