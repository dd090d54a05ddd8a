/*
 * Listens for blocks being placed and broken. A placed banner must pass the permission, sneaking,
 * item and cooldown checks. It then becomes a `BannerPortal`, a `PlaceBannerEvent` is broadcast,
 * and PortalManager pairs it. When restorelore and the dead-portal item are enabled, breaking a
 * linked or pending banner, or a block next to one, turns the banner into a dropped item and
 * unregisters it.
 */
package oq.bannerportals.managers;

import java.util.ArrayList;

import oq.bannerportals.BannerPortal;
import oq.bannerportals.BannerPortals;
import oq.bannerportals.api.events.PlaceBannerEvent;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class EventManager implements Listener {
	BannerPortals pl;
	
	public EventManager(BannerPortals pl) {
		this.pl = pl;
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		// If another plugin already cancelled the placement, nothing is created.
		if(e.isCancelled()) return;
		if(pl.settings.getBoolean("createpermissions")&&!e.getPlayer().hasPermission("bannerportals.create")) return;
		if(pl.settings.getBoolean("crouchonly")&&!e.getPlayer().isSneaking()) return;
		
		if(pl.settings.getBoolean("useitem")) {
			// These checks run only in useitem mode. The placed item must match the configured
			// name, lore and material, and each check passes when its config entry is unset.
			if(!pl.iManager.validName(e.getItemInHand().getItemMeta().getDisplayName()))return;
			if(!pl.iManager.validLore(e.getItemInHand().getItemMeta().getLore()))return;
			if(!pl.iManager.validType(e.getItemInHand().getType()))return;
		}
		
		String material = e.getBlock().getType().name();
		// All banner materials, standing and wall, contain "BANNER" in their names, so any other
		// block ends handling here.
		if(!material.contains("BANNER")) return;
		Player player = e.getPlayer();

		//cooldown check
		//If there is a previous recorded link for this player,
		//the cooldown expires at that time plus the configured seconds
		// * 1000 (milliseconds)
		long cooldownExpiry;
		if(!player.hasPermission("bannerportals.create.bypass")) {
			if(pl.pManager.lastLinked.get(player)!=null) {
				// Example: cooldown 5 and lastLinked 10000 give an expiry of 15000. At 12300,
				// millisLeft is 2700 and the message shows 2700/1000+1 = 3 seconds. lastLinked is
				// only set when a link completes, so a first banner never waits.
				cooldownExpiry = (long)(pl.pManager.lastLinked.get(player)+(pl.settings.getDouble("cooldown")*1000));
				if(cooldownExpiry>System.currentTimeMillis()) {
					Long millisLeft = cooldownExpiry-System.currentTimeMillis();
					player.sendMessage(pl.utils.format(pl.msgConfig.getString("cooldown").replace("{time}",millisLeft/1000+1+"")));
					// Outside crouchonly the banner still gets placed; it just does not become a
					// portal.
					if(pl.settings.getBoolean("crouchonly")) {//in crouchonly mode the placement itself is cancelled
						e.setCancelled(true);
					}
					return;
				}
			}
		}
		BannerPortal portal;
		// The wall flag comes only from the material name containing "WALL_BANNER".
		if(material.contains("WALL_BANNER")) {
			portal = new BannerPortal(e.getBlock(), true);
		}else {
			portal = new BannerPortal(e.getBlock(), false);
		}
		//fire the place banner event
		if(pl.api.broadcastEvent(new PlaceBannerEvent(portal))) return;
		// Reached only when `broadcastEvent` returned false. The banner either becomes the
		// player's pending single portal or is linked with it.
		pl.pManager.handlePlacedBanner(portal, e.getPlayer());
	}
/*
 * Kill portal if it is broken, destroys both portal's banners
 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		// Both flags are required; otherwise breaking a banner leaves its link in place.
		if(!pl.settings.getBoolean("restorelore"))return;
		if(!pl.deadManager.enabled)return;

		if(e.isCancelled())return;
		Block broken = e.getBlock();
		Location brokeLoc = broken.getLocation();
		// `getAllPortals` builds a fresh list, so `removeLink` inside the loop does not disturb
		// iteration.
		for(BannerPortal portal : pl.pManager.getAllPortals() ) {
			if(brokeLoc.equals(portal.blockLoc)) {
				// The pair is looked up and killed before `removeLink`, because `getPair` needs
				// the link to still exist.
				pl.deadManager.kill(pl.pManager.getPair(portal).blockLoc);//find pair and kill
				pl.deadManager.kill(portal.blockLoc);					//kill current
				// The normal drop is suppressed because `kill` already spawned the replacement
				// item.
				e.setDropItems(false);		//do not drop anything
				pl.pManager.removeLink(portal);	//take out of all portal links
			}
		}
		// The keys are copied because entries are removed inside the loop, which would otherwise
		// throw ConcurrentModificationException.
		for(Player p:new ArrayList<Player>(pl.pManager.single.keySet())) {
			if(pl.pManager.single.get(p).blockLoc.equals(brokeLoc)) {
				pl.deadManager.kill(pl.pManager.single.get(p).blockLoc);
				e.setDropItems(false);
				pl.pManager.single.remove(p);
			}
		}
		
		// Only the six cartesian faces are checked, so a portal banner standing on, hanging from
		// or sitting beside the broken block is also killed.
		for(BlockFace face : BlockFace.values()) {
			if(face.isCartesian()) {
				Block rel = broken.getRelative(face);
				Location relLoc = rel.getLocation();
				for(BannerPortal portal : pl.pManager.getAllPortals() ) {
					if(relLoc.equals(portal.blockLoc)) {
						pl.deadManager.kill(pl.pManager.getPair(portal).blockLoc);
						pl.deadManager.kill(portal.blockLoc);
						pl.pManager.removeLink(portal);
					}
				}
				for(Player p:new ArrayList<Player>(pl.pManager.single.keySet())) {
					if(pl.pManager.single.get(p).blockLoc.equals(relLoc)) {
						pl.deadManager.kill(pl.pManager.single.get(p).blockLoc);
						e.setDropItems(false);
						pl.pManager.single.remove(p);
					}
				}
			}
		}
		
	}

}
