// Stand-in for the Bukkit API of the Minecraft server: only what MazeCraft and the stand-in server call.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final Map<String, Block> blocks = new HashMap<String, Block>();

	// A block never set is AIR.
	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if(!blocks.containsKey(key)) blocks.put(key, new Block(this, x, y, z));
		return blocks.get(key);
	}
}
