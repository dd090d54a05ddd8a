// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 36 slots, one item each.
 */
public class PlayerInventory {
	public final List<ItemStack> contents = new ArrayList<ItemStack>();

	/**
	 * @return the items that did not fit, by their index in the arguments
	 */
	public Map<Integer, ItemStack> addItem(ItemStack... items) {
		Map<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			if (contents.size() < 36) contents.add(items[i]);
			else left.put(i, items[i]);
		}
		return left;
	}
}
