/*
 * Builds a maze in a player's WorldEdit selection and keeps the prior state of every block it
 * changes, so the maze can be undone. The constructor does the whole job in order. It sizes a cell
 * grid from the selection and path size, fills the grid with walls and carves passages through it.
 * It then writes each cell as an r-by-r column of blocks and drops the grid. Chest placement later
 * finds dead ends by reading the placed blocks back from the world.
 */
package org.garravex.MazeCraft.Generator;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.garravex.MazeCraft.Utils.ChestGenerator;
import org.garravex.MazeCraft.Utils.Vector;
import org.garravex.MazeCraft.myPlugin;

public class Generator {

	private final World world;
	private Material material;
	private int mat_id, length, width, height, r;
	
	/**
	 * true is wall and false is open, indexed [x][z].
	 */
	private boolean[][] maze;
	/**
	 * Prior block states in the order they were changed; undo replays them backwards.
	 */
	private List<Vector> log = new ArrayList<Vector>();

	private Random rnd = new Random();

	private Selection sel;

	public Generator(Player player, Material block, int mat_id, int height, int roadSize) {

		this.world = player.getWorld();
		
		// Without WorldEdit, sel stays null and no maze is built.
		if(myPlugin.plugin.getWorldEdit() == null) return;

		sel = myPlugin.plugin.getWorldEdit().getSelection(player);

		width = Math.abs(sel.getMinimumPoint().getBlockX() - sel.getMaximumPoint().getBlockX());
		length = Math.abs(sel.getMinimumPoint().getBlockZ() - sel.getMaximumPoint().getBlockZ());

		this.height = height;
		this.r = roadSize;
		
		// A 20-block span with r = 2 gives 20 * 0.5 + 1 = 11 cells, matching the 11 strides
		// printMaze takes from 0 to 20.
		width = (int)(width * (1f / r)) + 1;
		length = (int)(length * (1f/ r)) + 1;	
		
		this.material = block;
		this.mat_id = mat_id;

		// Carving starts at cell (1,1); a grid under 2 cells either way stays all wall.
		newMaze();
		generateMaze();
		printMaze(sel);

		maze = null;
	}

	private void printMaze(Selection sel) {
		Location l1 = sel.getMinimumPoint();
		Location l2 = sel.getMaximumPoint();

		int xdir = r * (l1.getBlockX() - l2.getBlockX() > 0 ? -1 : 1);
		int zdir = r * (l1.getBlockZ() - l2.getBlockZ() > 0 ? -1 : 1);

		int mx = -1;
		int mz = -1;

		for(int x = l1.getBlockX(); isBetween(x, l1.getBlockX(), l2.getBlockX()); x += xdir) {

			mx++;

			for(int z = l1.getBlockZ(); isBetween(z, l1.getBlockZ(), l2.getBlockZ()); z += zdir) {

				mz++;
				
				// Strides past the grid are skipped, so maze is never indexed out of range.
				if(mx >= width || mz >= length)
					continue;
								
				for(int dx = 0; dx < r; dx++) {
					for(int dz = 0; dz < r; dz++) {

						// Keeps a cell's r-by-r block inside the selection when the span isn't a
						// multiple of r.
						if(!isBetween(x + dx, l1.getBlockX(), l2.getBlockX()) || !isBetween(z + dz, l1.getBlockZ(), l2.getBlockZ()))
							continue;
						
						for(int h = 1; h <= height; h++) {
							Location current = new Location(sel.getWorld(), x + dx, l1.getY() + h, z + dz);
							// Logged before the change so undo can restore the original type and
							// data.
							log(current.getBlock());
							current.getBlock().setType(maze[mx][mz] ? material : Material.AIR);
							current.getBlock().setData((byte) mat_id);
						}
					}
				}
			}

			mz = -1;

		}

	}

	private void log(Block block) {
		Vector v = new Vector(block.getX(), block.getY(), block.getZ(), block.getType(), block.getData());
		log.add(v);
	}

	private boolean isBetween(int x, int from, int to) {

		if(x <= from && x >= to)
			return true;

		if(x >= from && x <= to)
			return true;

		return false;
	}

	private void newMaze() {

		maze = new boolean[width][length];

		for(int x = 0; x < width; x++) {
			for(int y = 0; y < length; y++) {
				maze[x][y] = true;
			}
		}

	}

	/**
	 * list holds wall cells that lie between an open cell and a walled cell two steps away.
	 * Picking only from the batch added last keeps carving along the newest branch until it
	 * dead-ends.
	 */
	private boolean[][] generateMaze() {
		List<Point> list = new ArrayList<Point>();

		if(width < 2 || length < 2) return maze;

		maze[1][1] = false;

		int last = addNeighbours(new Point(1,1), list);

		while(!list.isEmpty()) {

			// With size 7 and last 3, current is 1 to 3, giving index 6, 5 or 4.
			int current = rnd.nextInt(last) + 1;

			current = list.size() - current;
			Point next = getNextPoint(list.get(current));

			if(next != null) {
				maze[next.x][next.y] = false;
				maze[list.get(current).x][list.get(current).y] = false;
				last = addNeighbours(next, list);

				// A dead end adds nothing, and nextInt needs a bound above zero.
				if(last == 0) last++;
			}

			list.remove(current);
		}

		return maze;
	}

