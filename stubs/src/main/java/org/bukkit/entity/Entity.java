// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    EntityType getType();

    World getWorld();

    Location getLocation();

    void remove();

    boolean isDead();
}
