/*
 * Both listeners act only for players held in Main.buildlist. A block such a player breaks is set
 * to air at its coordinates. A right-click on a block places the held item's type on the
 * neighbouring spot the clicked face points to.
 */
package Settings;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import system.main.Main;

public class Build implements Listener{
	

	@EventHandler
	public void onBreakBuild(BlockBreakEvent e){
		Player p = e.getPlayer();
		int x = e.getBlock().getLocation().getBlockX();
		int y = e.getBlock().getLocation().getBlockY();
		int z = e.getBlock().getLocation().getBlockZ();
		World world = e.getBlock().getLocation().getWorld();
		if(Main.buildlist.contains(p))
			world.getBlockAt(x, y, z).setType(Material.AIR);
	}
	
	@EventHandler
	public void onPlaceBuild(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// The held item's type is read before the membership check; any type, including air, is
		// what gets placed.
		Material material = p.getItemInHand().getType();
		if(!Main.buildlist.contains(p))
			return;
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK){
				// getModX/Y/Z give the face's unit offset, e.g. clicking a top face gives (0, 1,
				// 0), so the target is the block directly above the clicked one.
				int x = e.getBlockFace().getModX();
				int z = e.getBlockFace().getModZ();
				for(int i = 0; i <= 1; i++){
					int y = e.getBlockFace().getModY();
					// place the held material on the clicked face if that spot is free
					Location loc = e.getClickedBlock().getLocation().add(x, y, z);
					// Only air is replaced, so an occupied target spot is left untouched.
					if(loc.getBlock().getType() == Material.AIR){
						loc.getBlock().setType(material);
					}
				}
		}
	}

}
