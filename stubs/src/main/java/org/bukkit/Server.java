// Stand-in for the Bukkit server: a console server that loads one plugin jar and reads lines from
// standard input: "join NAME", "perm NAME NODE", "NAME /LABEL ARGS..." and "tab NAME /LABEL ARGS...".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = message -> print("[console] " + message);
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s %4$s] %5$s%n");
		Server server = Bukkit.getServer();
		server.enable(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				server.run(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void enable(File jar) throws Exception {
		plugin = JavaPlugin.load(jar);
		plugin.onEnable();
	}

	public void run(String line) {
		boolean tab = line.startsWith("tab ");
		String[] words = (tab ? line.substring(4) : line).split(" ", tab ? -1 : 0);
		if (words[0].equals("join")) {
			players.put(words[1].toLowerCase(), new Player(words[1]));
			print(words[1] + " joined");
			return;
		}
		boolean perm = words[0].equals("perm");
		String name = words[perm ? 1 : 0];
		CommandSender sender = name.equals("console") ? console : getPlayer(name);
		Command command = perm || !words[1].startsWith("/") ? null : plugin.getCommand(words[1].substring(1));
		String[] args = Arrays.copyOfRange(words, 2, words.length);
		if (sender == null) {
			print(name + " is not online");
		} else if (perm) {
			((Player) sender).permissions.add(words[2]);
		} else if (command == null) {
			print("Unknown command " + words[1]);
		} else if (tab) {
			print(String.valueOf(command.tabComplete(sender, words[1].substring(1), args)));
		} else {
			command.execute(sender, words[1].substring(1), args);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Only a full name, in any case, finds a player in this stub; Bukkit's getPlayer also returns
	 * an online player whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public void print(String text) {
		System.out.println(text.replaceAll("§.", ""));
	}
}
