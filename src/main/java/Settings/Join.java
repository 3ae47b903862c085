/*
 * When Main.bansystem is on, logins are refused with KICK_BANNED for names in System.BanList, and
 * the kick text shows the reason stored under System.Ban.reason.<name>.
 */
package Settings;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

import system.main.Main;

public class Join implements Listener{

	@EventHandler
	public void onJoinBan(PlayerLoginEvent e){
		if(Main.bansystem){
		Player p = e.getPlayer();
		List<String> banlist = Main.getPlugin().getConfig().getStringList("System.BanList");
		// The reason is read for every player before the list check, and a missing entry is
		// appended as null.
		String reason = Main.getPlugin().getConfig().getString("System.Ban.reason." + p.getName());
		if(banlist.contains(p.getName())){
			e.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§cDu wurdest aus diesem Grund gebannt: " + reason);
				}
			}
		}
	}
