// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender, AnimalTamer {

    PlayerInventory getInventory();

    boolean hasPermission(String name);

    boolean isSneaking();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
