// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * The items a player carries, the first being the item in hand, and the armour: helmet,
 * chestplate, leggings, boots.
 */
public class PlayerInventory {

	private final Player holder;
	private final List<ItemStack> contents = new ArrayList<>();
	private final ItemStack[] armour = new ItemStack[4];

	public PlayerInventory(Player holder) {
		this.holder = holder;
		Arrays.fill(armour, new ItemStack(Material.AIR));
	}

	public Player getHolder() {
		return holder;
	}

	public List<ItemStack> getContents() {
		return contents;
	}

	public List<ItemStack> getArmorContents() {
		return Arrays.asList(armour);
	}

	public void addItem(ItemStack item) {
		contents.add(item);
	}

	public ItemStack getItemInHand() {
		return contents.isEmpty() ? new ItemStack(Material.AIR) : contents.get(0);
	}

	public void clear() {
		contents.clear();
	}

	public void setHelmet(ItemStack item) {
		armour[0] = item;
	}

	public void setChestplate(ItemStack item) {
		armour[1] = item;
	}

	public void setLeggings(ItemStack item) {
		armour[2] = item;
	}

	public void setBoots(ItemStack item) {
		armour[3] = item;
	}
}
