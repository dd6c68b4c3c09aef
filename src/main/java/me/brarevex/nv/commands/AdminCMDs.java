/*
 * Handles /nvadmin for players only: after the general admin check, "reload" re-reads the config
 * and language files and "list" shows the subcommand list, each behind its own permission. Tab
 * completion suggests those two subcommands for the first argument.
 */
package me.brarevex.nv.commands;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import me.brarevex.nv.Core;
import me.brarevex.nv.utils.Lang;
import me.brarevex.nv.utils.Permissions;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class AdminCMDs implements CommandExecutor, TabCompleter{

	static Core core = Core.getInstance();
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.PLAYER_ONLY).replace("%prefix%", core.Prefix));
			return true;
		}
		
		Player p = (Player)sender;
		
		// A denied check has already sent the permission message, so the else branches here only
		// return.
		if(Permissions.nvAdmin(p)) {
			
			if(args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.INVALID_USAGE).replace("%prefix%", core.Prefix));
				return true;
			}
			
			if(args[0].equalsIgnoreCase("reload")) {
				
				if(Permissions.nvAdminReload(p)) {
				
					// The confirmation is sent before reloading, so it is rendered from the
					// messages that were loaded before the reload.
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.FILES_RELOADED).replace("%prefix%", core.Prefix));
					core.reloadConfig();
					core.loadConfig();
					core.loadLang();
					return true;
				
				}else {
				
					return true;
				
				}
			
			}else if(args[0].equalsIgnoreCase("list")) {
				
				if(Permissions.nvAdminList(p)) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.ADMIN_ARG_LIST).replace("%prefix%", core.Prefix));
					return true;
				}else {
					return true;
				}
				
			}
			
		}else {
			return true;
		}
		
		// Reached when the first argument is neither reload nor list.
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.PERMISSION_ERROR).replace("%prefix%", core.Prefix));
		return true;
	    }
		
	public java.util.List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		final List<String> arg0 = Arrays.asList("reload", "list");
	    final List<String> fList = Lists.newArrayList();

	    // Example: "re" yields [reload] and an empty argument yields both; any other argument
	    // count returns null, which lets Bukkit fall back to its default completion.
	    if (args.length == 1) {
	        for (final String s : arg0) {
	            if (s.toLowerCase().startsWith(args[0].toLowerCase())) {
	                fList.add(s);
	            }
	        }
	        return fList;
	    }

	    return null;
	}
}
