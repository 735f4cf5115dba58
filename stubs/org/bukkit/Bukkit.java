// Stand-in for the Bukkit API of the Minecraft server: only what MazeCraft and the stand-in server call.
package org.bukkit;

import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {

	private static Server server;

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}
}
