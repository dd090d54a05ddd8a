package oq.bannerportals.managers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oq.bannerportals.BannerPortal;
import oq.bannerportals.BannerPortals;
import oq.bannerportals.PortalLink;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * single holds each player's first, still unlinked banner; links holds completed pairs.
 */
public class PortalManager{
	BannerPortals pl;
	public List<PortalLink> links = new ArrayList<PortalLink>();
	public Map<Player,BannerPortal> single = new HashMap<Player,BannerPortal>();
	public Map<Player,Long> lastLinked = new HashMap<Player,Long>();
	public Map<Player,Long> lastTP = new HashMap<Player,Long>();
	
	public PortalManager(BannerPortals pl) {
		this.pl=pl;
	}

	
	public void handlePlacedBanner(BannerPortal portal, Player player) {
		if(single.keySet().contains(player)) {
			// If the waiting banner's block is no longer a banner, the new banner replaces it
			// instead of linking to a missing block.
			if(!single.get(player).blockLoc.getBlock().getType().name().contains("BANNER")) {
				single.put(player, portal);
				player.sendMessage(pl.utils.format(pl.msgConfig.getString("created")));
				return;
			}
			PortalLink link = new PortalLink(portal,single.get(player),pl);
			links.add(link);
            single.remove(player);
            player.sendMessage(pl.utils.format(pl.msgConfig.getString("linked")));
            saveLinks();
            // Only completing a link starts the placement cooldown; placing a first banner does
            // not.
            lastLinked.put(player,System.currentTimeMillis());
		}else {
			single.put(player,portal);
			player.sendMessage(pl.utils.format(pl.msgConfig.getString("created")));
		}
	}
	
	/**
	 * 
	 * @return List of all portals which exist
	 */
	public List<BannerPortal> getAllPortals(){
		// A new list on each call, so callers can remove links while iterating it.
		List<BannerPortal> currentList = new ArrayList<BannerPortal>();
		for(PortalLink link : links) {
			currentList.addAll(Arrays.asList(link.banners));
		}
		return currentList;
	}
	
	public PortalLink getLink(BannerPortal portal) {
		for(PortalLink link : links) {
			if(Arrays.asList(link.banners).contains(portal))
				return link;
		}
		return null;
	}
	
	
	/**
	 * Finds each portal connection and returns other pair member or null if it cannot be found
	 * @param portal - source portal which pair will be returned
	 */
	public BannerPortal getPair(BannerPortal portal) {
		if(getLink(portal)==null) return null;
		List<BannerPortal> banners = Arrays.asList(getLink(portal).banners);
		// Expects two banners: index 0 yields the second banner, any other index yields the first.
		return banners.get(banners.indexOf(portal)==0?1:0);
	}
	
/*Calculates what would be new direction of player after teleport
 * @param entryPortal - source portal the player entered
 * @param player - player, who entered the portal
 * @return Location, by which player should be teleported. Entity teleport event SHOULD BE CANCELLED to prevent wrong location setting
 */
	public Location getAdjustedExitPoint(BannerPortal entryPortal,Player player) {
		Location exitpoint = getPair(entryPortal).exitpoint;
		Vector exitPortalDirection=getPair(entryPortal).direction.clone();
		Vector playerDirection = player.getEyeLocation().getDirection().clone();
		// The horizontal angle between the player's view and straight into the portal; looking
		// straight in gives 0, so the player leaves facing the exit direction.
		double yawAngle = entryPortal.direction.clone().multiply(-1).setY(0).angle(playerDirection.clone().setY(0));
		Vector cross = new Vector(0,1,0).crossProduct(entryPortal.direction.clone()).normalize();
		
		// angle() is unsigned (0 to π), so the sign comes from which side of the portal's sideways
		// axis the player looks toward.
		if(cross.clone().angle(playerDirection.clone())<Math.PI/2)yawAngle=-yawAngle;//ensure that math is correct if player looks at +- 90 angles
		float pitchAngle = player.getEyeLocation().getPitch();
		
		// Y is cleared so only yaw comes from the rotation; pitch is copied separately.
		exitpoint.setDirection(exitPortalDirection.clone().setY(0).rotateAroundY(yawAngle));//set direction but not pitch
		exitpoint.setPitch(pitchAngle);//set original pitch

		return exitpoint;
	}
	
	public void saveLinks() {
		FileConfiguration data = pl.fileManager.getLocalData("links");
		// First pass drops saved ids that have no live link; the second adds unsaved links.
		// Entries already saved are never rewritten.
		for(String id : data.getKeys(false)) {//find if portal has been broken
			boolean found=false;
			for(PortalLink link : links) {
				if(link.id.equals(id)) {
					found=true;
					break;
				}
			}
			if(!found) {
				data.set(id, null);
			}
		}
		for(PortalLink link : links) {
			boolean found=false;
			for(String id : data.getKeys(false)) {//add links not saved yet
				if(link.id.equals(id)) {
					found=true;
					break;
				}
			}
			if(!found) {
				data.set(link.id, link.serialize());
			}
		}
        pl.fileManager.saveLocalData("links");
	}
	
	/**
	 * Checks if portal is broken or not
	 * @param portal - source portal
	 * @return true if portal still exist, false overwise
	 */
	public boolean isValid(BannerPortal portal) {
		// Valid only when linked and both blocks are still banners.
		if(getPair(portal)==null)return false;//if no pair
		if(portal.blockLoc.getBlock().getType().name().contains("BANNER")&&
				getPair(portal).blockLoc.getBlock().getType().name().contains("BANNER"))
			return true;
		return false;
	}
	
/*
 * Removes portal from all links
 */
	public void removeLink(BannerPortal portal) {
		// For an unlinked portal getLink gives null, which removes nothing, but links are still
		// saved.
		links.remove(getLink(portal));
		saveLinks();
	}
	
	/**
	 * Checks for teleportation cooldown of player
	 * @param player to check cooldown for
	 * @return true if player can be teleported, false if he is on teleportation cooldown
	 */
	public boolean canTP(Player player) {
		// Bypass skips both the cooldown and its message.
		if(player.hasPermission("bannerportals.use.bypass"))return true;
		long cooldownExpiry;
		if(lastTP.get(player)!=null) {
			// Example: tpcooldown 1.5 and a last teleport at 5000 ms give an expiry of 6500 ms.
			cooldownExpiry = (long)(lastTP.get(player)+(pl.settings.getDouble("tpcooldown")*1000));
			if(cooldownExpiry>System.currentTimeMillis()) {
				Long millisLeft = cooldownExpiry-System.currentTimeMillis();
				player.sendMessage(pl.utils.format(pl.msgConfig.getString("tpcooldown").replace("{time}",millisLeft/1000+1+"")));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * canTP does not record the time; the caller must call this after teleporting.
	 */
	public void setLastTPTime(Player player) {
		lastTP.put(player,System.currentTimeMillis());
	}
}
