package oq.bannerportals;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.Rotatable;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.util.Vector;

/**
 * Stores where a banner portal is entered and where a player leaving through it lands; every field
 * is fixed once built and is saved as is.
 */
public class BannerPortal implements ConfigurationSerializable{

	public final boolean wall; //distinguishes wall banner and standing banner
	public final Location blockLoc, enterpoint, exitpoint;
	public final Vector direction;
	//Location of a wall banner is middle of the block almost indistinguishable from its border, standing is on top of the block in the middle

	public BannerPortal(Block block, boolean wall) {
		this.wall = wall;
		blockLoc = block.getLocation();
		
		if (wall) {
			Location middle = block.getLocation().add(new Vector(0.5, 0, 0.5)); //x and z centred on the block
			direction = ((Directional) block.getBlockData()).getFacing().getDirection();
			// Steps 0.35 back against the facing, e.g. facing +x from a middle x of 10.5 gives an
			// enterpoint x of 10.15.
			enterpoint = middle.clone().subtract(direction.clone().multiply(0.35)); //player goes into a wall portal here
		}
		else {
			Location middle = block.getLocation().add(new Vector(0.5, 1, 0.5));
			direction = ((Rotatable) block.getBlockData()).getRotation().getDirection(); //so that it works for diagonal directions (N,NE,E,SE,S,SW,W,NW)
			enterpoint = middle; //player goes into a standing portal here
		}
		// Half a block along the direction and one block down, e.g. a standing banner at
		// (10,64,20) facing +z gives enterpoint (10.5,65,20.5) and exitpoint (10.5,64,21.0).
		exitpoint = enterpoint.clone().add(direction.clone().multiply(0.5)).add(new Vector(0,-1,0)); //player teleports here
	}

	/**
	 * Reads back the keys written by serialize; a missing section makes getValues fail on null.
	 */
	public BannerPortal(ConfigurationSection data) {
		wall = data.getBoolean("wall");
		blockLoc = Location.deserialize(data.getConfigurationSection("blockLoc").getValues(false));
		direction = Vector.deserialize(data.getConfigurationSection("direction").getValues(false));
		enterpoint = Location.deserialize(data.getConfigurationSection("enterpoint").getValues(false));
		exitpoint = Location.deserialize(data.getConfigurationSection("exitpoint").getValues(false));
	}


	/**
	 * Keys must match the ones the ConfigurationSection constructor reads.
	 */
	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("wall", wall);
		map.put("blockLoc", blockLoc.serialize());
		map.put("enterpoint", enterpoint.serialize());
		map.put("exitpoint", exitpoint.serialize());
		map.put("direction", direction.serialize());
		return map;
	}


}
