package oq.bannerportals.api;

import java.util.HashSet;
import java.util.Set;

import oq.bannerportals.api.events.BannerEvent;

public class BannerPortalsAPI {

	public static BannerPortalsAPI instance;
	/**
	 * A HashSet, so a listener registered twice is called once and the call order is not fixed.
	 */
	Set<BannerPortalsListener> listeners = new HashSet<BannerPortalsListener>();

	/**
	 * call an event from your plugin
	 * @return cancelled value from processed event
	**/
	public boolean broadcastEvent(BannerEvent evt) {
		for (BannerPortalsListener listener : listeners) {
			listener.handleEvent(evt);
		}
		// Every listener runs even after one cancels, and any of them can reset the flag, so the
		// last value set wins.
		return evt.cancelled;
	}

	/**
	 * register your listener to this plugin
	**/
	public void registerListener(BannerPortalsListener listener) {
		listeners.add(listener);
	}

}
