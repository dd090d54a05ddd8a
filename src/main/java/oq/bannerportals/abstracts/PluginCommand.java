package oq.bannerportals.abstracts;

import java.util.HashSet;
import java.util.Set;

import oq.bannerportals.BannerPortals;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Abstract class for a plugin command
 **/
public abstract class PluginCommand {

	/**
	 * onCommand compares these against the lowercased command name, so they should be lowercase.
	 */
	public String name, usage;
	/**
	 * Exact number of args required; there is no range.
	 */
	public int correctArgs;
	/**
	 * Subclasses replace this set in their constructors.
	 */
	public Set<String> aliases = new HashSet<String>();
	public BannerPortals pl;

	/**
	 * What is executed whenever the command is "correctly" sent
	 * This includes calling isArgsNumberCorrect, hasPermission and sendUsage if args length is wrong
	 * And any permissions required + sending error messages
	 * @param sender is sender of the command
	 * @param cmd is the command
	 * @param lbl is the command's label
	 * @param args is the args of the sent command
	 **/
	public abstract void execute(CommandSender sender, Command cmd, String lbl, String[] args);

	/**
	 * Each command has to have its constructor with plugin parameter, assigned name, correct amount of args, usage and aliases
	 * @param pl the plugin object to work with the file manager
	 **/
	public PluginCommand(BannerPortals pl) {this.pl = pl;}

	/**
	 * Executed in each command's execute method,
	 * checks if the number of args required is the number of args sent
	 * @param testedArgsNumb is the length of the sent command's args
	 **/
	public boolean isArgsNumberCorrect(int testedArgsNumb) {
		// Exact match only, so 0 means no args are accepted.
		return correctArgs == testedArgsNumb ? true : false;
	}


	/**
	 * Executed in each command's execute method,
	 * Sends command's usage to the sender
	 * @param target is the command sender to send usage to
	 **/
	public void sendUsage(CommandSender target) {
		// The usage string goes into the usage message at {usage} before formatting.
		target.sendMessage(pl.utils.format(pl.msgConfig.getString("usage").replace("{usage}", usage)));
	}

	/**
	 * @param target is the command sender to check
	 * @param perm is the needed permission
	 * @param msg determines if a message will be send to the target
	 **/
	public boolean hasPermission(CommandSender target, String perm, boolean msg) {
		// With msg false the check stays silent.
		if (!target.hasPermission(perm)) {
			if (msg) target.sendMessage(pl.utils.format(pl.msgConfig.getString("nopermissions")));
			return false;
		}
		return true;
	}


}
