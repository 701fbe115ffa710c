// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {

    /**
     * Only some of Bukkit's causes; PROJECTILE and CONTACT, among others, are missing.
     */
    public enum DamageCause {
        ENTITY_ATTACK, ENTITY_SWEEP_ATTACK, BLOCK_EXPLOSION, ENTITY_EXPLOSION, FALL, FIRE, FIRE_TICK, LAVA, MELTING,
        HOT_FLOOR, DROWNING, SUFFOCATION, VOID
    }

    private final DamageCause cause;
    private double damage;

    public EntityDamageEvent(DamageCause cause, double damage) {
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }
}
