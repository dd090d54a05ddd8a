/*
 * Callback that broadcastEvent invokes for every event, on each registered listener.
 */
package oq.bannerportals.api;

import oq.bannerportals.api.events.BannerEvent;

public interface BannerPortalsListener {

	void handleEvent(BannerEvent event);

}
