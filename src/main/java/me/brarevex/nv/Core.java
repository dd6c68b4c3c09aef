/*
 * Plugin entry point: on enable it stores itself as the shared instance, hooks up the nv and
 * nvadmin command handlers, registers itself as an event listener, then loads the language
 * messages and writes the default config. Language loading copies every bundled language file into
 * a lang folder, picks the one named by the "language" option and hands it to Lang, falling back
 * to English or to Lang's built-in defaults. The admin reload subcommand calls these same loaders
 * again.
 */
package me.brarevex.nv;

import java.io.File;

import me.brarevex.nv.commands.AdminCMDs;
import me.brarevex.nv.commands.NightVision;
import me.brarevex.nv.utils.Lang;
import me.brarevex.nv.utils.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin implements Listener {
	
	/**
	 * Set in onEnable; the command and permission classes copy it into static fields when they
	 * first load, so it must be assigned before that.
	 */
	private static Core instance;
	public String Prefix = ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Options.Prefix"));
	public static YamlConfiguration LANG;
    public static File LANG_FILE;
	
	public static final Core getInstance() {
		return instance;
	}
	
	 public YamlConfiguration getLang() {
	  	return LANG;
	 }
	 
	 public File getLangFile() {
	    return LANG_FILE;
	 }

	 public void loadLang() {
	    File lang = new File(getDataFolder(), "lang");
	    if (!lang.exists()) {
	        lang.mkdir(); 
	    }

	    // Matched case-insensitively against each Language friendly name, so "German" selects
	    // german.yml.
	    String definedLanguage = this.getConfig().getString("language", "english");
	    File english = null;
	    File defined = null;
	    
	    for (Language lang_ : Language.values()) {
	        
	    	String fileName = lang_.getFriendlyName() + ".yml";
	        File set = new File(lang, fileName);
	        
	        if (lang_ == Language.ENGLISH) {
	            english = set;
	        }
	        
	        if (definedLanguage.equalsIgnoreCase(lang_.getFriendlyName())) {
	            defined = set;
	        }
	        
	        // With false, saveResource leaves an existing file alone, so edits to copied files
	        // survive every reload.
	        if (!set.exists()) {
	            saveResource("lang/" + fileName, false); 
	        }
	    }

	    if (defined != null) {
	    	// The chosen file can still be missing if copying it failed; English is then used
	    	// instead.
	    	if(!defined.exists()) {
	    		getLogger().severe("Failed to load language for " + definedLanguage + ". Defaulting to English.");
	    		defined = english; 
	    	}
		}

	    // Reached when "language" names no Language value; Lang then gets an empty file, so every
	    // message takes its built-in default.
	    if (defined == null) {
	        getLogger().severe("Failed to load custom language settings. Loading plugin defaults. This should never happen, go ask for help.");
	        Lang.setFile(new YamlConfiguration());
	        return; 
	    }

	    YamlConfiguration config = YamlConfiguration.loadConfiguration(defined);
	    LANG = config;
	    LANG_FILE = defined;
	    Lang.setFile(config);
	    getLogger().info("Loaded lang for " + definedLanguage);
	 }
	 
	 public void loadConfig() {
		saveDefaultConfig();
	 }
	
	public void onEnable() {
		
		// Set first because the handlers created in registerCommands read it into static fields as
		// their classes load.
		instance = this;
		
		registerCommands();
		registerEvents();
		loadLang();
		loadConfig();
		
	}
	
	private void registerEvents() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	
	private void registerCommands(){
		getCommand("nv").setExecutor(new NightVision());
		getCommand("nvadmin").setExecutor(new AdminCMDs());
		getCommand("nvadmin").setTabCompleter(new AdminCMDs());
	}

}
