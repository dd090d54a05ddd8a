/*
 * Admin command taking no arguments that reloads all settings and data, then re-runs
 * deadManager.init. The order matches onEnable.
 */
package oq.bannerportals.commands;

import java.util.Arrays;
import java.util.HashSet;

import oq.bannerportals.BannerPortals;
import oq.bannerportals.abstracts.PluginCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class BPReload extends PluginCommand{

	public BPReload(BannerPortals pl) {
		super(pl);

		name = "bpreload";
		usage = "/bpreload";
		correctArgs = 0;
		String[] aliasInit = {"bannerportalsreload"};
		aliases = new HashSet<String>(Arrays.asList(aliasInit));
	}

	@Override
	public void execute(CommandSender sender, Command cmd, String lbl, String[] args) {
		if (!hasPermission(sender, "bannerportals.admin", true)) return;
		if (!isArgsNumberCorrect(args.length)) {sendUsage(sender); return;}

		// The reload comes before init, so init runs against the freshly loaded settings.
		pl.fileManager.reloadAllSettingsData();
		pl.deadManager.init();
		sender.sendMessage(pl.utils.format("Plugin reloaded!"));
	}

}
