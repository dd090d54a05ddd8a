/*
 * Turns a portal banner back into a plain dropped item. `kill` clears the block and spawns an item
 * entity there, built from the "item" data set (material, name and lore). `init` sets `enabled`,
 * and EventManager checks that flag before it breaks portals.
 */
package oq.bannerportals.managers;

import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import oq.bannerportals.BannerPortals;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DeadPortalsManager {
	final BannerPortals pl;
	public boolean enabled = false;
	
	public DeadPortalsManager(BannerPortals pl) {
		this.pl=pl;
	}
	
	public void init() {
		// Enabled only when "useitem" is on and at least one lore line is configured; with no lore
		// the plugin could not tell a portal item from an ordinary banner.
		enabled=pl.settings.getBoolean("useitem")&&!pl.fileManager.getLocalData("item").getStringList("lore").isEmpty();
	}
	
	public void kill(Location blockLoc) {
		blockLoc.getBlock().setType(Material.AIR);
		Item item = (Item) blockLoc.getWorld().spawnEntity(blockLoc, EntityType.DROPPED_ITEM);
		FileConfiguration data = pl.fileManager.getLocalData("item");
		Material material = Material.getMaterial(data.getString("material"));
		// `Material.getMaterial` returns null for an unknown name, so a missing or misspelt
		// material falls back to a white banner.
		ItemStack itemStack = new ItemStack(material==null?Material.WHITE_BANNER:material);
		
		ItemMeta itemMeta = itemStack.getItemMeta();
		// "-" keeps the default item name, the same keyword `ItemManager.validName` treats as "do
		// not check the name".
		if(!data.getString("name").equals("-"))
			itemMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',data.getString("name")));
		if(!data.getStringList("lore").isEmpty()) {
			List<String> lore = pl.fileManager.getLocalData("item").getStringList("lore");
			// The & codes are translated here the same way `validLore` translates them, so a
			// dropped item passes the lore check when it is placed again.
			lore=lore.stream().map(string -> ChatColor.translateAlternateColorCodes('&', string)).collect(Collectors.toList());
			itemMeta.setLore(lore);
		}
		
		itemStack.setItemMeta(itemMeta);
		item.setItemStack(itemStack);
	}
}
