// Stand-in for the Bukkit server API: the potion effect types that the plugin uses.
package org.bukkit.potion;

public enum PotionEffectType {
	NIGHT_VISION
}
