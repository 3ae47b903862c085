/*
 * Implements a Bukkit plugin whose command handler serves staff commands: reset mode, game mode,
 * time, weather, the chat filter and blocked-command lists, inventory viewing and clearing, a
 * name-based ban list, private messages, healing and a build mode. onEnable stores the instance
 * for getPlugin and registers five listener classes. onCommand then dispatches on the registered
 * command name through one if-else chain, and each command checks a permission. The runtime
 * switches and the build list are public static fields that take their initial values when the
 * class loads. Filter words, blocked commands and bans live in the plugin config and are written
 * back with saveConfig right after each change.
 */
package system.main;

import Settings.Build;
import Settings.CMDBlocker;
import Settings.Chatfilter;
import Settings.Join;
import Settings.Reset;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit creates this instance and drives it through onEnable and onCommand.
 */
public class Main extends JavaPlugin{

	/**
	 * Stays null until onEnable runs, so getPlugin returns null before that.
	 */
	private static Main plugin;
	
	/**
	 * The § sequences are Minecraft color codes; every player-facing message starts with this
	 * prefix.
	 */
	public static String prefix = "§7[§6System§7] ";
	/**
	 * Starts with the same text as prefix, so it reads like the other messages.
	 */
	public static String noperm = "§7[§6System§7] §cDu hast nicht die Rechte um diesen Befehl auszuführen!";
	/**
	 * Starts true; /reset on sets it false and /reset off sets it back. It is never written to the
	 * config.
	 */
	public static boolean canbreak = true;
	/**
	 * Starts false and is toggled only by /filter on|off. Like canbreak, it is held only in
	 * memory.
	 */
	public static boolean filter = false;
	/**
	 * Starts false, so /ban, /unban and /checkban refuse until /bansystem turns it on.
	 */
	public static boolean bansystem = false;
	/**
	 * Buffer for /msg text, kept on the instance between calls and emptied after each send.
	 */
	String message = "";
	/**
	 * One shared empty stack, used by /c to overwrite the four armor slots.
	 */
	ItemStack air = new ItemStack(Material.AIR);
	
	/**
	 * Players currently toggled into build mode by /build, compared by Player equality.
	 */
	public static ArrayList<Player> buildlist = new ArrayList<Player>();
	
	
	
	/**
	 * Nothing is flushed on shutdown, because every command that edits the config saves it right
	 * away.
	 */
	@Override
	public void onDisable() {
		
		
		
	}
	
	@Override
	public void onEnable() {
		
		// Set before the listeners are created, so getPlugin already returns this instance when
		// they are constructed or handle events.
		plugin = this;
		getServer().getPluginManager().registerEvents(new Reset(), this);
		getServer().getPluginManager().registerEvents(new Chatfilter(), this);
		getServer().getPluginManager().registerEvents(new CMDBlocker(), this);
		getServer().getPluginManager().registerEvents(new Join() , this);
		getServer().getPluginManager().registerEvents(new Build() , this);
		
		
	}
	/**
	 * Static access to the running plugin instance, set in onEnable.
	 */
	public static Main getPlugin(){
		return plugin;
	}
	
