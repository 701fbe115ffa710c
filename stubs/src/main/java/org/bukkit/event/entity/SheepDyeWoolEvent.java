// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.event.entity;

import org.bukkit.DyeColor;
import org.bukkit.entity.Sheep;
import org.bukkit.event.Event;

public class SheepDyeWoolEvent extends Event {

    private final Sheep sheep;
    private final DyeColor color;

    public SheepDyeWoolEvent(Sheep sheep, DyeColor color) {
        this.sheep = sheep;
        this.color = color;
    }

    public Sheep getEntity() {
        return sheep;
    }

    public DyeColor getColor() {
        return color;
    }
}
