/*
 * Fills a new chest block with a random pick of item stacks listed in a config section. placeChest
 * reads the section named by chestID from Config's shared YAML and makes one stack per material
 * key. It then shuffles the stacks, places and orients a chest, and drops up to max-items stacks
 * into random distinct slots.
 */
package org.garravex.MazeCraft.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class ChestGenerator {

	public static void placeChest(String chestID, Location loc, BlockFace blockFace){
		
		YamlConfiguration config = Config.getConfig();
		
		if(chestID == null)
			return;
		// A null or non-section id returns before any block changes.
		if(!config.isConfigurationSection(chestID))
			return;
		
		ConfigurationSection section = config.getConfigurationSection(chestID);
		
		int max = section.getInt("max-items", 10);
		int materialCount = 0;
		List<ItemStack> items = new ArrayList<ItemStack>();
		
		for(String key : section.getKeys(false)){
			
			// keys that are not material names, such as max-items, are skipped
			try{	
				Material mat = Material.valueOf(key.toUpperCase());
				int amount = section.getInt(key);
				// For ExampleRandomChest that is 7, so max-items 4 gives 4 stacks.
				materialCount ++;
				items.add(new ItemStack(mat, amount));
			}catch(Exception e){}
		}
			
		// This shuffle decides which stacks survive the cap below.
		Collections.shuffle(items);
		
		loc.getBlock().setType(Material.CHEST);
		
		// Faces other than these four keep the default data.
		switch (blockFace) {
		case NORTH:
			loc.getBlock().setData((byte) 2);
			break;
		case EAST:
			loc.getBlock().setData((byte) 5);
			break;
		case SOUTH:
			loc.getBlock().setData((byte) 3);
			break;
		case WEST:
			loc.getBlock().setData((byte) 4);
			break;
		default:
			break;
		}
	
		Chest chest = (Chest) loc.getBlock().getState();
		chest.getInventory().clear();
			
		int counter = 0;
		
		// With max-items 10 and 7 materials parsed, the cap becomes 7.
		max = Math.min(max, materialCount);
		
		List<Integer> freeSlots = new ArrayList<Integer>();
	
		for(int i = 0; i < chest.getInventory().getSize(); i++)
			freeSlots.add(i);

		Collections.shuffle(freeSlots);	
		
		for(ItemStack item : items){
			
			if(counter >= max)
				break;
			
			if(freeSlots.size() >= 1){

				// Taking the last entry of the shuffled list yields a random unused slot.
				int slot = freeSlots.get(freeSlots.size() - 1);
				chest.getInventory().setItem(slot, item);

				counter ++;
				freeSlots.remove(freeSlots.size() - 1);
			}
		}
	}	
}
