// Stand-in for the Minecraft server that hosts MazeCraft: one world, one player named Player, the
// WorldEdit stand-in, the plug-in loaded from plugin.yml, a clock of 20 ticks a second and typed
// commands. Run it with: mvn -B -q compile exec:java [-Dexec.args=--no-worldedit]
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private WorldEditPlugin worldEdit;
	public final World world = new World();
	public final Player player = new Player(world) {
		public void sendMessage(String message) {
			print(message);
		}
	};
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(message);
		}
	};

	public Server(boolean withWorldEdit, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.setServer(this);
		new File("plugins").mkdir();
		if(withWorldEdit) {
			worldEdit = (WorldEditPlugin) load(new Yaml().<Map<String, Object>>load("name: WorldEdit\nversion: 6\nmain: com.sk89q.worldedit.bukkit.WorldEditPlugin\n"
					+ "commands: {/pos1: {usage: //pos1 x,y,z}, /pos2: {usage: //pos2 x,y,z}}"));
		}
		load(new Yaml().<Map<String, Object>>load(getClass().getResourceAsStream("/plugin.yml")));
	}

	// Creates the main class that the description names, registers its commands and enables it.
	private JavaPlugin load(Map<String, Object> yml) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(yml);
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(this, description);
		pluginManager.addPlugin(description.getName(), plugin);
		for(String label : description.getCommands().keySet()) commands.put(label, plugin);
		plugin.setEnabled(true);
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public void print(String line) {
		out.println(line);
	}

	// One typed line: /label args by the player, op, deop, map Y, stop, or a command at the console.
	public void type(String line) {
		String[] words = line.split(" ");
		if(line.equals("stop")) {
			stop();
		} else if(line.equals("op") || line.equals("deop")) {
			player.setOp(line.equals("op"));
			print("Player is " + (line.equals("op") ? "now" : "no longer") + " an operator");
		} else if(words[0].equals("map") && words.length == 2) {
			map(Integer.parseInt(words[1]));
		} else {
			CommandSender sender = line.startsWith("/") ? player : console;
			words = (line.startsWith("/") ? line.substring(1) : line).split(" ");
			String name = words[0].toLowerCase();
			// Only the exact lower-cased name is looked up here; Bukkit also resolves aliases and
			// plugin-prefixed names.
			JavaPlugin plugin = commands.get(name);
			if(plugin == null) {
				sender.sendMessage("Unknown command.");
			} else if(!plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// The usage text is sent as written here; Bukkit first replaces <command> in it
				// with the typed label.
				sender.sendMessage((String) plugin.getDescription().getCommands().get(name).get("usage"));
			}
		}
	}

	// Layer y of the player's selection, a row per z: # a block, . air, C a chest; then each chest.
	private void map(int y) {
		Selection sel = worldEdit == null ? null : worldEdit.getSelection(player);
		if(sel == null) {
			print("Make a selection first: //pos1 x,y,z and //pos2 x,y,z");
			return;
		}
		List<String> chests = new ArrayList<String>();
		for(int z = sel.getMinimumPoint().getBlockZ(); z <= sel.getMaximumPoint().getBlockZ(); z++) {
			StringBuilder row = new StringBuilder();
			for(int x = sel.getMinimumPoint().getBlockX(); x <= sel.getMaximumPoint().getBlockX(); x++) {
				Block block = world.getBlockAt(x, y, z);
				if(block.getType() == Material.CHEST) {
					List<ItemStack> items = new ArrayList<ItemStack>(Arrays.asList(((Chest) block.getState()).getInventory().getContents()));
					items.removeIf(item -> item == null);
					chests.add("chest at " + x + "," + y + "," + z + ": " + items);
				}
				row.append(block.getType() == Material.AIR ? '.' : block.getType() == Material.CHEST ? 'C' : '#');
			}
			print(row.toString());
		}
		for(String chest : chests) print(chest);
	}

	public void stop() {
		for(org.bukkit.plugin.Plugin plugin : pluginManager.getPlugins()) ((JavaPlugin) plugin).setEnabled(false);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(!Arrays.asList(args).contains("--no-worldedit"), System.out);
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			try {
				for(String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
			} catch(Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.currentTimeMillis();
		while(true) {
			for(String line = lines.poll(); line != null; line = lines.poll()) {
				try {
					server.type(line);
				} catch(Exception e) {
					server.print("An internal error occurred: " + e);
				}
				if(line.equals("stop")) return;
			}
			server.getScheduler().tick();
			next += 50;
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
		}
	}
}
