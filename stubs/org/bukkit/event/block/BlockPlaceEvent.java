// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The block is already set; if the event ends cancelled, the server puts back what was there.
 */
public class BlockPlaceEvent {
	final Block block;
	final Player player;
	final ItemStack itemInHand;
	boolean cancelled;

	public BlockPlaceEvent(Block block, Player player, ItemStack itemInHand) {
		this.block = block;
		this.player = player;
		this.itemInHand = itemInHand;
	}

	public Block getBlock() {return block;}
	public Player getPlayer() {return player;}
	public ItemStack getItemInHand() {return itemInHand;}
	public boolean isCancelled() {return cancelled;}
	public void setCancelled(boolean cancelled) {this.cancelled = cancelled;}
}
