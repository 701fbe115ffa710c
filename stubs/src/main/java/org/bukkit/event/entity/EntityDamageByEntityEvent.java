// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

    private final Entity damager;

    public EntityDamageByEntityEvent(Entity damager, DamageCause cause, double damage) {
        super(cause, damage);
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }
}
