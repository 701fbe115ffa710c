// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.entity;

public interface Chicken extends Ageable {
}
