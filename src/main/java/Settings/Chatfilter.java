/*
 * When Main.filter is on, a chat message containing any word from System.Filter.Words is
 * cancelled. Every online player with system.seefilter is told the sender, the message and the
 * matching word.
 */
package Settings;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import system.main.Main;

public class Chatfilter implements Listener{
	@EventHandler
	public void onFilter(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		String msg = e.getMessage();
		if(!Main.filter)
			return;
		for(String words : Main.getPlugin().getConfig().getStringList("System.Filter.Words")){
			// contains is a case-sensitive substring test, so a listed word also matches inside
			// longer words, and a message holding two listed words sends two sets of notices.
			if(msg.contains(words)){
			e.setCancelled(true);
			for(Player pall : Bukkit.getOnlinePlayers()){
			if(pall.hasPermission("system.seefilter")){
					pall.sendMessage(Main.prefix + ChatColor.RED + p.getName() + " §7hat eine Nachricht mit einem unerlaubten Wort gesendet.");
					pall.sendMessage(Main.prefix + "§7Nachricht: " + msg);
					pall.sendMessage(Main.prefix + "§7Wort: §e" + words);
					}
				}
			}
		}
	}
	

}
