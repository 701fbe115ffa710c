// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this event is not Cancellable.
 */
public class EntityDropItemEvent extends Event {

    private final Entity entity;
    private final Item drop;

    public EntityDropItemEvent(Entity entity, Item drop) {
        this.entity = entity;
        this.drop = drop;
    }

    public Entity getEntity() {
        return entity;
    }

    public Item getItemDrop() {
        return drop;
    }
}
