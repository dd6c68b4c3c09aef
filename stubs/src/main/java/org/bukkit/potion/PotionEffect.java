// Stand-in for the Bukkit server API: a potion effect as a player gets it.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
}
