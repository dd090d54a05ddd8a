/*
 * Broadcast just before a player is teleported; a listener that sets cancelled stops the teleport.
 * pairedPortal is the destination.
 */
package oq.bannerportals.api.events;

import oq.bannerportals.BannerPortal;

import org.bukkit.entity.Player;

public class AboutToTeleportEvent extends BannerEvent{

	public final Player player;
	public final BannerPortal portal, pairedPortal;

	public AboutToTeleportEvent(Player player, BannerPortal portal, BannerPortal paired) {
		this.player = player;
		this.portal = portal;
		pairedPortal = paired;
	}

}
