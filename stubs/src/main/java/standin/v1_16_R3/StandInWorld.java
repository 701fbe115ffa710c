// Stand-in: a world of the stand-in server, a list of entities with places.
package standin.v1_16_R3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class StandInWorld implements World {

    private final String name;
    private final StandInServer server;
    final List<StandInEntity> entities = new ArrayList<>();

    StandInWorld(String name, StandInServer server) {
        this.name = name;
        this.server = server;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<LivingEntity> getLivingEntities() {
        List<LivingEntity> list = new ArrayList<>();
        for (StandInEntity e : entities)
            if (!e.isDead() && e.getWorld() == this)
                list.add(e);
        return list;
    }

    /**
     * Unlike Bukkit, which returns every entity in the box, this stub searches only living,
     * non-dead entities by their location point.
     */
    @Override
    public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z, Predicate<Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (LivingEntity e : getLivingEntities()) {
            Location o = e.getLocation();
            if (Math.abs(o.getX() - l.getX()) <= x && Math.abs(o.getY() - l.getY()) <= y
                && Math.abs(o.getZ() - l.getZ()) <= z && filter.test(e))
                list.add(e);
        }
        return list;
    }

    @Override
    public StandInEntity spawnEntity(Location location, EntityType type) {
        StandInEntity e = StandInEntity.create(server.nextId(), type, location);
        entities.add(e);
        return e;
    }
}
