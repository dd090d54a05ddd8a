// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	long wait, period;

	/**
	 * Runs on the tick after delay ticks, then every period ticks (0 counts as 1).
	 */
	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		wait = delay;
		this.period = Math.max(period, 1);
		Bukkit.schedule(this);
	}

	/**
	 * Called by the server on each tick.
	 */
	public void tick() {
		if (--wait > 0) return;
		wait = period;
		run();
	}
}
