// Stand-in for the Bukkit server API, not the real one.
package org.bukkit;

/**
 * A handful of Minecraft 1.8 blocks and items with their numeric ids.
 */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), GLASS(20), WOOL(35), DIAMOND_SWORD(276), DIAMOND_HELMET(310);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}
}
