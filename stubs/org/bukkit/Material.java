// Stand-in for the Bukkit API of the Minecraft server: only what MazeCraft and the stand-in server call.
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, DIRT, GLASS, WOOL, LOG, WOOD, BRICK, LEAVES, CHEST,
	ARROW, BOW, STONE_AXE, APPLE, LEATHER_HELMET, FISHING_ROD, IRON_SWORD
}
