// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.event.block;

import org.bukkit.block.Block;

/**
 * Unless cancelled, the server clears the block and, unless drops were turned off, drops it.
 */
public class BlockBreakEvent {
	final Block block;
	boolean cancelled, dropItems = true;

	public BlockBreakEvent(Block block) {
		this.block = block;
	}

	public Block getBlock() {return block;}
	public boolean isCancelled() {return cancelled;}
	public boolean isDropItems() {return dropItems;}
	public void setDropItems(boolean dropItems) {this.dropItems = dropItems;}
}
