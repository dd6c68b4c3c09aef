/*
 * Runs the plugin's commands end to end on the console server in this JVM and checks the exact
 * text they print. enable clears the data folder, captures the plugin's logger into log, loads the
 * plugin and sets up three players with their nodes. Each test then goes through run, which sends
 * one console line and returns what standard output got while it ran. Tests that change config.yml
 * or a language file write the file, reload, and restore it in a finally block. The server, data
 * folder and granted nodes are shared by all tests, and the class fixes no order for them.
 */
package me.brarevex.nv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drives the plugin as the console server loads it, once per test JVM. Alex holds every node, Bob
 * none, Carol only nv.admin. Each test leaves the files and effects as it found them.
 */
class PluginTest {

	static final Server server = Bukkit.getServer();
	/**
	 * The console server's JavaPlugin.getLogger returns the java.util.logging logger named after
	 * plugin.yml's name. The data folder being plugins/nv shows that name is nv, so a handler
	 * added here sees the plugin's log lines.
	 */
	static final Logger logger = Logger.getLogger("nv");
	static final List<String> log = new ArrayList<>();
	/**
	 * The permission-denied reply as it follows the "[name]" prefix that a player's sendMessage
	 * adds; the assertions expect a space before the newline.
	 */
	static final String denied = " [NV] Sorry but you cannot run this command as you are lacking permissions \n";

