// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/**
 * A world of blocks, each a type id and a data byte (air where nothing was put), with its time and
 * weather. Time stands still: the daylight cycle is not modelled.
 */
public class World {

	private final String name;
	private final Map<String, int[]> blocks = new HashMap<>();
	private long time;
	private boolean storm;
	private boolean thundering;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The stored type id and data of a block, changed in place by Block. */
	public int[] getBlockState(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new int[2]);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean hasStorm() {
		return storm;
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	public boolean isThundering() {
		return thundering;
	}

	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}
}