	/**
	 * Commands are told apart by their registered name, so "fadd" and "f" must also be declared in
	 * plugin.yml to get here. A handled command returns true; only /ban of an offline player
	 * returns false, and Bukkit then also shows the usage text from plugin.yml.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String args[]) {
		
		// Every command needs a Player; any other sender falls to the else branch at the end.
		if(sender instanceof Player) {
			
			Player p = (Player) sender;
			
			//RESET
			if(command.getName().equalsIgnoreCase("reset")) {
				
				// Two or more arguments match neither branch, so the command ends silently.
				if(args.length == 0) {
					
					p.sendMessage(prefix + "§c<on|off>");
					
				}else if(args.length == 1){
					
					
					String eingabe = args[0];
					
					// A word other than on or off gets no reply, and the permission is checked
					// only after the word matches.
					if(eingabe.equalsIgnoreCase("on")) {
						
						if(p.hasPermission("system.reset")) {
							
							canbreak = false;
							p.sendMessage(prefix + "§aDie Map wird resettet.");
							
						}else {
							
							p.sendMessage(noperm);
							
						}
						
					}else if(eingabe.equalsIgnoreCase("off")) {
						
						if(p.hasPermission("system.reset")) {
							
							canbreak = true;
							p.sendMessage(prefix + "§aDie Map wird nicht mehr resettet.");
							
						}else {
							
							p.sendMessage(noperm);
							
						}
						
					}
					
				}
				
			//GAMEMODE
			}else if(command.getName().equalsIgnoreCase("gm")){
				
				// With more than one argument, neither branch runs and nothing is sent.
				if(args.length == 0) {
					
					p.sendMessage(prefix + "§c<0|1|2|3>");
					
				}else if(args.length == 1) {
					
					String eingabe = args[0];
					
					// Only the exact strings 0 to 3 match, and the permission is checked inside
					// each branch.
					if(eingabe.equalsIgnoreCase("0")) {
						
						if(p.hasPermission("system.gm")) {
							
							if(p.getGameMode() != GameMode.SURVIVAL) {
								
								p.setGameMode(GameMode.SURVIVAL);
								p.sendMessage(prefix + "§aDein Gamemode wurde verändert!");
								
								
							}else {
								
								p.sendMessage(prefix + "§cDu bist bereits in diesem Gamemode!");
								
							}

						}else {
							
							p.sendMessage(noperm);
							
						}
						
					}else if(eingabe.equalsIgnoreCase("1")) {
						
						if(p.hasPermission("system.gm")) {
							
							if(p.getGameMode() != GameMode.CREATIVE) {
								
								p.setGameMode(GameMode.CREATIVE);
								p.sendMessage(prefix + "§aDein Gamemode wurde verändert!");
								
							}else {
								
								p.sendMessage(prefix + "§cDu bist bereits in diesem Gamemode!");
								
							}
							
						}else {
							
							p.sendMessage(noperm);
							
						}
						
					}else if(eingabe.equalsIgnoreCase("2")) {
						
						
						
					if(p.hasPermission("system.gm")) {
							
							if(p.getGameMode() != GameMode.ADVENTURE) {
								
								p.setGameMode(GameMode.ADVENTURE);
								p.sendMessage(prefix + "§aDein Gamemode wurde verändert!");
								
							}else {
								
								p.sendMessage(prefix + "§cDu bist bereits in diesem Gamemode!");
								
							}
							
						}else {
							
							p.sendMessage(noperm);
							
						}
						
					}else if(eingabe.equalsIgnoreCase("3")) {
						
						if(p.hasPermission("system.gm")) {
							
							if(p.getGameMode() != GameMode.SPECTATOR) {
								
								p.setGameMode(GameMode.SPECTATOR);
								p.sendMessage(prefix + "§aDein Gamemode wurde verändert!");
								
							}else {
								
								p.sendMessage(prefix+ "§cDu bist bereits in diesem Gamemode!");
							}
							
						}else {
		
							p.sendMessage(noperm);
							
						}
						
					}else {
						
						// Reached before any permission check, so a player without system.gm who
						// types 5 sees this message, not noperm.
						p.sendMessage(prefix + "§cEs gibt keine weiteren Gamemodes!");
						
					}
					
					
				}
			
				
				
			//DAY TIME
			}else if(command.getName().equalsIgnoreCase("day")) {
				
				if(p.hasPermission("system.day")) {
					
					// Sets the time of the world the player stands in to tick 1000; /night below
					// uses 13000.
					p.getLocation().getWorld().setTime(1000L);
					p.sendMessage(prefix + "§aDie Zeit wurde auf §c1000 §agestellt.");
					
				}else {
					
					p.sendMessage(noperm);
					
				}
			}else if(command.getName().equalsIgnoreCase("night")) {
				
				if(p.hasPermission("system.night")) {
					
					// Same pattern as /day, on the player's current world.
					p.getLocation().getWorld().setTime(13000L);
					p.sendMessage(prefix + "§aDie Zeit wurde auf §c13000 §agestellt.");
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
				
				
				//WEATHER
			}else if(command.getName().equalsIgnoreCase("sun")) {
				
				if(p.hasPermission("system.sun")) {
					
					World w = p.getWorld();
					// Both flags are cleared, so this also ends a thunderstorm.
					w.setStorm(false);
	                w.setThundering(false);
					p.sendMessage(prefix + "§aDas Wetter wurde auf §cSonne §agestellt.");
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
			}else if(command.getName().equalsIgnoreCase("rain")) {
				
				if(p.hasPermission("system.rain")) {
					
					World w = p.getWorld();
					w.setStorm(true);
	                // Thunder is cleared on purpose, so a running thunderstorm becomes plain rain.
	                w.setThundering(false);
					p.sendMessage(prefix + "§aDas Wetter wurde auf §cRegen §agestellt.");
					
				}else {
					
					p.sendMessage(noperm);
					
				}
			}
			
			//FILTER-MANAGER
			else if(command.getName().equalsIgnoreCase("filteradd")|| command.getName().equalsIgnoreCase("fadd")) {
				
				if(p.hasPermission("system.filter")) {
					
					
					
					if(args.length == 0) {
						
						p.sendMessage(prefix + "§c/filteradd <Wort>");
						
					}else if(args.length == 1) {
						
						String word = args[0];
						// The list is read from the config, extended and written back. Nothing
						// checks for duplicates, so adding the same word twice stores it twice.
						List<String> words = getConfig().getStringList("System.Filter.Words");
						words.add(args[0]);
						// The list must be set back into the config before saveConfig, or the new
						// word would not reach the file.
						getConfig().set("System.Filter.Words", words);
						saveConfig();
						
						p.sendMessage(prefix + "§aDas Wort wurde gespeichert: §c" + word);
						
					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
				
				//ON/OFF FILTER
			}else if(command.getName().equalsIgnoreCase("filter") || command.getName().equalsIgnoreCase("f")) {
				
				if(p.hasPermission("system.filter")) {
					
					if(args.length == 0) {
						
						p.sendMessage(prefix + "§c/filter <on|off>");
						
					}else if(args.length == 1) {
						
						String eingabe = args[0];
						
						if(eingabe.equalsIgnoreCase("on")) {
							
							// Toggling the filter changes only the static flag; nothing is saved
							// to the config.
							if(filter == false) {
								
								filter = true;
								p.sendMessage(prefix + "§7Der Filter wurde §aaktiviert§7.");
								
							}else {
								
								p.sendMessage(prefix + "§7Der Filter ist bereits §aaktiviert§7.");
								
							}
							
							
						}else if(eingabe.equalsIgnoreCase("off")){
							
							if(filter == true) {
								
								filter = false;
								p.sendMessage(prefix + "§7Der Filter wurde §cdeaktiviert§7.");
								
							}else {
								
								p.sendMessage(prefix + "§7Der Filter ist bereits §cdeaktiviert§7.");
								
							}
							
						}
						
					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
				
			}else if(command.getName().equalsIgnoreCase("fremove") || command.getName().equalsIgnoreCase("filterremove")) {
				
				if(p.hasPermission("system.filter")) {
					
					// Read before the argument check; it is only used if args[0] exists.
					List<String> words = getConfig().getStringList("System.Filter.Words");
					
					if(args.length == 0) {
						
						p.sendMessage(prefix + "§c/filterremove <Wort>");
						
					}else if(words.contains(args[0])) {
						
						words.remove(args[0]);
						getConfig().set("System.Filter.Words", words);
						saveConfig();
						p.sendMessage(prefix + "§7Das Wort wurde entfernt: §c" + args[0]);
						
					}else {
						
						p.sendMessage(prefix + "§cDieses Wort wird nicht gefiltert!");
						
					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
				
			}else if(command.getName().equalsIgnoreCase("invsee")){
				
				if(p.hasPermission("system.invsee")) {
					
					if(args.length == 1) {
						
						// Returns null for a player who is not online, which the next check
						// handles.
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							
							// The view shows the target's own inventory object, so changes made in
							// it apply to the target.
							p.openInventory(target.getInventory());
							
						}else {
							
							p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
							
						}
						
					}else {
						
						p.sendMessage(prefix + "§c/invsee <Name>");
						
					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
				
				//CMDBLOCK
			}else if(command.getName().equalsIgnoreCase("cmdadd")) {
				
				if(p.hasPermission("system.blockcmd")) {
					
					if(args.length == 0) {
						
						p.sendMessage(prefix + "§c/cmdadd <Command>");
						
					}else if(args.length == 1) {
						
						String word = args[0];
						// Same read-modify-save steps as /filteradd, on the System.BlockedCommands
						// list; duplicates are kept as well.
						List<String> words = getConfig().getStringList("System.BlockedCommands");
						words.add(args[0]);
						getConfig().set("System.BlockedCommands", words);
						saveConfig();
						
						p.sendMessage(prefix + "§aDer Befehl wurde gespeichert: §c" + word);
						
					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
				
			}else if(command.getName().equalsIgnoreCase("cmdremove")) {

				if(p.hasPermission("system.blockcmd")) {

					
					List<String> words = getConfig().getStringList("System.BlockedCommands");
					
					if(args.length == 0) {
						
						p.sendMessage(prefix + "§c/cmdremove <Command>");
						
					}else if(words.contains(args[0])) {
						
						// As in /filterremove, only the first exact match is removed.
						words.remove(args[0]);
						getConfig().set("System.BlockedCommands", words);
						saveConfig();
						p.sendMessage(prefix + "§7Der Befehl wurde entfernt: §c" + args[0]);
						
					}else {
						
						p.sendMessage(prefix + "§cDieser Befehl wird nicht blockiert!");
						
					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
			}else if(command.getName().equalsIgnoreCase("c")) {
				if(p.hasPermission("system.clear")) {
					// With no argument the sender clears their own inventory, and the armor slots
					// are set to the air stack too.
					if(args.length ==0) {
						p.getInventory().clear();
						p.getInventory().setBoots(air);
						p.getInventory().setChestplate(air);
						p.getInventory().setLeggings(air);
						p.getInventory().setHelmet(air);
						p.sendMessage(prefix+"§7Das Inventar von " +ChatColor.GREEN + p.getName() + " §7wurde geleert.");
					}else if(args.length == 1) {
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							target.getInventory().clear();
							target.getInventory().setBoots(air);
							target.getInventory().setChestplate(air);
							target.getInventory().setLeggings(air);
							target.getInventory().setHelmet(air);
							p.sendMessage(prefix+"§7Das Inventar von " +ChatColor.GREEN + target.getName() + " §7wurde geleert.");
						}else {
							p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
						}
					}
				}else {
				p.sendMessage(noperm);
			}
			}else if(command.getName().equalsIgnoreCase("ban")){
				
				// Every ban-list command first checks the in-memory switch, then the permission.
				if(bansystem == true) {
					
					if(p.hasPermission("system.ban")) {
						
						if(args.length == 0) {
							
							p.sendMessage(prefix + "§c/ban <Spieler> <Grund>");
							
						}else if(args.length >= 2) {
							
							
							Player target = Bukkit.getPlayer(args[0]);
							if(target == null) {
								
								p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
								// Only the target must be online; bans are recorded by name, not
								// by UUID.
								return false;
								
							}
							// The reason is the remaining words joined by single spaces, for
							// example /ban Alex spam and ads gives "spam and ads".
							String reason = args[1];
							for(int i = 2; i < args.length; i++) {
								reason += " " + args[i];
							}
							// The player is kicked first, then the name and reason are stored.
							target.kickPlayer("§cDu wurdest aus diesem Grund gebannt: " + reason);
							List<String> banlist = getConfig().getStringList("System.BanList");
							// Nothing checks whether the name is already listed, so banning it
							// twice leaves two entries.
							banlist.add(target.getName());
							getConfig().set("System.BanList", banlist);
							// The reason is stored under a key built from the player's name;
							// /checkban and /unban address the same key.
							getConfig().set("System.Ban.reason." + target.getName(), reason);
							saveConfig();
							
							p.sendMessage(prefix + ChatColor.RED + target.getName() + " §7wurde gebannt. Grund: "+ reason);
							
						}else {
							
							p.sendMessage(prefix + "§c/ban <Spieler> <Grund>");
							
						}
						
					}else {
						
						p.sendMessage(noperm);
						
					}
					
				}else {
					
					p.sendMessage(prefix + "§cDas Bann System ist nicht aktiviert!");
					
				}
				
			}else if(command.getName().equalsIgnoreCase("unban")){
				
				if(bansystem == true) {
				
					if(p.hasPermission("system.ban")) {
						
						if(args.length == 0) {
							
							p.sendMessage(prefix + "§c/unban <Spieler>");
							
						}else if(args.length == 1) {
							
							
							String target = args[0];
							List<String> banlist = getConfig().getStringList("System.BanList");
							// Removes one occurrence, and only if the typed name exactly matches
							// the stored one. Works for offline names because only strings are
							// handled.
							banlist.remove(target);
							getConfig().set("System.BanList", banlist);
							// Setting a path to null removes it from the config, so /checkban
							// reports the name as not banned afterwards.
							getConfig().set("System.Ban.reason." + target, null);
							saveConfig();
							
							p.sendMessage(prefix + ChatColor.RED + target + " §7wurde entbannt.");
							
						}else {
							
							p.sendMessage(prefix + "§c/unban <Spieler>");
							
						}
						
					}else {
						
						p.sendMessage(noperm);
						
					}
					
					}else {
						
						p.sendMessage(prefix + "§cDas Bann System ist nicht aktiviert!");
						
					}
					
				}else if(command.getName().equalsIgnoreCase("checkban")){
					
					if(bansystem == true) {
						
						if(p.hasPermission("system.ban")) {
							
							if(args.length == 0) {
								
								p.sendMessage(prefix + "§c/checkban <Spieler>");
								
							}else if(args.length == 1) {
								
								String target = args[0];
								// Ban status is judged by the stored reason key alone, not by
								// membership in System.BanList.
								if(getConfig().getString("System.Ban.reason." + target) != null) {
									
									String reason = getConfig().getString("System.Ban.reason." + target);
									
									p.sendMessage(prefix + "§aName: §7" + target);
									p.sendMessage(prefix + "§aGrund: §7" + reason);
									
								}else {
									
									p.sendMessage(prefix + "§cDieser Spieler ist nicht gebannt.");
									
								}
								
							}else {
								
								p.sendMessage(prefix + "§c/checkban <Spieler>");
								
							}
							
						}else {
							
							p.sendMessage(noperm);
							
						}
						
				}else {
					
					p.sendMessage(prefix + "§cDas Bann System ist nicht aktiviert!");
					
				}
				
			}else if(command.getName().equalsIgnoreCase("bansystem")){
				
				if(p.hasPermission("system.ban")) {
					
					// A plain toggle that needs no argument; the state is lost when the class is
					// reloaded because it is never saved.
					if(bansystem == true) {
						
						bansystem = false;
						p.sendMessage(prefix + "§cDas Bann System wurde deaktiviert.");
						
					}else {
						
						bansystem = true;
						p.sendMessage(prefix + "§aDas Bann System wurde aktiviert.");
						
					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
				
				//MSG
			}else if(command.getName().equalsIgnoreCase("msg")){
				
				if(p.hasPermission("system.msg")) {
					
					// At least a target name and one word of text are required.
					if(args.length >= 2) {
						
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							for(int i = 1; i < args.length; i++) {
								
								// Each word gets a trailing space, so /msg Alex hi there builds
								// "hi there ".
								message += args[i] + " ";
								
							}
							p.sendMessage(prefix + "§8" + p.getName() + " §e>> §8"+ target.getName() +"§7: " +message);
							// The sender and the target receive the identical line.
							target.sendMessage(prefix + "§8" + p.getName() + " §e>> §8"+ target.getName() +"§7: " +message);
							// Clearing here keeps the next /msg from repeating this text; it is
							// reached only after a successful send.
							message = "";
						}else {
							
							p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
						}
						
					}else {
						
						p.sendMessage(prefix + "§c/msg <Spieler> <Nachricht>");
						
					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
				
			}else if(command.getName().equalsIgnoreCase("heal")) {
				
				if(p.hasPermission("system.heal")) {
					
					// With one or more arguments only args[0] is used; with none, the sender heals
					// themselves.
					if(args.length >= 1) {
						
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							
							// Health and food are both set to the fixed value 20, not read from
							// the player.
							target.setHealth(20.0);
							target.setFoodLevel(20);
							p.sendMessage(prefix + "§6" + target.getName() + " §7wurde geheilt.");
							
						}else {
							
							p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
						}
						
					
					}else {
						
						p.setHealth(20.0);
						p.setFoodLevel(20);
						p.sendMessage(prefix + "§aDu wurdest geheilt.");

					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
				
			}else if(command.getName().equalsIgnoreCase("build")) {
				
				if(p.hasPermission("system.build")) {
					
					if(args.length == 1) {
						
						Player target = Bukkit.getPlayer(args[0]);
						if(target != null) {
							
							// Toggles membership: removing sets SURVIVAL, adding sets CREATIVE.
							// The list and the game mode change together.
							if(buildlist.contains(target)) {
								
								buildlist.remove(target);
								target.setGameMode(GameMode.SURVIVAL);
								p.sendMessage(prefix + ChatColor.RED + target.getName() + " §cist nicht mehr im Build Modus!");
								
							}else {
								
								buildlist.add(target);
								target.setGameMode(GameMode.CREATIVE);
								p.sendMessage(prefix + ChatColor.GREEN + target.getName() + " §aist jetzt im Build Modus!");
								
							}
							
						}else {
							
							p.sendMessage(prefix + "§cDer Spieler ist nicht online!");
							
						}
						
					}else {
						
						p.sendMessage(prefix + "§c/build <Spieler>");
						
					}
					
				}else {
					
					p.sendMessage(noperm);
					
				}
				
			}
			
		
		}else {
			// Goes to standard output rather than back to the sender, and the color codes are
			// printed as they are.
			System.out.println(prefix + "§cDer Befehl kann nur von Spieler ausgeführt werden!");
		}
		
		// Also reached for command names that match no branch, so Bukkit never shows the usage
		// text for them.
		return true;
	}
	
	
	
	
	
}
