/*
 * Base for API events; cancelled starts false, and listeners set it to veto.
 */
package oq.bannerportals.api.events;

public abstract class BannerEvent {
	public boolean cancelled;
	public BannerEvent() {
		cancelled = false;
	}
}
