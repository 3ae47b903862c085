/*
 * While Main.canbreak is false, a broken block is recorded, cancelled and set to air, then
 * restored 60 ticks later with its type id and data and a sound. The map broken holds the records
 * keyed by the counter current; each delayed task takes the record at currentBlock, so restores
 * follow the order of the breaks.
 */
package Settings;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

import system.main.Main;

public class Reset implements Listener{
	
	/**
	 * Value format is "x;y;z;typeId;data", e.g. "10;64;-5;1;0", keyed by the break's sequence
	 * number.
	 */
	private HashMap<Integer, String> broken = new HashMap<>();
	
	private int currentBlock = 0;
	private int current = 0;
	
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		Block b = e.getBlock();
		// The world comes from the player's location and is captured for the delayed restore.
		final String worldName = p.getLocation().getWorld().getName();
		if(!Main.canbreak){
		this.broken.put(this.current, b.getLocation().getBlockX() + ";" +
				b.getLocation().getBlockY() + ";" + 
				b.getLocation().getBlockZ() + ";" + 
				b.getTypeId() + ";" + 
				b.getData());
		this.current++;
		// Cancelled and emptied by hand, so the block drops no item before it comes back.
		e.setCancelled(true);
		b.setType(Material.AIR);
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(), new Runnable(){
			@Override
			public void run() {
				// The task removes key currentBlock rather than its own key; with equal delays,
				// tasks run in scheduling order, so the counters stay in step.
				String[] array = Reset.this.broken.remove(Reset.this.currentBlock).split(";");
				int x = Integer.valueOf(array[0]);
				int y = Integer.valueOf(array[1]);
				int z = Integer.valueOf(array[2]);
				int id = Integer.valueOf(array[3]);
				byte data = Byte.valueOf(array[4]);
				Location loc = new Location(Bukkit.getWorld(worldName), x, y, z);
				loc.getBlock().setTypeId(id);
				loc.getBlock().setData(data);
				loc.getWorld().playSound(loc, Sound.CHICKEN_EGG_POP, 1, 1);
				Reset.this.currentBlock ++;
			}
			
		}, 60L);}
	}

}
