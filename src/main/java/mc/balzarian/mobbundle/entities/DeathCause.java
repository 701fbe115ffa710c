/*
 * Groups Bukkit damage causes into a few named death categories. Each constant's constructor
 * registers itself in a shared static map keyed by damage cause. Lookups by cause, lookups by name
 * and the list of all categories all read from that map.
 */
package mc.balzarian.mobbundle.entities;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.event.entity.EntityDamageEvent;

public final class DeathCause {

    /**
     * This map must be declared before the constants, because static initializers run in textual
     * order and each constructor writes into it.
     */
    private static final Map<EntityDamageEvent.DamageCause, DeathCause> CAUSES = new HashMap<>();

    public static final DeathCause KILL = new DeathCause("KILL", EntityDamageEvent.DamageCause.ENTITY_ATTACK, EntityDamageEvent.DamageCause.ENTITY_SWEEP_ATTACK);
    public static final DeathCause EXPLODE = new DeathCause("EXPLODE", EntityDamageEvent.DamageCause.BLOCK_EXPLOSION, EntityDamageEvent.DamageCause.ENTITY_EXPLOSION);
    public static final DeathCause FALL = new DeathCause("FALL", EntityDamageEvent.DamageCause.FALL);
    public static final DeathCause FIRE = new DeathCause("FIRE", EntityDamageEvent.DamageCause.FIRE, EntityDamageEvent.DamageCause.FIRE_TICK);
    public static final DeathCause LAVA = new DeathCause("LAVA", EntityDamageEvent.DamageCause.LAVA, EntityDamageEvent.DamageCause.MELTING);
    public static final DeathCause MAGMA = new DeathCause("MAGMA", EntityDamageEvent.DamageCause.HOT_FLOOR);

    private final String name;

    /**
     * Constants with several causes appear once per cause among the map values (KILL twice), so
     * distinct collapses them. The order follows HashMap iteration, not declaration.
     */
    public static DeathCause[] values() {
        return CAUSES.values().stream().distinct().toArray(DeathCause[]::new);
    }

    /**
     * Returns null for any cause no constant registered.
     */
    public static DeathCause get(EntityDamageEvent.DamageCause cause) {
        return CAUSES.get(cause);
    }

    /**
     * Matching ignores case, so "kill" yields KILL. Returns null when nothing matches.
     */
    public static DeathCause valueOf(String name) {
        for (Map.Entry<EntityDamageEvent.DamageCause, DeathCause> e : CAUSES.entrySet()) {
            if (e.getValue().name.equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    /**
     * A cause claimed by a later constant would overwrite the earlier mapping.
     */
    private DeathCause(String name, EntityDamageEvent.DamageCause... causes) {
        this.name = name;
        for (EntityDamageEvent.DamageCause cause : causes)
            CAUSES.put(cause, this);
    }

    public String getName() {
        return name;
    }
}
