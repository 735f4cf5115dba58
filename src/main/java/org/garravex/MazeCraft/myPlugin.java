/*
 * Plugin entry point that handles the /maze command. onEnable keeps a static handle on the
 * instance and on WorldEdit, which the generator classes read. When WorldEdit is missing, that
 * handle stays null and maze creation reports failure. onCommand regroups quoted words into single
 * parameters, then dispatches to reload, create, undo or chests, with a usage line for anything
 * else.
 */
package org.garravex.MazeCraft;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.garravex.MazeCraft.Generator.Generator;
import org.garravex.MazeCraft.Generator.GeneratorManager;
import org.garravex.MazeCraft.Utils.Config;
import org.garravex.MazeCraft.Utils.myUtils;

public class myPlugin extends JavaPlugin {

	private WorldEditPlugin we;

	public static myPlugin plugin;

	@Override
	public void onEnable() {
		plugin = this;

		Plugin we = getServer().getPluginManager().getPlugin("WorldEdit");

		if(we == null || !we.isEnabled()) {
			getLogger().warning("Could not find WorldEdit on your server! This plugin will not work without it!");
		} else {
			this.we = (WorldEditPlugin) we;
		}

		Config.init();

		getLogger().info(getDescription().getFullName() + " enabled!");
	}

	@Override
	public void onDisable() {

		GeneratorManager.unload();

		getLogger().info(getDescription().getFullName() + " disabled!");

	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label,
			String[] args) {

		// Non-players are refused with false; every player command returns true.
		if(!(sender instanceof Player)) return false;

		Player player = (Player) sender;

		String joinedArgs = "";

		for(String arg : args) {
			joinedArgs += arg + " ";
		}

		joinedArgs = joinedArgs.trim();

		// Counts double quotes; with fewer than two, the raw args are used as they are.
		int count =	joinedArgs.length() - 
		joinedArgs.replace("\"", "").length();

		String[] params = new String[args.length];

		if(count >= 2) {
			int counter = 0;

			// Trace for args chests, "my, chest", 5: chests goes to slot 0, and the quoted run is
			// joined into slot 1 as my chest. 5 goes to slot 2, and slot 3 stays null. An opening
			// quote with no closing one takes every remaining word.
			for(int i = 0; i < args.length; i++) {
				if(args[i].startsWith("\"")) {
					params[counter] = "";
					for(; i < args.length && !args[i].endsWith("\""); i++) {
						params[counter] += " " + (args[i].replace("\"", ""));
					}

					if(i < args.length) {
						params[counter] += " " + (args[i].replace("\"", ""));

					}
					params[counter] = params[counter].trim();

					counter++;
				} else {

					if(counter < params.length) {
						params[counter] = args[i];
						counter++;
					}

				}
			}
		} else {
			params = args;
		}

		params = myUtils.removeNull(params);

		if(command.getName().equals("maze")) {

			if(!player.hasPermission("mazecraft.maze")) {
				player.sendMessage(ChatColor.RED + Config.permission() + ChatColor.GRAY + "mazecraft.maze");
				return true;
			}

			if(params.length >= 1 && params[0].equalsIgnoreCase("reload")) {
				// Reload clears every tracked maze, so earlier mazes can no longer be undone.
				this.onDisable();
				this.onEnable();
				player.sendMessage(ChatColor.GREEN + this.getDescription().getFullName() + " reloaded!");
			} else if(params.length >= 1 && params[0].equalsIgnoreCase("create")) {
				// Defaults are leaves, height 3, path size 1 and data 0.
				Material mat = Material.LEAVES;
				int h = 3;
				int r = 1;
				int mat_id = 0;

				if(params.length >= 2) {
					try {
						r = Integer.parseInt(params[1]);

						// Path size must be 1 to 39; anything else falls back to 1.
						if(r <= 0 || r >= 40) {
							throw new NumberFormatException();
						}
					} catch(NumberFormatException e) {
						player.sendMessage(ChatColor.GREEN + params[1] + Config.validPathSize());
						r = 1;
					}
				}

				if(params.length >= 3) {
					try {

						String material = params[2];

						// A value like wool:14 sets the name to wool and the data value to 14; a
						// bare name keeps data 0.
						if(params[2].contains(":") && params[2].split(":").length > 1) {
							material = params[2].split(":")[0];
							mat_id = Integer.parseInt(params[2].split(":")[1]);
						}
						
						// An unknown name makes valueOf throw, landing in the catch below.
						mat = Material.valueOf(material.toUpperCase());
					} catch(Exception e) {
						// The block reverts to plain LEAVES, dropping any data value parsed before
						// the failure.
						player.sendMessage(ChatColor.GREEN + params[2] + Config.validBlock());
						mat = Material.LEAVES;
						mat_id = 0;
					}
				}

				if(params.length >= 4) {
					try {
						h = Integer.parseInt(params[3]);

						// Height must be 1 to 255.
						if(h <= 0 || h >= 256) {
							throw new NumberFormatException();
						}
					} catch(NumberFormatException e) {
						player.sendMessage(ChatColor.GREEN + params[3] + Config.validHeight());
						h = 3;
					}
				}

				if(GeneratorManager.createGenerator(player, mat, mat_id, h, r)) {
					player.sendMessage(ChatColor.GREEN + "Maze> generated." + ChatColor.GRAY + " Type '/maze undo' to undo the maze.");
				} else {
					player.sendMessage(ChatColor.GREEN + "Maze>" + Config.regionSelection());
				}
			} else if(params.length >= 1 && params[0].equalsIgnoreCase("undo")) {

				if(GeneratorManager.undo(player)) {
					player.sendMessage(ChatColor.GREEN + "Maze> Undo");
				} else {
					player.sendMessage(ChatColor.RED + "Maze> Nothing to undo!");
				}

			} else if(params.length >= 1 && params[0].equalsIgnoreCase("chests")) {

				if(params.length >= 2) {
					// Stays -1 when the amount is missing or not an integer, which places a chest
					// on every dead end.
					int maxAmount = -1;

					if(params.length >= 3 && myUtils.isInteger(params[2]))
						maxAmount = Integer.parseInt(params[2]);

					Generator g = GeneratorManager.getLastMaze(player);

					// With no tracked maze, nothing happens and no message is sent.
					if(g != null) {
						g.placeRandomChests(params[1], maxAmount);
						player.sendMessage(ChatColor.GREEN + "Placing some random chests!");
					}

				} else {
					player.sendMessage(ChatColor.GREEN + "/maze chests <chest-id> " + ChatColor.GRAY + "[max-amount]");
				}

			} else {
				player.sendMessage(ChatColor.GREEN + "/maze create " + ChatColor.GRAY + "[path_size] [block] [height]");
			}

			return true;

		}

		return true;
	}

	public WorldEditPlugin getWorldEdit() {
		return we;
	}

}
