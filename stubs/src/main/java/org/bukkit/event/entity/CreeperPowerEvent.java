// Stand-in for the Bukkit API (not Bukkit): only what MobBundle and bStats call.
package org.bukkit.event.entity;

import org.bukkit.entity.Creeper;
import org.bukkit.entity.LightningStrike;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's CreeperPowerEvent, this stub has no power cause and no handler list.
 */
public class CreeperPowerEvent extends Event implements Cancellable {

    private final Creeper creeper;
    private final LightningStrike lightning;
    private boolean cancelled;

    public CreeperPowerEvent(Creeper creeper, LightningStrike lightning) {
        this.creeper = creeper;
        this.lightning = lightning;
    }

    public Creeper getEntity() {
        return creeper;
    }

    public LightningStrike getLightning() {
        return lightning;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
