// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A command declared in a plugin.yml, with its usage and the plug-in that handles it.
 */
public class Command {

	private final String name;
	private final String usage;
	private final JavaPlugin plugin;

	public Command(String name, String usage, JavaPlugin plugin) {
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	/** The usage from plugin.yml, else "/name". */
	public String getUsage() {
		return usage != null ? usage : "/" + name;
	}

	public JavaPlugin getPlugin() {
		return plugin;
	}
}
