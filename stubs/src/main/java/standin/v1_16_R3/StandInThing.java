// Stand-in: what every entity of the stand-in server has.
package standin.v1_16_R3;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class StandInThing implements Entity {

    final int id;
    private final EntityType type;
    Location location;
    private boolean dead;

    StandInThing(int id, EntityType type, Location location) {
        this.id = id;
        this.type = type;
        this.location = location;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    /** Takes the entity out of its world. It keeps its data. */
    @Override
    public void remove() {
        dead = true;
    }

    @Override
    public boolean isDead() {
        return dead;
    }
}