	/**
	 * Returns how many walls were queued. Cells are reached in steps of 2 from (1,1) and only
	 * within 0..size-2, so they stay on odd coordinates and the outer ring stays wall. This also
	 * keeps every queued wall's four neighbours inside the array.
	 */
	private int addNeighbours(Point target, List<Point> list) {
		int size = list.size();

		if(target.y - 2 >= 0 && maze[target.x][target.y - 2])
			list.add(new Point(target.x, target.y - 1));

		if(target.y + 2 <= length - 2 && maze[target.x][target.y + 2])
			list.add(new Point(target.x, target.y + 1));

		if(target.x - 2 >= 0 && maze[target.x - 2][target.y])
			list.add(new Point(target.x - 1, target.y));


		if(target.x + 2 <= width - 2 && maze[target.x + 2][target.y])
			list.add(new Point(target.x + 1, target.y));

		return list.size() - size;
	}

	/**
	 * Exactly one open neighbour means the far side is still unreached, so that cell is returned.
	 * Otherwise both sides are already connected, and null leaves the wall standing.
	 */
	private Point getNextPoint(Point cur) {

		int counter = 0;
		int x = 1;
		int y = 1;

		if(!maze[cur.x][cur.y + 1]) {
			x = cur.x;
			y = cur.y - 1;
			counter++;
		}

		if(!maze[cur.x][cur.y - 1]) {
			x = cur.x;
			y = cur.y + 1;
			counter++;
		}

		if(!maze[cur.x + 1][cur.y]) {
			x = cur.x - 1;
			y = cur.y;
			counter++;
		}

		if(!maze[cur.x - 1][cur.y]) {
			x = cur.x + 1;
			y = cur.y;
			counter++;
		}

		if(counter == 1) {

			return new Point(x, y);

		} else {

			return null;

		}

	}
	
	public void undo() {
		// Newest entry first, so a block logged twice gets back what stood there before the maze.
		for(int i = log.size() - 1; i >= 0; i--) {
			Vector v = log.get(i);
			Location l = new Location(world, v.getX(), v.getY(), v.getZ());
			l.getBlock().setType(v.getMat());
			l.getBlock().setData(v.getData());
		}
		
		log.clear();
	}
	
	/**
	 * Dead ends are air blocks on the maze's first layer, one above the selection's lowest Y, with
	 * exactly one air side. A maxAmount of 0 or less means all of them are used.
	 */
	public void placeRandomChests(String chestID, int maxAmount) {
		
		int y = sel.getMinimumPoint().getBlockY()+1;
		
		Location l1 = sel.getMinimumPoint();
		Location l2 = sel.getMaximumPoint();

		int xdir = l1.getBlockX() - l2.getBlockX() > 0 ? -1 : 1;
		int zdir = l1.getBlockZ() - l2.getBlockZ() > 0 ? -1 : 1;
		
		HashMap<Location, BlockFace> map = new HashMap<Location, BlockFace>();
		
		for(int x = l1.getBlockX(); isBetween(x, l1.getBlockX(), l2.getBlockX()); x += xdir) {
			for(int z = l1.getBlockZ(); isBetween(z, l1.getBlockZ(), l2.getBlockZ()); z += zdir) {
				Location current = new Location(sel.getWorld(), x, y, z);
				if(current.getBlock().getType().equals(Material.AIR)) {
					BlockFace dir = isEndBlock(current);
					if(dir != null)
						map.put(current, dir);
				}
			}
		}
		
		int counter = 0;
		int need = 1;
		
		// With 10 dead ends, maxAmount 3 places 3 chests.
		if(maxAmount > 0) {
			need = Math.min(maxAmount, map.keySet().size());
		} else {
			need = map.keySet().size();
		}
		
		List<Location> list = new ArrayList<Location>();
		for(Location loc : map.keySet()) {
			list.add(loc);
		}
		
		Collections.shuffle(list);
		
		for(Location loc : list) {
			if(counter >= need) break;
			// Logged so undo also removes the chest.
			log(loc.getBlock());
			ChestGenerator.placeChest(chestID, loc, map.get(loc));
			counter++;
		}
		
	}
	
	
	/**
	 * Returns the last air side found among west, north, east and south when it is the only one.
	 */
	public BlockFace isEndBlock(Location loc) {
		
		BlockFace bf = null;
		int free = 0;
		Block block = loc.getBlock();
		
		if(block.getRelative(BlockFace.WEST).getType().equals(Material.AIR)) {
			free++;
			bf = BlockFace.WEST;
		}
		
		if(block.getRelative(BlockFace.NORTH).getType().equals(Material.AIR)) {
			free++;
			bf = BlockFace.NORTH;
		}
		
		if(block.getRelative(BlockFace.EAST).getType().equals(Material.AIR)) {
			free++;
			bf = BlockFace.EAST;
		}
		
		if(block.getRelative(BlockFace.SOUTH).getType().equals(Material.AIR)) {
			free++;
			bf = BlockFace.SOUTH;
		}
		
		if(free == 1) {
			return bf;
		} else {
			return null;
		}
		
	}
	
}
