// Stand-in for the Bukkit server API, not the real one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs each task on the tick it is due, tasks due on the same tick in the order they were scheduled.
 */
public class BukkitScheduler {

	private final Map<Long, List<Runnable>> due = new HashMap<>();
	private long tick;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		due.computeIfAbsent(tick + delay, key -> new ArrayList<>()).add(task);
	}

	public void tick() {
		List<Runnable> tasks = due.remove(++tick);
		if (tasks != null) {
			tasks.forEach(Runnable::run);
		}
	}
}
