// Stand-in: the console of the stand-in server, where a person plays the game's part line by line.
package standin.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.loot.LootContext;
import org.bukkit.loot.Lootable;

public final class Console {

    private static final String[] LINES = {"/<command>", "tab /<command>", "tick [n]", "stop", "spawn <TYPE> [count] [spawner]",
        "list", "kill <id> [CAUSE]", "tame <id>", "nametag <id> <name>", "click <id>", "dye <id> <COLOUR>", "lightning <id>",
        "attack <id> [damage]", "drop <id> <MATERIAL> [amount]", "set <id> baby|leashed|size <value>", "hold <slot>", "inv",
        "sneak on|off", "perm <node> on|off", "tp <x> <y> <z> [world]"};

    private final StandInServer server;

    public Console(StandInServer server) {
        this.server = server;
    }

    /** java -jar server.jar plugin.jar: the folder it starts in is the server folder. */
    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("Usage: java -jar <stand-in server jar> <plugin jar>");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("."));
        server.load(new File(args[0]));
        System.out.println("Done. Lines: " + String.join(" | ", LINES));
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
            console.execute(line);
        System.exit(0);
    }

    /** Runs one console line. */
    public void execute(String line) {
        if (line.startsWith("/")) {
            server.dispatch(line.substring(1), false);
            return;
        }
        if (line.startsWith("tab /")) {
            server.dispatch(line.substring(5), true);
            return;
        }
        String[] w = line.trim().split("\\s+");
        try {
            if (run(w, line.trim()))
                return;
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            // answered below
        }
        for (String usage : LINES)
            if (usage.startsWith(w[0] + " ") || usage.equals(w[0])) {
                server.print("Usage: " + usage + (w.length > 1 && mob(w[1]) == null && usage.contains("<id>") ? " (no mob " + w[1] + ")" : ""));
                return;
            }
        List<String> words = new ArrayList<>();
        for (String usage : LINES)
            words.add(usage.split(" ")[0]);
        server.print("Unknown line. Lines: " + String.join(", ", words));
    }

    private boolean run(String[] w, String line) {
        StandInPlayer player = server.player;
        switch (w[0]) {
            case "":
                return true;
            case "tick":
                server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                return true;
            case "spawn":
                spawn(EntityType.valueOf(w[1].toUpperCase(Locale.ROOT)), w.length > 2 ? Integer.parseInt(w[2]) : 1,
                    w.length > 3 && w[3].equals("spawner"));
                return true;
            case "list":
                for (StandInEntity e : all())
                    if (e != player)
                        server.print(e.describe());
                return true;
            case "hold":
                int slot = Integer.parseInt(w[1]);
                if (slot < 0 || slot > 8)
                    return false;
                player.getInventory().setHeldItemSlot(slot);
                return true;
            case "inv":
                PlayerInventory inv = player.getInventory();
                for (int i = 0; i < 36; i++)
                    if (inv.getItem(i) != null)
                        server.print("slot " + i + (i == inv.getHeldItemSlot() ? " (held)" : "") + ": " + inv.getItem(i));
                return true;
            case "sneak":
                player.sneaking = onOff(w[1]);
                return true;
            case "perm":
                player.permissions.put(w[1], onOff(w[2]));
                return true;
            case "tp":
                World world = w.length > 4 ? server.getWorld(w[4]) : player.getWorld();
                if (world == null)
                    return false;
                player.location = new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                if (!((StandInWorld) world).entities.contains(player))
                    ((StandInWorld) world).entities.add(player);
                return true;
            default:
                return w.length > 1 && act(w, mob(w[1]), line);
        }
    }

    /** The game's actions on one mob. */
    private boolean act(String[] w, StandInEntity e, String line) {
        if (e == null || e == server.player)
            return false;
        StandInPlayer player = server.player;
        switch (w[0]) {
            case "kill":
                kill(e, w.length > 2 ? DamageCause.valueOf(w[2].toUpperCase(Locale.ROOT)) : DamageCause.ENTITY_ATTACK);
                return true;
            case "tame":
                if (!(e instanceof Tameable))
                    return false;
                if (server.call(new EntityTameEvent(e, player)).isCancelled())
                    server.print("Taming #" + e.id + " was cancelled");
                else
                    e.tamed = true;
                return true;
            case "nametag":
                String name = line.substring(line.indexOf(w[1]) + w[1].length()).trim();
                if (name.isEmpty())
                    return false;
                ItemStack tag = new ItemStack(Material.NAME_TAG);
                ItemMeta meta = tag.getItemMeta();
                meta.setDisplayName(name);
                tag.setItemMeta(meta);
                player.getInventory().setItemInOffHand(tag);
                if (click(e, EquipmentSlot.OFF_HAND))
                    e.setCustomName(name);
                else
                    server.print("Naming #" + e.id + " was cancelled");
                player.getInventory().setItemInOffHand(null);
                return true;
            case "click":
                click(e, EquipmentSlot.HAND);
                return true;
            case "dye":
                if (!(e instanceof Sheep))
                    return false;
                DyeColor colour = DyeColor.valueOf(w[2].toUpperCase(Locale.ROOT));
                // The event carries no colour and cannot stop the dye here; in Bukkit, handlers
                // may change the colour or cancel the dyeing.
                server.call(new SheepDyeWoolEvent((Sheep) e));
                e.color = colour;
                return true;
            case "lightning":
                if (e instanceof Creeper && !server.call(new CreeperPowerEvent((Creeper) e, new StandInEntity.Bolt(e.location))).isCancelled())
                    e.powered = true;
                return true;
            case "attack":
                double damage = w.length > 2 ? Double.parseDouble(w[2]) : 2;
                EntityDamageEvent hit = server.call(new EntityDamageByEntityEvent(e, DamageCause.ENTITY_ATTACK, damage));
                server.print("#" + e.id + " hits Player for " + String.format(Locale.ROOT, "%.2f", hit.getDamage()) + " damage");
                return true;
            case "drop":
                ItemStack stack = new ItemStack(Material.valueOf(w[2].toUpperCase(Locale.ROOT)));
                stack.setAmount(w.length > 3 ? Integer.parseInt(w[3]) : 1);
                StandInEntity.Drop drop = new StandInEntity.Drop(e.location, stack);
                server.call(new EntityDropItemEvent(e, drop));
                server.print("#" + e.id + " drops " + drop.getItemStack());
                return true;
            case "set":
                return set(e, w[2], w[3]);
            default:
                return false;
        }
    }

    private boolean set(StandInEntity e, String what, String value) {
        if (what.equals("baby") && e instanceof Ageable)
            e.adult = !Boolean.parseBoolean(value);
        else if (what.equals("leashed"))
            e.leashed = Boolean.parseBoolean(value);
        else if (what.equals("size") && e instanceof Slime)
            e.size = Integer.parseInt(value);
        else
            return false;
        return true;
    }

    private void spawn(EntityType type, int count, boolean spawner) {
        if (!type.isAlive() || type == EntityType.PLAYER)
            throw new IllegalArgumentException(type.name());
        StandInPlayer player = server.player;
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            StandInEntity e = ((StandInWorld) player.getWorld()).spawnEntity(player.location, type);
            // The mob stays whatever handlers do with the spawn event; on a Bukkit server a
            // cancelled CreatureSpawnEvent keeps it from spawning.
            server.call(new CreatureSpawnEvent(e, spawner ? CreatureSpawnEvent.SpawnReason.SPAWNER : CreatureSpawnEvent.SpawnReason.NATURAL));
            ids.add("#" + e.id);
        }
        server.print("Spawned " + type + " " + String.join(" ", ids));
    }

    /** The mob dies of the cause, by the player's hand for ENTITY_ATTACK; its loot drops. */
    private void kill(StandInEntity e, DamageCause cause) {
        boolean byPlayer = cause == DamageCause.ENTITY_ATTACK;
        e.lastDamage = byPlayer ? new EntityDamageByEntityEvent(server.player, cause, 20) : new EntityDamageEvent(cause, 20);
        e.killer = byPlayer ? server.player : null;
        List<ItemStack> drops = new ArrayList<>();
        if (e instanceof Lootable)
            drops.addAll(((Lootable) e).getLootTable().populateLoot(null, new LootContext.Builder(e.location).lootedEntity(e).build()));
        // The mob is removed before its death event is called; on a Bukkit server it is still in
        // the world when handlers see the event.
        e.remove();
        server.call(new EntityDeathEvent(e, drops));
        server.print("#" + e.id + " died; drops: " + drops);
    }

    /** A right-click on the mob: the At event, then the plain one. Returns true if the plain one went through. */
    private boolean click(StandInEntity e, EquipmentSlot hand) {
        server.call(new PlayerInteractAtEntityEvent(server.player, e, hand));
        return !server.call(new PlayerInteractEntityEvent(server.player, e, hand)).isCancelled();
    }

    private StandInEntity mob(String id) {
        for (StandInEntity e : all())
            if (("#" + e.id).equals(id) || String.valueOf(e.id).equals(id))
                return e;
        return null;
    }

    private List<StandInEntity> all() {
        List<StandInEntity> list = new ArrayList<>();
        for (World world : server.getWorlds())
            for (Object e : world.getLivingEntities())
                list.add((StandInEntity) e);
        return list;
    }

    private static boolean onOff(String value) {
        if (!value.equals("on") && !value.equals("off"))
            throw new IllegalArgumentException(value);
        return value.equals("on");
    }
}
