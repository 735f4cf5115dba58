// Stand-in for the Bukkit API of the Minecraft server: only what MazeCraft and the stand-in server call.
package org.bukkit.plugin;

public interface Plugin {

	boolean isEnabled();
}
