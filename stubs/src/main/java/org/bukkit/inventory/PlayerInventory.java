// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * 36 slots; the held hotbar slot (0 to 8) is the main hand. The off hand is a slot of its own.
 */
public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];
    private ItemStack offHand;
    private int held;

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** Puts the item into the first free slot, if there is one. */
    public void addItem(ItemStack item) {
        for (int i = 0; i < slots.length; i++)
            if (slots[i] == null || slots[i].getType() == Material.AIR) {
                slots[i] = item;
                return;
            }
    }

    public int getHeldItemSlot() {
        return held;
    }

    public void setHeldItemSlot(int slot) {
        held = slot;
    }

    public ItemStack getItemInMainHand() {
        return orAir(slots[held]);
    }

    public ItemStack getItemInOffHand() {
        return orAir(offHand);
    }

    public void setItemInOffHand(ItemStack item) {
        offHand = item;
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR) : item;
    }
}
