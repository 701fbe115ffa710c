// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.entity;

import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.persistence.PersistentDataContainer;

public interface LivingEntity extends Entity {

    String getCustomName();

    void setCustomName(String name);

    void setCustomNameVisible(boolean visible);

    PersistentDataContainer getPersistentDataContainer();

    boolean isLeashed();

    EntityDamageEvent getLastDamageCause();

    Player getKiller();
}
