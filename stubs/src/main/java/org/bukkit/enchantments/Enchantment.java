// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.enchantments;

public final class Enchantment {

    public static final Enchantment ARROW_DAMAGE = new Enchantment();

    private Enchantment() {
    }
}
