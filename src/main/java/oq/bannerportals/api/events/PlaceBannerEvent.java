/*
 * API event carrying one banner portal; like every BannerEvent, it can be cancelled.
 */
package oq.bannerportals.api.events;

import oq.bannerportals.BannerPortal;

public class PlaceBannerEvent extends BannerEvent {

	public final BannerPortal portal;

	public PlaceBannerEvent(BannerPortal portal) {
		this.portal = portal;
	}

}
