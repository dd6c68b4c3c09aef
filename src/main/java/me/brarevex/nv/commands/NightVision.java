/*
 * Handles /nv: with no arguments it toggles night vision on the sender; with one player name it
 * toggles it on that online player and reports to both. Toggling removes the effect if present,
 * else adds a near-endless one. Permission checks come from Permissions and send their own denial
 * messages; a false return lets Bukkit show the command's usage.
 */
package me.brarevex.nv.commands;

import me.brarevex.nv.Core;
import me.brarevex.nv.utils.Lang;
import me.brarevex.nv.utils.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class NightVision implements CommandExecutor {

	/**
	 * Read when the class loads, which happens in Core.registerCommands after the instance is set.
	 */
	static Core core = Core.getInstance();

	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
	
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.PLAYER_ONLY).replace("%prefix%", core.Prefix));
			return true;
		}
		
		Player p = (Player)sender;
		
		
		// A denial here has already messaged the player; with arguments, execution still goes on to
		// the target check below.
		if(Permissions.nvUse(p)) {
			
			// For any other command name, execution continues to the target check below.
			if(cmd.getName().equalsIgnoreCase("nv")) {
			
				if(args.length == 0) {
				
					if(p.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
					
						p.removePotionEffect(PotionEffectType.NIGHT_VISION);
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.NIGHTVISION_OFF).replace("%prefix%", core.Prefix));
						return true;
					
					} else {
					
						// Duration 999999999 ticks is about 578 days at 20 ticks per second, and
						// amplifier 1 means level II; Options.Particles sets both the ambient and
						// the particle flags.
						p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 999999999, 1, core.getConfig().getBoolean("Options.Particles"), core.getConfig().getBoolean("Options.Particles")));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.NIGHTVISION_ON).replace("%prefix%", core.Prefix));
						return true;
					
					}
				}
			}
		} else if(args.length == 0) {
			return true;
		}
	
		// Reached with one or more arguments. When the sender has no Use permission, it can also send
		// a second permission error.
		if(Permissions.nvTarget(p)) {
		
			if(args.length == 1) {
			
				Player target = Bukkit.getPlayer(args[0]);
				
				// A null result means no online player matched the name, which is reported with
				// the typed name as %target%.
				if(target != null && target.isOnline()) {
				
					if(target.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
					
						target.removePotionEffect(PotionEffectType.NIGHT_VISION);
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.NIGHTVISION_OFF).replace("%prefix%", core.Prefix));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.TARGET_NIGHTVISION_OFF).replace("%target%", target.getDisplayName()).replace("%prefix%", core.Prefix));
						return true;
					
					} else {
					
						target.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 999999999, 1, core.getConfig().getBoolean("Options.Particles"), core.getConfig().getBoolean("Options.Particles")));
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.NIGHTVISION_ON).replace("%prefix%", core.Prefix));
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.TARGET_NIGHTVISION_ON).replace("%target%", target.getDisplayName()).replace("%prefix%", core.Prefix));
						return true;
					
					}
				
				}else {
				
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.PLAYER_OFFLINE).replace("%target%", args[0]).replace("%prefix%", core.Prefix));
					return true;
				
				}
			
			}
		}
		// Reached with two or more arguments, or when the target check fails.
		return false;
	}
}
