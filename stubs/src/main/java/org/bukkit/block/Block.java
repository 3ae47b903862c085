// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** A new Location each call. */
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return Material.getMaterial(getTypeId());
	}

	public int getTypeId() {
		return world.getBlockState(x, y, z)[0];
	}

	public byte getData() {
		return (byte) world.getBlockState(x, y, z)[1];
	}

	public void setType(Material type) {
		setTypeId(type.getId());
	}

	/** Sets the type and resets the data to 0, as Minecraft 1.8 does. */
	public void setTypeId(int id) {
		int[] state = world.getBlockState(x, y, z);
		state[0] = id;
		state[1] = 0;
	}

	public void setData(byte data) {
		world.getBlockState(x, y, z)[1] = data;
	}
}
