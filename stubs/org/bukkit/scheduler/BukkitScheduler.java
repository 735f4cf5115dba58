// Stand-in for the Bukkit API of the Minecraft server: only what MazeCraft and the stand-in server call.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long tick;

		Task(Plugin plugin, Runnable runnable, long tick) {
			this.plugin = plugin;
			this.runnable = runnable;
			this.tick = tick;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(plugin, task, now + delay));
	}

	public void cancelTasks(final Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}

	// The server's clock: one tick, then every task that is due runs.
	public void tick() {
		now++;
		for(Task task : new ArrayList<Task>(tasks)) {
			if(task.tick <= now && tasks.remove(task)) task.runnable.run();
		}
	}
}
