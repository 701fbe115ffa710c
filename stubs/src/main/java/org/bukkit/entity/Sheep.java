// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.entity;

import org.bukkit.DyeColor;

public interface Sheep extends Ageable {

    DyeColor getColor();

    void setColor(DyeColor color);
}
