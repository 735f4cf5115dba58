// Stand-in for WorldEdit 6: only the selection that MazeCraft reads and the stand-in server sets.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;
import org.bukkit.World;

public class Selection {

	private final World world;
	private final Location min, max;

	/**
	 * In this stub a selection is only a box between two corners; in WorldEdit, Selection is an
	 * interface that polygon regions also implement.
	 */
	public Selection(World world, Location a, Location b) {
		this.world = world;
		min = new Location(world, Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ()));
		max = new Location(world, Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ()));
	}

	public Location getMinimumPoint() {
		return min;
	}

	public Location getMaximumPoint() {
		return max;
	}

	public World getWorld() {
		return world;
	}
}
