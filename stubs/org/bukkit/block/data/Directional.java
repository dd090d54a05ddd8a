// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

/**
 * A wall banner's data.
 */
public interface Directional extends BlockData {
	BlockFace getFacing();
}
