// Stand-in for the Bukkit server, not the real one: it loads plug-in jars from their plugin.yml, keeps
// one world and the online players, fires events, runs 20 ticks a second and reads a console line by line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final File folder;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = message -> System.out.println(ChatColor.stripColor(message));

	/** A server whose plug-ins keep their data in folder/plugins/NAME. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	/** java -jar server.jar PLUGIN.jar...: console lines from standard input until "stop" or its end. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		for (String jar : args) {
			server.load(new File(jar));
		}
		Thread clock = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
				server.tick();
			}
		});
		clock.setDaemon(true);
		clock.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			try {
				server.line(line);
			} catch (RuntimeException e) {
				System.out.println("Bad line: " + e.getMessage());
			}
		}
		server.stop();
		System.exit(0);
	}

	/**
	 * Loads a plug-in jar, or a folder of classes, from its plugin.yml and enables it. Its classes are
	 * looked up in it first, so each server starts them afresh.
	 */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		// Looks in the plug-in before the server's loader, unlike Bukkit's plug-in class loader,
		// which asks its parent first.
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + name));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			// Only names and usage are registered; Bukkit also registers a command's plugin.yml
			// aliases.
			declared.forEach((command, info) -> commands.put(command.toLowerCase(), new Command(command, info == null ? null : (String) info.get("usage"), plugin)));
		}
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** One console line, as shared/jobs.md gives them. */
	public synchronized void line(String line) {
		String[] words = line.split(" ");
		switch (words[0]) {
		case "join":
			Player joining = new Player(words[1], world, this);
			PlayerLoginEvent login = call(new PlayerLoginEvent(joining));
			if (login.getResult() == PlayerLoginEvent.Result.ALLOWED) {
				players.put(words[1].toLowerCase(), joining);
			} else {
				System.out.println(words[1] + " could not log in: " + ChatColor.stripColor(login.getKickMessage()));
			}
			break;
		case "op":
			ops.add(words[1].toLowerCase());
			break;
		case "give":
			online(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2])));
			break;
		case "hurt":
			online(words[1]).setHealth(Double.parseDouble(words[2]));
			online(words[1]).setFoodLevel(Integer.parseInt(words[3]));
			break;
		case "set":
			block(words, 1).setType(Material.valueOf(words[4]));
			break;
		case "break":
			Block broken = block(words, 2);
			Player breaker = online(words[1]);
			if (!call(new BlockBreakEvent(broken, breaker)).isCancelled()) {
				if (breaker.getGameMode() != GameMode.CREATIVE && broken.getType() != Material.AIR) {
					// Bukkit drops items at the block instead of filling the breaker's inventory.
					breaker.getInventory().addItem(new ItemStack(broken.getType()));
				}
				broken.setType(Material.AIR);
			}
			break;
		case "click":
			call(new PlayerInteractEvent(online(words[1]), Action.RIGHT_CLICK_BLOCK, block(words, 2), BlockFace.valueOf(words[5])));
			break;
		case "show":
			Player p = online(words[1]);
			System.out.println(p.getName() + ": " + p.getGameMode() + ", health " + p.getHealth() + ", food " + p.getFoodLevel()
					+ ", inventory " + p.getInventory().getContents() + ", armour " + p.getInventory().getArmorContents());
			break;
		case "world":
			System.out.println("world: time " + world.getTime() + ", storm " + world.hasStorm() + ", thundering " + world.isThundering());
			break;
		case "block":
			Block b = block(words, 1);
			System.out.println("block " + words[1] + " " + words[2] + " " + words[3] + ": " + b.getType() + " data " + b.getData());
			break;
		default:
			if (line.startsWith("/")) {
				dispatch(console, line.substring(1));
				break;
			}
			Player sender = online(words[0]);
			String text = line.substring(words[0].length() + 1);
			if (text.startsWith("/")) {
				if (!call(new PlayerCommandPreprocessEvent(sender, text)).isCancelled()) {
					dispatch(sender, text.substring(1));
				}
			} else if (!call(new AsyncPlayerChatEvent(sender, text)).isCancelled()) {
				System.out.println("<" + sender.getName() + "> " + text);
			}
		}
	}

	private Player online(String name) {
		Player player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private Block block(String[] words, int from) {
		return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	private <T extends Event> T call(T event) {
		pluginManager.callEvent(event);
		return event;
	}

	private void dispatch(CommandSender sender, String text) {
		String[] words = text.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		try {
			if (!command.getPlugin().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// Sent as is; Bukkit replaces <command> with the typed label and sends each line
				// separately.
				sender.sendMessage(command.getUsage());
			}
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			e.printStackTrace();
		}
	}

	/** One tick: the scheduled tasks that are due run. */
	public synchronized void tick() {
		scheduler.tick();
	}

	/** Disables every plug-in. */
	public synchronized void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	public void kick(Player player, String reason) {
		players.remove(player.getName().toLowerCase());
		System.out.println(player.getName() + " was kicked: " + ChatColor.stripColor(reason));
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
