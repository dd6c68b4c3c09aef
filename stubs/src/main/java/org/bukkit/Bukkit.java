// Stand-in for the Bukkit server API: the one server of this JVM.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

	private static final Server server = new Server();

	public static Server getServer() {
		return server;
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}
}
