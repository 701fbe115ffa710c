// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.loot;

import java.util.Collection;
import java.util.Random;

import org.bukkit.inventory.ItemStack;

public interface LootTable {

    Collection<ItemStack> populateLoot(Random random, LootContext context);
}
