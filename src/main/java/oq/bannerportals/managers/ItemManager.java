/*
 * Checks the item a player is placing against the "item" data set: name, lore and material. Each
 * check returns true when its entry is left unset, so only configured properties restrict
 * placement.
 */
package oq.bannerportals.managers;

import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;

import oq.bannerportals.BannerPortals;

import org.bukkit.Material;

public class ItemManager {
	final BannerPortals pl;
	public ItemManager(BannerPortals pl) {
		this.pl=pl;
	}
	
	public boolean validName(String testedName) {
		String name = pl.fileManager.getLocalData("item").getString("name");
		// Translating & codes first lets the config compare equal to a coloured display name.
		name=ChatColor.translateAlternateColorCodes('&',name);
		if(name.equals("-")) return true;//- keyword is for not checking name
		if(name.equals(testedName)) {
			return true;
		}
		return false;
	}

	public boolean validLore(List<String> testedLore) {
		List<String> lore= pl.fileManager.getLocalData("item").getStringList("lore");
		lore=lore.stream().map(string -> ChatColor.translateAlternateColorCodes('&', string)).collect(Collectors.toList());
		// An empty lore list accepts any lore. Otherwise the lists must match line by line, in
		// order.
		if(lore.isEmpty()) return true;
		if(lore.equals(testedLore)) {
			return true;
		}else {
			return false;
		}
	}
	
	public boolean validType(Material testedType) {
		Material material = Material.getMaterial(pl.fileManager.getLocalData("item").getString("material"));
		// An unknown or absent material name accepts any block type.
		if(material==null)return true;
		if(material==testedType)return true;
		return false;
	}
}
