// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.loot;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/** The stand-in's loot tables read only the looted entity. */
public final class LootContext {

    private final Entity looted;

    private LootContext(Entity looted) {
        this.looted = looted;
    }

    public Entity getLootedEntity() {
        return looted;
    }

    public static final class Builder {

        private Entity looted;

        public Builder(Location location) {
        }

        public Builder lootedEntity(Entity entity) {
            looted = entity;
            return this;
        }

        public Builder killer(Player player) {
            return this;
        }

        public LootContext build() {
            return new LootContext(looted);
        }
    }
}
