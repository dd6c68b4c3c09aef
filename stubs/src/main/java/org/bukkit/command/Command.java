// Stand-in for the Bukkit server API: a plugin.yml command with its executor and tab completer.
package org.bukkit.command;

import java.util.List;

public class Command {

	private final String name;
	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public void execute(CommandSender sender, String label, String[] args) {
		if (!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage.replace("<command>", label));
		}
	}

	/**
	 * A null from the completer stays null here; Bukkit's PluginCommand then offers matching
	 * online player names.
	 */
	public List<String> tabComplete(CommandSender sender, String label, String[] args) {
		return completer == null ? null : completer.onTabComplete(sender, this, label, args);
	}
}
