// Stand-in: the one player of the stand-in server, an op, played from the console.
package standin.v1_16_R3;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInEntity implements Player {

    private final StandInServer server;
    private final PlayerInventory inventory = new PlayerInventory();
    /** Grants and denials, as a permissions plugin would set them. */
    final Map<String, Boolean> permissions = new HashMap<>();
    boolean sneaking;

    StandInPlayer(int id, Location location, StandInServer server) {
        super(id, EntityType.PLAYER, location);
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[Player] " + message);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    /** A grant or denial if set, else plugin.yml's default for an op; undeclared means op. */
    @Override
    public boolean hasPermission(String name) {
        Boolean set = permissions.get(name);
        if (set != null)
            return set;
        String def = server.permissionDefault(name);
        return def == null || !def.equals("false") && !def.equals("not op");
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("[Player hears] " + sound);
    }
}
