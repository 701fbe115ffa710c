// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.event.entity;

import org.bukkit.entity.Sheep;
import org.bukkit.event.Event;

public class SheepDyeWoolEvent extends Event {

    private final Sheep sheep;

    public SheepDyeWoolEvent(Sheep sheep) {
        this.sheep = sheep;
    }

    public Sheep getEntity() {
        return sheep;
    }
}
