// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.enchantments;

public final class Enchantment {

    public static final Enchantment ARROW_DAMAGE = new Enchantment("power");

    private final String key;

    private Enchantment(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
