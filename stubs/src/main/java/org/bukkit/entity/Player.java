// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player standing at 0 64 0 of its world; what it is sent is printed as "[NAME] text".
 */
public class Player implements CommandSender {

	private final String name;
	private final World world;
	private final Server server;
	private final PlayerInventory inventory = new PlayerInventory(this);
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20.0;
	private int foodLevel = 20;

	public Player(String name, World world, Server server) {
		this.name = name;
		this.world = world;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	/** An op holds every permission, anyone else none. */
	public boolean hasPermission(String permission) {
		// The permission name is ignored; Bukkit checks it against permission defaults and
		// attachments, so a non-op may hold one.
		return server.isOp(name);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public Location getLocation() {
		return new Location(world, 0, 64, 0);
	}

	public World getWorld() {
		return world;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/**
	 * Only prints; Bukkit opens the view on the client and returns an InventoryView.
	 */
	public void openInventory(PlayerInventory inventory) {
		System.out.println("[" + name + "] opened the inventory of " + inventory.getHolder().getName() + ": " + inventory.getContents());
	}

	public void kickPlayer(String reason) {
		server.kick(this, reason);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}
}
