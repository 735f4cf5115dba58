/*
 * Creates and loads the plugin's YAML settings file, then serves its messages and chest tables to
 * the rest of the plugin. init must run before any other method, since it sets the shared static
 * config that getConfig and the message getters read. Each message getter turns '&' colour codes
 * into chat colours.
 */
package org.garravex.MazeCraft.Utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

	/**
	 * Shared by every static method and stays null until init assigns it.
	 */
	private static YamlConfiguration config;

	public static void init(){

		File dir = new File("plugins/MazeCraft");
		// Creates only the MazeCraft folder and does nothing if it already exists.
		dir.mkdir();

		File file = new File("plugins/MazeCraft/config.yml");

		try {
			if(!file.exists())
				file.createNewFile();

			config = YamlConfiguration.loadConfiguration(file);

			config.addDefault("no-permission", "You need a permission to do this.");
			config.addDefault("valid-path-size", " is not a valid path size, using 1 instead.");
			config.addDefault("valid-height", " is not a valid height, using 3 instead.");
			config.addDefault("valid-block", " is not a valid block, using LEAVES instead.");
			config.addDefault("make-region-selection", "Make a region selection first! &6Using //wand from WorldEdit.");

			// Example chest table that ChestGenerator.placeChest reads under the id
			// ExampleRandomChest.
			config.addDefault("ExampleRandomChest.max-items", 4);
			config.addDefault("ExampleRandomChest.ARROW", 6);
			config.addDefault("ExampleRandomChest.BOW", 1);
			config.addDefault("ExampleRandomChest.STONE_AXE", 1);
			config.addDefault("ExampleRandomChest.APPLE", 10);
			config.addDefault("ExampleRandomChest.LEATHER_HELMET", 1);
			config.addDefault("ExampleRandomChest.FISHING_ROD", 1);
			config.addDefault("ExampleRandomChest.IRON_SWORD", 1);

			// Writes missing keys into the file while keeping values the user already set.
			config.options().copyDefaults(true);
			config.save(file);

		} catch (IOException e) {

			e.printStackTrace();
		}	
	}
	
	public static YamlConfiguration getConfig(){
		return config;
	}
	
	public static String permission(){
		// Only this getter gives its own fallback text, while the others rely on the defaults
		// added in init.
		return ChatColor.translateAlternateColorCodes('&', config.getString("no-permission", "You need a permission to do this."));
	}
	
	public static String validPathSize(){
		return ChatColor.translateAlternateColorCodes('&', config.getString("valid-path-size"));
	}
	
	public static String validHeight(){
		return ChatColor.translateAlternateColorCodes('&', config.getString("valid-height"));
	}
	
	public static String validBlock(){
		return ChatColor.translateAlternateColorCodes('&', config.getString("valid-block"));
	}
	
	public static String regionSelection(){
		return ChatColor.translateAlternateColorCodes('&', config.getString("make-region-selection"));
	}
}
