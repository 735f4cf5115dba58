// Stand-in for WorldEdit 6: only the selection that MazeCraft reads and the stand-in server sets.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {

	private final Map<Player, Location[]> corners = new HashMap<Player, Location[]>();

	// Null until the player has set both corners.
	public Selection getSelection(Player player) {
		Location[] c = corners.get(player);
		return c == null || c[0] == null || c[1] == null ? null : new Selection(player.getWorld(), c[0], c[1]);
	}

	// //pos1 x,y,z and //pos2 x,y,z: the label is /pos1 or /pos2.
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player) || args.length != 1) return false;
		Player player = (Player) sender;
		String[] xyz = args[0].split(",");
		if(!corners.containsKey(player)) corners.put(player, new Location[2]);
		corners.get(player)[label.equals("/pos1") ? 0 : 1] = new Location(player.getWorld(), Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
		player.sendMessage((label.equals("/pos1") ? "First" : "Second") + " position set to (" + args[0] + ").");
		return true;
	}
}
