// Stand-in for the Bukkit API of the Minecraft server: only what MazeCraft and the stand-in server call.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
