/*
 * Command that gives a player the portal item described by the "item" data. The checks run in
 * order: admin permission, then argument count, then a player sender, then the useitem setting.
 * The item's material, display name and lore come from the data, with & colour codes translated.
 */
package oq.bannerportals.commands;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import oq.bannerportals.BannerPortals;
import oq.bannerportals.abstracts.PluginCommand;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BPItem extends PluginCommand{


	public BPItem(BannerPortals pl) {
		super(pl);

		name = "bpitem";
		usage = "/bpitem";
		correctArgs = 0;
		String[] aliasInit = {"bannerportalsitem"};
		aliases = new HashSet<String>(Arrays.asList(aliasInit));
	}

	@Override
	public void execute(CommandSender sender, Command cmd, String lbl, String[] args) {
		if (!hasPermission(sender, "bannerportals.admin", true)) return;
		if (!isArgsNumberCorrect(args.length)) {sendUsage(sender); return;}

		if (!(sender instanceof Player)) {sender.sendMessage("Only players can use this!"); return;}
		if (!pl.settings.getBoolean("useitem")) {sender.sendMessage(pl.utils.format("This command is useless if \"item\" is not enabled in the settings.yml!")); return;}
		Player player = (Player) sender;
		FileConfiguration data = pl.fileManager.getLocalData("item");

		// Material.getMaterial returns null for an unknown name, so a bad material falls back to a
		// white banner.
		Material m = Material.getMaterial(data.getString("material"));
		ItemStack is = new ItemStack(m != null ? m : Material.WHITE_BANNER);
		ItemMeta im = is.getItemMeta();

		// A name of "-" keeps the item's default display name.
		if (!data.getString("name").equals("-")) im.setDisplayName(ChatColor.translateAlternateColorCodes('&', data.getString("name")));
		if (!data.getStringList("lore").isEmpty()) {
			List<String> lore = pl.fileManager.getLocalData("item").getStringList("lore");
			lore = lore.stream().map((string) -> ChatColor.translateAlternateColorCodes('&', string)).collect(Collectors.toList());
			im.setLore(lore);
		}

		is.setItemMeta(im);
		// addItem returns the stacks that did not fit, so an empty result means the item was fully
		// added.
		sender.sendMessage(pl.utils.format(player.getInventory().addItem(is).isEmpty() ? "Items spawned!" : "Your inventory is full!"));
	}

}
