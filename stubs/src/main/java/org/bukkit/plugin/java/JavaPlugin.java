// Stand-in for the Bukkit server API: a plugin loaded from its jar, with its plugin.yml commands, its
// data folder plugins/<name>/ and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

public class JavaPlugin {

	private static YamlConfiguration loading;
	private final YamlConfiguration description = loading;
	private final File dataFolder = new File("plugins", description.getString("name"));
	private final Map<String, Command> commands = new HashMap<>();
	private YamlConfiguration config;

	/** Builds the main class named by plugin.yml in a class loader of its own. */
	public static JavaPlugin load(File jar) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		loading = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		return (JavaPlugin) loader.loadClass(loading.getString("main")).getDeclaredConstructor().newInstance();
	}

	public void onEnable() {
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		// Bukkit gives a PluginLogger that prefixes each message with the plugin's name; here it
		// is the plain java.util.logging logger of that name, with no prefix.
		return Logger.getLogger(description.getString("name"));
	}

	public Command getCommand(String name) {
		if (description.getString("commands." + name) == null) {
			return null;
		}
		return commands.computeIfAbsent(name, key -> new Command(key, description.getString("commands." + key + ".usage")));
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		// A jar without config.yml fails here; Bukkit's reloadConfig then just sets no defaults.
		config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(resource("config.yml"), StandardCharsets.UTF_8)));
	}

	public void saveDefaultConfig() {
		saveResource("config.yml", false);
	}

	public void saveResource(String path, boolean replace) {
		InputStream in = resource(path);
		if (in == null) {
			throw new IllegalArgumentException("The jar has no resource " + path);
		}
		File file = new File(dataFolder, path);
		try (in) {
			if (replace || !file.exists()) {
				file.getParentFile().mkdirs();
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private InputStream resource(String path) {
		return getClass().getClassLoader().getResourceAsStream(path);
	}
}
