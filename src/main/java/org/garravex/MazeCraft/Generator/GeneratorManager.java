/*
 * Tracks each player's recent mazes so the newest can be undone or given chests. generators maps a
 * numeric id to its Generator, and idMap lists each player's ids oldest first. Both maps are
 * updated together. A maze drops out of both on undo, after two minutes, or when everything is
 * unloaded.
 */
package org.garravex.MazeCraft.Generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.garravex.MazeCraft.myPlugin;

public class GeneratorManager {

	private static HashMap<Integer, Generator> generators = new HashMap<Integer, Generator>();
	private static HashMap<Player, List<Integer>> idMap = new HashMap<Player, List<Integer>>();

	public static boolean createGenerator(final Player player, Material mat, int mat_id, int h, int r) {

		if(myPlugin.plugin.getWorldEdit() == null) return false;

		if(myPlugin.plugin.getWorldEdit().getSelection(player) == null) return false;

		int c = 0;

		while(generators.containsKey(c)) c++;

		final int id = c;

		if(idMap.containsKey(player)) {
			idMap.get(player).add(id);
		} else {
			List<Integer> list = new ArrayList<Integer>();
			list.add(id);
			idMap.put(player, list);
		}

		// The constructor builds the maze in the world right away.
		final Generator g = new Generator(player, mat, mat_id, h, r);
		generators.put(id, g);

		// 2400 ticks at 20 per second is two minutes; mazes already removed by undo, or whose id
		// a newer maze has taken, are skipped.
		Bukkit.getScheduler().scheduleSyncDelayedTask(myPlugin.plugin, new Runnable() {
			public void run() {
				if(generators.get(id) == g && idMap.containsKey(player) && idMap.get(player).contains(id)) {
					int index = idMap.get(player).indexOf(id);
					idMap.get(player).remove(index);
					if(idMap.get(player).isEmpty()) idMap.remove(player);
					generators.remove(id);
				}
			}
		}, 2400L); // Delete after 2 Minutes!

		return true;
	}

	public static boolean undo(Player player) {
		if(!idMap.containsKey(player)) return false;

		List<Integer> l = idMap.get(player);

		// The last id in the list is the player's newest maze.
		int id = l.get(l.size()-1);

		Generator g = generators.get(id);

		g.undo();

		l.remove(l.size()-1);
		idMap.put(player, l);
		if(l.isEmpty()) idMap.remove(player);
		generators.remove(id);

		return true;
	}

	public static void unload() {

		generators.clear();
		idMap.clear();

		// Pending expiry tasks are cancelled too. Mazes already built stay in the world but can no
		// longer be undone.
		Bukkit.getScheduler().cancelTasks(myPlugin.plugin);

	}
	
	public static Generator getLastMaze(Player player) {
		if(!idMap.containsKey(player)) return null;
		
		List<Integer> l = idMap.get(player);

		int id = l.get(l.size()-1);
		
		return generators.get(id);
	}
	
}
