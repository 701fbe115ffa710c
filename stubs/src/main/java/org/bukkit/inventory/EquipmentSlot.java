// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
