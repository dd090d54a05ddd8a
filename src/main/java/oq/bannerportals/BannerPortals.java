/*
 * Plugin entry point that wires the managers, commands and API together. On enable it loads
 * settings and saved portal links, then starts a repeating task that teleports any player touching
 * a portal's enter point to that portal's pair. The managers hold this instance and reach settings
 * and data through it. Commands are dispatched by name or alias to the PluginCommand objects in
 * commandList.
 */
package oq.bannerportals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import oq.bannerportals.abstracts.PluginCommand;
import oq.bannerportals.api.BannerPortalsAPI;
import oq.bannerportals.api.events.AboutToTeleportEvent;
import oq.bannerportals.commands.BPItem;
import oq.bannerportals.commands.BPReload;
import oq.bannerportals.managers.DeadPortalsManager;
import oq.bannerportals.managers.EventManager;
import oq.bannerportals.managers.FileManager;
import oq.bannerportals.managers.ItemManager;
import oq.bannerportals.managers.ParticleManager;
import oq.bannerportals.managers.PortalManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class BannerPortals extends JavaPlugin{

	public ArrayList<PluginCommand> commandList = new ArrayList<PluginCommand>();
	public BannerPortalsAPI api = new BannerPortalsAPI();

	public FileManager fileManager = new FileManager(this);
	public PortalManager pManager = new PortalManager(this);
	public ItemManager iManager = new ItemManager(this);
	public ParticleManager parManager = new ParticleManager(this);
	public DeadPortalsManager deadManager = new DeadPortalsManager(this);
	public Utils utils = new Utils(this);

	public FileConfiguration msgConfig, settings;

	@Override
	public void onEnable() {
		// Publishes this plugin's API object through the static field, so other plugins can
		// register listeners via BannerPortalsAPI.instance.
		BannerPortalsAPI.instance = api;
		Bukkit.getPluginManager().registerEvents(new EventManager(this), this);
		// Settings and data are reloaded before deadManager.init and before links are read from
		// the "links" data; BPReload repeats the first two calls in the same order.
		fileManager.reloadAllSettingsData();
		deadManager.init();

		commandList.add(new BPReload(this));
		commandList.add(new BPItem(this));

		for (String id : fileManager.getLocalData("links").getKeys(false)) //load every saved portal link by its id
			pManager.links.add(new PortalLink(id, fileManager.getLocalData("links")));

		// Scheduled with zero delay and zero period; each run tests every online player against
		// every portal, so the work grows with players times portals.
		new BukkitRunnable() { //teleportation runnable
			@Override
			public void run() {
				Set<BannerPortal> invalid = new HashSet<BannerPortal>();
				for (Player player : Bukkit.getOnlinePlayers()) {
					for (BannerPortal portal : pManager.getAllPortals()) {
						// A portal triggers when the player's bounding box contains its enter
						// point: the banner's top centre for standing banners, or 0.35 back from
						// the centre against the facing for wall banners.
						if (player.getBoundingBox().contains(portal.enterpoint.toVector())) {

							if (!pManager.isValid(portal)) { //if portal is invalid add it to the invalid set and continue the for loop
								invalid.add(portal);
								continue;
							}

							// The conditions short-circuit in order, so the event is broadcast to
							// API listeners only after the permission and readiness checks have
							// passed.
							if 	( !(settings.getBoolean("usepermissions") && !player.hasPermission("bannerportals.use")) //if permissions aren't used or if player has permission
							&& pManager.canTP(player) //and if the player is ready to tp
							&& !api.broadcastEvent(new AboutToTeleportEvent(player, portal, pManager.getPair(portal))) //and if the event isn't cancelled by an API listener
							) {

								// Reached only when no listener cancelled the event, so a vetoed
								// attempt is not recorded as a teleport.
								pManager.setLastTPTime(player);

								// Sound.valueOf throws IllegalArgumentException for an unknown
								// name, and a missing entrysound key gives null and a
								// NullPointerException; either way only the sound is skipped.
								try {Sound sound = Sound.valueOf(settings.getString("entrysound").toUpperCase()); player.getWorld().playSound(player.getLocation(), sound, (float) settings.getDouble("entryvolume"), (float) settings.getDouble("entrypitch"));}
								catch (IllegalArgumentException | NullPointerException e) {}

								Location exitpoint = pManager.getAdjustedExitPoint(portal, player);
								player.teleport(exitpoint);
								if (settings.getBoolean("tpparticles")) parManager.spawnPlayerParticles(pManager.getPair(portal));

								try {Sound sound = Sound.valueOf(settings.getString("exitsound").toUpperCase()); exitpoint.getWorld().playSound(exitpoint, sound, (float) settings.getDouble("exitvolume"), (float) settings.getDouble("exitpitch"));}
								catch (IllegalArgumentException | NullPointerException e) {}
							}
						}
					}
				}
				// Removal waits until both loops finish, so links are not removed while
				// getAllPortals is still being iterated.
				invalid.forEach(pManager::removeLink); //remove all invalid portals in the end
			}			
		}.runTaskTimer(this,0,0);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// cmd.getName() is the registered command name even when a plugin.yml alias was typed; it
		// is compared with each command's name and alias set.
		String sentCmd = cmd.getName().toLowerCase();
		for (PluginCommand currentCmd : commandList) {
			if (sentCmd.equals(currentCmd.name) || currentCmd.aliases.contains(sentCmd)) {
				currentCmd.execute(sender, cmd, commandLabel, args);
				return true;
			}
		}
		// Returning false makes Bukkit show the usage text from plugin.yml.
		return false;
	}

}
