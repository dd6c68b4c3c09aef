/*
 * Permission checks for the commands, each driven by config: when the matching Use-Permissions
 * option is false every player passes, otherwise the player must hold the node named in config. A
 * failed check sends the permission error message before returning false, so callers only need to
 * return. The player checks share Options.Use-Permissions and the admin checks share
 * Options.Admin.Use-Permissions.
 */
package me.brarevex.nv.utils;

import me.brarevex.nv.Core;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Permissions {

	/**
	 * Captured on first use of this class, during a command, after Core.onEnable has set the
	 * instance.
	 */
	static Core core = Core.getInstance();

	public static boolean nvUse(Player p) {

		if(core.getConfig().getBoolean("Options.Use-Permissions") == true){
			if(p.hasPermission(core.getConfig().getString("Options.Permission-Node"))) {
				return true;
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.PERMISSION_ERROR).replace("%prefix%", core.Prefix));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Same as nvUse but with the Permission-Node-Target node, used for toggling other players.
	 */
	public static boolean nvTarget(Player p) {
		
		if(core.getConfig().getBoolean("Options.Use-Permissions") == true){
			if(p.hasPermission(core.getConfig().getString("Options.Permission-Node-Target"))) {
				return true;
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.PERMISSION_ERROR).replace("%prefix%", core.Prefix));
				return false;
			}
		}
		return true;
	}
	
	/**
	 * General gate for /nvadmin; reload and list then each need their own node as well.
	 */
	public static boolean nvAdmin(Player p) {

		if(core.getConfig().getBoolean("Options.Admin.Use-Permissions") == true){
			if(p.hasPermission(core.getConfig().getString("Options.Admin.Permission-Node"))) {
				return true;
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.PERMISSION_ERROR).replace("%prefix%", core.Prefix));
				return false;
			}
		}
		return true;
	}
	
	public static boolean nvAdminReload(Player p) {
		
		if(core.getConfig().getBoolean("Options.Admin.Use-Permissions") == true){
			if(p.hasPermission(core.getConfig().getString("Options.Admin.Permission-Node-Reload"))) {
				return true;
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.PERMISSION_ERROR).replace("%prefix%", core.Prefix));
				return false;
			}
		}
		return true;
	}
	
	public static boolean nvAdminList(Player p) {
		
		if(core.getConfig().getBoolean("Options.Admin.Use-Permissions") == true){
			if(p.hasPermission(core.getConfig().getString("Options.Admin.Permission-Node-List"))) {
				return true;
			} else {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', "" + Lang.PERMISSION_ERROR).replace("%prefix%", core.Prefix));
				return false;
			}
		}
		return true;
	}
}
