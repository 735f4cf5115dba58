/*
 * Tests MazeCraft by running it inside the Server class and driving it with typed command lines.
 * Each test starts a server with or without WorldEdit and reads back what it printed, then
 * inspects blocks in the world. A shared byte buffer collects the output, and start and type reset
 * it so each returns only its own output. The config file is deleted before every test so the
 * plug-in writes fresh defaults, and the server is stopped after every test. Most checks read
 * layer y 65 of the 21 by 21 selection, the first layer of maze walls in these tests.
 */
package org.garravex.MazeCraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the plug-in as the stand-in server loads it, in the folder that surefire runs in; the
 * player selects x and z 0 to 20 on the floor y 64.
 */
public class MazeCraftTest {

	/**
	 * A path relative to the working directory; clean deletes it first so each test begins without
	 * a saved config.
	 */
	private static final File CONFIG = new File("plugins/MazeCraft/config.yml");

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void clean() {
		CONFIG.delete();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Returns only what enabling printed; the output of the typed lines is dropped, because type
	 * resets the buffer again.
	 */
	private String start(boolean worldEdit, String... lines) throws Exception {
		out.reset();
		server = new Server(worldEdit, new PrintStream(out, true, "UTF-8"));
		// Read before type runs, since type resets the buffer.
		String enabled = new String(out.toByteArray(), StandardCharsets.UTF_8);
		type(lines);
		return enabled;
	}

	private String type(String... lines) {
		out.reset();
		for(String line : lines) server.type(line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/**
	 * Makes the player an operator first, so the permission check passes, and selects the 21 by 21
	 * floor.
	 */
	private String select() throws Exception {
		return start(true, "op", "//pos1 0,64,0", "//pos2 20,64,20");
	}

	private Block at(int x, int y, int z) {
		return server.world.getBlockAt(x, y, z);
	}

	/**
	 * Lists all 441 type names, x outer and z inner, each followed by a space, so that whole
	 * layers can be compared as strings.
	 */
	private String layer(int y) {
		StringBuilder s = new StringBuilder();
		for(int x = 0; x <= 20; x++) {
			for(int z = 0; z <= 20; z++) s.append(at(x, y, z).getType()).append(' ');
		}
		return s.toString();
	}

	private boolean air(int x, int z) {
		return at(x, 65, z).getType() == Material.AIR;
	}

	/**
	 * True when exactly one of the four neighbours is air; callers check for themselves whether
	 * the centre is air.
	 */
	private boolean deadEnd(int x, int z) {
		return (air(x - 1, z) ? 1 : 0) + (air(x + 1, z) ? 1 : 0) + (air(x, z - 1) ? 1 : 0) + (air(x, z + 1) ? 1 : 0) == 1;
	}

	private int count(Material type) {
		// A split with limit -1 keeps trailing empty parts, so a match at the end still counts:
		// "AIR STONE AIR " split on "AIR " gives three parts, so the count is 2.
		return layer(65).split(type + " ", -1).length - 1;
	}

	@Test
	public void enableWritesDefaultsKeepsUserValuesAndNeedsWorldEdit() throws Exception {
		CONFIG.getParentFile().mkdirs();
		// A user value for one key; enabling must keep it and add the missing defaults around it.
		Files.write(CONFIG.toPath(), "valid-height: ' is too high.'\n".getBytes());
		assertEquals("[MazeCraft] MazeCraft v1.0 enabled!\n", select());
		String config = new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
		assertTrue(config.contains("valid-height: ' is too high.'"));
		assertTrue(config.contains("valid-block: ' is not a valid block, using LEAVES instead.'"));
		assertTrue(config.contains("ExampleRandomChest:\n  max-items: 4\n  ARROW: 6\n"));
		// The height 300 is rejected with the user's message text rather than the default.
		assertTrue(type("/maze create 1 stone 300").startsWith("\u00A7a300 is too high.\n"));
		server.stop();

		// Without WorldEdit the warning is logged at enable, and /maze create then asks for a
		// selection.
		assertTrue(start(false, "op").startsWith("[MazeCraft] Could not find WorldEdit on your server!"));
		assertEquals("\u00A7aMaze>Make a region selection first! \u00A76Using //wand from WorldEdit.\n", type("/maze create"));
		assertEquals("[MazeCraft] MazeCraft v1.0 disabled!\n", type("stop"));
	}

	@Test
	public void permissionAndConsoleSender() throws Exception {
		// The player is not an operator, so the command is refused and all 441 blocks stay air.
		start(true, "//pos1 0,64,0", "//pos2 20,64,20");
		assertEquals("\u00A7cYou need a permission to do this.\u00A77mazecraft.maze\n", type("/maze create 1 stone 2"));
		assertEquals(441, count(Material.AIR));
		// The op line prints first. "maze create" without a slash is sent from the console, which
		// gets the usage line from plugin.yml.
		assertEquals("/maze create [path_size] [block] [height]\n", type("op", "maze create").split("\n", 2)[1]);
	}

	@Test
	public void createBuildsAPerfectMazeWithFallBacks() throws Exception {
		select();
		// wool:14 gives block data 14, and height 2 fills layers 65 and 66, leaving 67 as empty as
		// the floor layer 64.
		assertEquals("\u00A7aMaze> generated.\u00A77 Type '/maze undo' to undo the maze.\n", type("/maze create 1 wool:14 2"));
		assertEquals(layer(65), layer(66));
		assertEquals(layer(64), layer(67));
		assertEquals(441, layer(64).split("AIR").length - 1);
		assertEquals(14, at(0, 65, 0).getData());
		// Each link between two air cells is counted once, through its +x or +z side. A connected
		// set of air cells with links equal to cells minus one has no loops: three cells in a row
		// give two links.
		int air = 0, links = 0;
		for(int x = 0; x <= 20; x++) {
			for(int z = 0; z <= 20; z++) {
				if(!air(x, z)) continue;
				// The edge of the selection is always wall.
				assertTrue(x > 0 && z > 0 && x < 20 && z < 20);
				air++;
				links += (air(x + 1, z) ? 1 : 0) + (air(x, z + 1) ? 1 : 0);
			}
		}
		assertEquals(air - 1, links);
		// Every air block is reached from (1,1) through air.
		boolean[][] seen = new boolean[21][21];
		// A breadth-first walk from (1,1). Cells on the edge are never air, so air() stops the
		// walk before seen is indexed out of range.
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>(Arrays.asList(new int[] {1, 1}));
		int reached = 0;
		while(!queue.isEmpty()) {
			int[] p = queue.poll();
			if(!air(p[0], p[1]) || seen[p[0]][p[1]]) continue;
			seen[p[0]][p[1]] = true;
			reached++;
			for(int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) queue.add(new int[] {p[0] + d[0], p[1] + d[1]});
		}
		assertEquals(air, reached);

		// All three arguments are invalid, so each fallback message prints in argument order.
		// Height 3 fills 65 to 67 and leaves 68 alone.
		assertTrue(type("/maze create x bad 300").startsWith("\u00A7ax is not a valid path size, using 1 instead.\n"
				+ "\u00A7abad is not a valid block, using LEAVES instead.\n\u00A7a300 is not a valid height, using 3 instead.\n"));
		assertEquals(Material.LEAVES, at(0, 67, 0).getType());
		assertEquals(Material.AIR, at(1, 67, 1).getType());
		assertEquals(Material.AIR, at(0, 68, 0).getType());
		// A selection one block thick is a grid one cell wide, all wall.
		assertTrue(type("//pos2 0,64,10", "/maze create 1 glass 1").endsWith("Maze> generated.\u00A77 Type '/maze undo' to undo the maze.\n"));
		assertEquals(Material.GLASS, at(0, 65, 5).getType());
	}

	@Test
	public void quotedArgumentsAreMerged() throws Exception {
		select();
		// Quotes are removed, and a quoted value with a space stays one argument.
		type("/maze create 1 \"stone\" 2");
		assertEquals(Material.STONE, at(0, 65, 0).getType());
		assertTrue(type("/maze create 1 \"bad block\" 2").startsWith("\u00A7abad block is not a valid block"));
	}

	@Test
	public void undoRemovesNewestFirstAndRestoresChestBlocks() throws Exception {
		select();
		// The layer is filled with dirt so that undo has to restore blocks that were not air.
		for(int x = 0; x <= 20; x++) {
			for(int z = 0; z <= 20; z++) at(x, 65, z).setType(Material.DIRT);
		}
		String dirt = layer(65);
		type("/maze create 2 stone 1");
		String first = layer(65);
		type("/maze create 1 glass 1", "/maze chests ExampleRandomChest");
		assertTrue(count(Material.CHEST) > 0);
		// One undo removes the newest maze together with the chests placed into it.
		assertEquals("\u00A7aMaze> Undo\n", type("/maze undo"));
		assertEquals(first, layer(65));
		type("/maze undo");
		assertEquals(dirt, layer(65));
		assertEquals("\u00A7cMaze> Nothing to undo!\n", type("/maze undo"));
	}

	@Test
	public void chestsGoOnDeadEnds() throws Exception {
		select();
		// At most 3 chests; each one holds max-items 4 stacks, drawn from the default
		// ExampleRandomChest section.
		type("/maze create 1 stone 2", "/maze chests ExampleRandomChest 3");
		List<String> section = Arrays.asList("ARROW", "BOW", "STONE_AXE", "APPLE", "LEATHER_HELMET", "FISHING_ROD", "IRON_SWORD");
		int chests = 0;
		for(int x = 1; x < 20; x++) {
			for(int z = 1; z < 20; z++) {
				if(at(x, 65, z).getType() != Material.CHEST) continue;
				chests++;
				assertTrue(deadEnd(x, z));
				int stacks = 0;
				for(ItemStack item : ((Chest) at(x, 65, z).getState()).getInventory().getContents()) {
					if(item == null) continue;
					stacks++;
					assertTrue(section.contains(item.getType().name()));
				}
				assertEquals(4, stacks);
			}
		}
		assertEquals(3, chests);

		type("/maze create 1 stone 2");
		// Dead ends are counted among the air cells. Without a maximum amount, every dead end gets
		// a chest.
		int deadEnds = 0;
		for(int x = 1; x < 20; x++) {
			for(int z = 1; z < 20; z++) deadEnds += air(x, z) && deadEnd(x, z) ? 1 : 0;
		}
		assertEquals("\u00A7a/maze chests <chest-id> \u00A77[max-amount]\n", type("/maze chests"));
		type("/maze chests NoSuchChest");
		assertEquals(0, count(Material.CHEST));
		type("/maze chests ExampleRandomChest");
		assertEquals(deadEnds, count(Material.CHEST));
	}

	@Test
	public void mazesExpireAndReloadRereadsConfig() throws Exception {
		select();
		// The undone maze's expiry must not take the newer maze that reuses its id.
		type("/maze create 1 stone 2", "/maze undo");
		for(int tick = 0; tick < 1200; tick++) server.getScheduler().tick();
		type("/maze create 1 stone 2");
		for(int tick = 0; tick < 1200; tick++) server.getScheduler().tick();
		assertEquals("\u00A7aMaze> Undo\n", type("/maze undo"));

		type("/maze create 1 stone 2");
		for(int tick = 0; tick < 2400; tick++) server.getScheduler().tick();
		type("/maze chests ExampleRandomChest");
		// An expired maze no longer takes chests.
		assertEquals(0, count(Material.CHEST));
		assertEquals("\u00A7cMaze> Nothing to undo!\n", type("/maze undo"));

		type("/maze create 1 stone 2");
		String config = new String(Files.readAllBytes(CONFIG.toPath()), StandardCharsets.UTF_8);
		// The edited message uses & colour codes, and reload turns them into §6.
		Files.write(CONFIG.toPath(), config.replace("' is not a valid height, using 3 instead.'", "' is &6too high.'").getBytes(StandardCharsets.UTF_8));
		assertTrue(type("/maze reload").endsWith("\u00A7aMazeCraft v1.0 reloaded!\n"));
		// Reload also empties the undo history.
		assertEquals("\u00A7cMaze> Nothing to undo!\n", type("/maze undo"));
		assertTrue(type("/maze create 1 stone 0").startsWith("\u00A7a0 is \u00A76too high.\n"));
	}
}
