/*
 * Pairs two banner portals under a numeric string id and converts them to and from config data.
 * The id is not part of the serialized map; saved links are read from the section named by their
 * id.
 */
package oq.bannerportals;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class PortalLink implements ConfigurationSerializable{

	public final BannerPortal[] banners; //the two linked banner portals
	public final String id; //link id

	public PortalLink(BannerPortal b1, BannerPortal b2, BannerPortals pl) {
		banners = new BannerPortal[] {b1, b2};

		// Picks a random id from 0 to 99999, e.g. Math.random() 0.123456 gives "12345", retrying
		// while that key already exists in the saved links data.
		String id = ""; do id = (int) (Math.random() * 100000) + ""; while (pl.fileManager.getLocalData("links").getKeys(false).contains(id));
		this.id = id;
	}

	public PortalLink(String id, FileConfiguration data) { //deserialize
		this.id = id;

		// Reads the sections under the keys "banner1" and "banner2", which match the keys written
		// by serialize.
		BannerPortal banner1 = new BannerPortal(data.getConfigurationSection(id + ".banner1"));
		BannerPortal banner2 = new BannerPortal(data.getConfigurationSection(id + ".banner2"));
		banners = new BannerPortal[] {banner1, banner2};
	}

	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("banner1", banners[0].serialize());
		map.put("banner2", banners[1].serialize());
		return map;
	}

}
