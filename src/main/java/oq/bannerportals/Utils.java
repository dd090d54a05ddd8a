/*
 * Wraps chat messages in the configured message template and translates & colour codes.
 */
package oq.bannerportals;

import net.md_5.bungee.api.ChatColor;

public class Utils {

	BannerPortals pl;

	public Utils(BannerPortals pl) {
		this.pl = pl;
	}

	public String format(String message) {
		String negateFormat = pl.settings.getString("negateformat");
		// A message starting with the negateformat prefix loses the prefix and skips the template.
		if (message.startsWith(negateFormat))
			message = message.substring(negateFormat.length());
		else
			message = pl.msgConfig.getString("messageformat").replace("{message}", message);
		return ChatColor.translateAlternateColorCodes('&', message);
	}

}
