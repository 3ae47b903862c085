package Settings;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import system.main.Main;

public class CMDBlocker implements Listener{

	@EventHandler
	public void onCMD(PlayerCommandPreprocessEvent e){
		Player p = e.getPlayer();
		String cmd = e.getMessage();
		for(String words : Main.getPlugin().getConfig().getStringList("System.BlockedCommands")){
			// Substring match on the whole message, slash included, so a configured word anywhere
			// blocks it unless the command is /cmdremove; each matching word sends its own notice.
			if(cmd.contains(words)){
				if(!cmd.split(" ")[0].equalsIgnoreCase("/cmdremove")){
				e.setCancelled(true);
			for(Player pall : Bukkit.getOnlinePlayers()){
				if(pall.hasPermission("system.seeblockcmd")){
					pall.sendMessage(Main.prefix + ChatColor.RED + p.getName() + " §7hat einen unerlaubten Befehl ausgeführt.");
					pall.sendMessage(Main.prefix + "§7Befehl: " + cmd);
					pall.sendMessage(Main.prefix + "§7Wort: §e" + words);
					
					}
				}
			}
		}
		}
	}
	
}
