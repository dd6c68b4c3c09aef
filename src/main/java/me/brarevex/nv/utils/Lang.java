/*
 * Chat messages keyed by a YAML path with a built-in default; toString reads the current language
 * file set by Core.loadLang, uses the default when the path is absent, and converts & color codes.
 * Callers turn a value into text with "" + Lang.X and replace %prefix% and %target% themselves.
 */
package me.brarevex.nv.utils;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public enum Lang {

    PERMISSION_ERROR("permission_error","%prefix% &cSorry but you cannot run this command as you are lacking permissions"),
    PLAYER_ONLY("player_only","%prefix% &cSorry but only player's can run this command!"),
    NIGHTVISION_ON("nightvision_on", "&c(!) &5Night Vision &aEnabled &c(!)"),
    NIGHTVISION_OFF("nightvision_off", "&c(!) &5Night Vision &cDisabled &c(!)"),
    PLAYER_OFFLINE("player_offline", "%prefix% &7Cannot find &e%target%&7!"),
    TARGET_NIGHTVISION_ON("target_nightvision_on", "%prefix% &7You have &aenabled &e%target%'s &7night vision"),
    TARGET_NIGHTVISION_OFF("target_nightvision_off", "%prefix% &7You have &cdisabled &e%target%'s &7night vision"),
    INVALID_USAGE("invalid_usage", "&cUsage: &7/nvadmin <list/(HitTab)>"),
    FILES_RELOADED("files_reloaded", "%prefix% &7.yml's has been &areloaded&7!"),
    ADMIN_ARG_LIST("admin_arg_list", "%prefix% &7List: &breload");

    private final String path;
    private final String def;
    /**
     * Shared by all constants; setFile must have been called before any message is rendered.
     */
    private static YamlConfiguration LANG;
    

    Lang(String path, String def) {
        this.path = path;
        this.def = def;
    }


    public static void setFile(YamlConfiguration config) {
        LANG = config;
    }

    @Override
    public String toString() {
    	// Only the permission error message gets the extra trailing space.
    	if (this == PERMISSION_ERROR)
            return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, def)) + " ";
        return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, def));
    }
    

    public String getDefault() {
        return this.def;
    }

    public String getPath() {
        return this.path;
    }
}
