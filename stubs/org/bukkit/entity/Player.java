// Stand-in for the Bukkit API of the Minecraft server: only what MazeCraft and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public abstract class Player implements CommandSender {

	private final World world;
	private boolean op;

	public Player(World world) {
		this.world = world;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	// Every permission of MazeCraft's plugin.yml is default: op.
	public boolean hasPermission(String permission) {
		return op;
	}

	public World getWorld() {
		return world;
	}
}
