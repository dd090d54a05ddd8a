// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.block.data;

import org.bukkit.block.BlockFace;

/**
 * A standing banner's data.
 */
public interface Rotatable extends BlockData {
	BlockFace getRotation();
}
