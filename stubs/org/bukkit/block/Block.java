// Stand-in for the Minecraft server API, not part of the plugin.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.Rotatable;

public class Block {
	final World world;
	final int x, y, z;
	Material type = Material.AIR;
	/**
	 * A wall banner's facing or a standing banner's rotation; the server sets it on placing.
	 */
	public BlockFace face = BlockFace.SOUTH;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public BlockData getBlockData() {
		if (type.name().contains("WALL_BANNER")) return (Directional) () -> face;
		return (Rotatable) () -> face;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z + " " + type + (type == Material.AIR ? "" : " " + face);
	}
}
