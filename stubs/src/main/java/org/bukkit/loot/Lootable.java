// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.loot;

public interface Lootable {

    LootTable getLootTable();
}