	@BeforeAll
	static void enable() throws Exception {
		// Deletes what an earlier run left so that enable writes the config and language files
		// afresh. The reverse sort puts each file before its folder, since File.delete removes
		// only empty folders.
		if (Files.exists(Path.of("plugins/nv"))) {
			try (Stream<Path> files = Files.walk(Path.of("plugins/nv"))) {
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		// Registered before enable so that the "Loaded lang" line logged while the plugin enables
		// is kept for the enable test.
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
		// Reads plugin.yml from this folder through a class loader of its own, builds the main
		// class and calls onEnable.
		server.enable(new File("classes"));
		// Each join comes before the perm lines for that name, because perm looks the player up
		// and only prints "is not online" for a name that has not joined.
		for (String line : List.of("join Alex", "join Bob", "join Carol", "perm Carol nv.admin", "perm Alex nv.use", "perm Alex nv.target", "perm Alex nv.admin", "perm Alex nv.admin.reload", "perm Alex nv.admin.list")) {
			server.run(line);
		}
	}

	static String run(String line) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// System.out is swapped for an autoflushing buffer only while this one line runs, so the
		// result holds just the lines printed for it. The finally block restores the console even
		// when the command throws.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			server.run(line);
		} finally {
			System.setOut(console);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Replaces text in a file of the data folder, then reloads as Alex. */
	static void edit(String file, String from, String to) throws IOException {
		Path path = Path.of("plugins/nv", file);
		// replace changes every occurrence. If from is absent, the file is rewritten unchanged and
		// the reload still runs, so a wrong from string silently leaves the setting as it was.
		Files.writeString(path, Files.readString(path).replace(from, to));
		// Reloading through the command, as the player with every node, makes the plugin read the
		// edited file before the next assertion.
		run("Alex /nvadmin reload");
	}

	@Test
	void enableWritesConfigAndLanguageFiles() {
		for (String file : List.of("config.yml", "lang/english.yml", "lang/dutch.yml", "lang/german.yml")) {
			assertTrue(new File("plugins/nv", file).exists(), file);
		}
		assertTrue(log.contains("Loaded lang for english"), log.toString());
		assertEquals(new File("plugins/nv/lang/english.yml"), Core.getInstance().getLangFile());
	}

	@Test
	void nvTogglesOwnNightVision() {
		// The "gets PotionEffect" line is printed by the player's addPotionEffect before the
		// plugin's own message. The second /nv removes the effect, so the test leaves the player
		// without it.
		assertEquals("Alex gets PotionEffect[type=NIGHT_VISION, duration=999999999, amplifier=1, ambient=false, particles=false]\n[Alex] (!) Night Vision Enabled (!)\n", run("Alex /nv"));
		assertTrue(run("Alex /nv").endsWith("[Alex] (!) Night Vision Disabled (!)\n"));
		// The console is a sender but not a player, so /nv refuses it.
		assertEquals("[console] [NV] Sorry but only player's can run this command!\n", run("console /nv"));
	}

	@Test
	void nvWithNameTogglesTarget() {
		// Lower-case bob still finds the player because the server keys players by lower-cased
		// name; the replies use the display name as given at join.
		String on = run("Alex /nv bob");
		assertTrue(on.contains("\n[Bob] (!) Night Vision Enabled (!)\n[Alex] [NV] You have enabled Bob's night vision\n"), on);
		String off = run("Alex /nv Bob");
		assertTrue(off.contains("\n[Bob] (!) Night Vision Disabled (!)\n[Alex] [NV] You have disabled Bob's night vision\n"), off);
		assertEquals("[Alex] [NV] Cannot find Nobody!\n", run("Alex /nv Nobody"));
		assertEquals("[Alex] /nv [player]\n", run("Alex /nv a b"));
	}

	@Test
	void permissionNodesGuardCommandsWhileSwitchedOn() throws IOException {
		assertTrue(run("Bob /nv").startsWith("[Bob]" + denied));
		assertTrue(run("Bob /nvadmin list").startsWith("[Bob]" + denied));
		assertTrue(run("Carol /nvadmin reload").startsWith("[Carol]" + denied));
		assertTrue(run("Carol /nvadmin list").startsWith("[Carol]" + denied));
		// With Use-Permissions off, senders without nodes pass. The finally block turns it back on
		// so that later tests still see denials.
		edit("config.yml", "Use-Permissions: true", "Use-Permissions: false");
		try {
			assertTrue(run("Bob /nv").endsWith("[Bob] (!) Night Vision Enabled (!)\n"));
			// A second /nv switches the effect off again so that the player keeps no effect into
			// other tests.
			run("Bob /nv");
			assertEquals("[Bob] [NV] List: reload\n", run("Bob /nvadmin list"));
		} finally {
			edit("config.yml", "Use-Permissions: false", "Use-Permissions: true");
		}
	}

	@Test
	void reloadReadsConfigAndLanguageAgain() throws IOException {
		assertEquals("[Alex] [NV] .yml's has been reloaded!\n", run("Alex /nvadmin reload"));
		edit("config.yml", "language: english", "language: german");
		try {
			// The German list reply shows that the reload picked up the language key from
			// config.yml.
			assertEquals("[Alex] [NV] Liste: reload\n", run("Alex /nvadmin list"));
			assertEquals(new File("plugins/nv/lang/german.yml"), Core.getInstance().getLangFile());
			// getLang holds the raw file text with %prefix% and &-codes. The reply above shows
			// both replaced, and the server's print strips the § codes that colour translation
			// leaves.
			assertEquals("%prefix% &7Liste: &breload", Core.getInstance().getLang().getString("admin_arg_list"));
		} finally {
			edit("config.yml", "language: german", "language: english");
		}
		Path english = Path.of("plugins/nv/lang/english.yml");
		// Overwrites english.yml with a single key. The list reply shows that key is read, and the
		// bare /nvadmin reply below shows that message unchanged by the one-key file.
		Files.writeString(english, "admin_arg_list: '%prefix% Edited'\n");
		run("Alex /nvadmin reload");
		try {
			assertEquals("[Alex] [NV] Edited\n", run("Alex /nvadmin list"));
			assertEquals("[Alex] Usage: /nvadmin <list/(HitTab)>\n", run("Alex /nvadmin"));
		} finally {
			Files.delete(english);
			run("Alex /nvadmin reload");
		}
	}

	@Test
	void unknownLanguageTakesTheDefaultMessages() throws IOException {
		// Through german first, so that a language file left over from before would show.
		edit("config.yml", "language: english", "language: german");
		// The failure line checked below is expected because no french language file is set up.
		edit("config.yml", "language: german", "language: french");
		try {
			assertTrue(log.contains("Failed to load custom language settings. Loading plugin defaults. This should never happen, go ask for help."));
			// After the failure, the list reply is the English text, so the fallback messages are
			// the English ones.
			assertEquals("[Alex] [NV] List: reload\n", run("Alex /nvadmin list"));
		} finally {
			edit("config.yml", "language: french", "language: english");
		}
	}

	@Test
	void nvadminAnswersListUsageAndAnythingElse() {
		assertEquals("[Alex] [NV] List: reload\n", run("Alex /nvadmin list"));
		assertEquals("[Alex] Usage: /nvadmin <list/(HitTab)>\n", run("Alex /nvadmin"));
		// An argument other than list gets the permission-denied reply, not the usage, even for
		// the player with every node.
		assertEquals("[Alex]" + denied, run("Alex /nvadmin foo"));
		assertEquals("[console] [NV] Sorry but only player's can run this command!\n", run("console /nvadmin"));
	}

	@Test
	void tabCompletesTheFirstArgumentOnly() {
		// Tab lines are split with limit -1, so the trailing space yields an empty last argument
		// and both suggestions come back.
		assertEquals("[reload, list]\n", run("tab Alex /nvadmin "));
		// RE gives reload, so the prefix is matched without regard to case.
		assertEquals("[reload]\n", run("tab Alex /nvadmin RE"));
		// Completing a second argument gives null, which print shows as the text null.
		assertEquals("null\n", run("tab Alex /nvadmin reload "));
	}
}
