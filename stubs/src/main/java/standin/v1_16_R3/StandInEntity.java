// Stand-in: the entities of the stand-in server, a plain replacement for Minecraft's mobs.
package standin.v1_16_R3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootTable;
import org.bukkit.loot.Lootable;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * A living entity. Each kind answers instanceof as in Bukkit; the state of
 * every kind sits here, and a kind's interface makes the part it has visible.
 */
public class StandInEntity extends StandInThing implements LivingEntity {

    private static final Set<EntityType> TAMEABLE = EnumSet.of(EntityType.CAT, EntityType.DONKEY, EntityType.HORSE,
        EntityType.LLAMA, EntityType.MULE, EntityType.PARROT, EntityType.SKELETON_HORSE, EntityType.TRADER_LLAMA,
        EntityType.WOLF, EntityType.ZOMBIE_HORSE);
    private static final Set<EntityType> AGEABLE = EnumSet.of(EntityType.BEE, EntityType.COW, EntityType.FOX,
        EntityType.HOGLIN, EntityType.MUSHROOM_COW, EntityType.OCELOT, EntityType.PANDA, EntityType.PIG,
        EntityType.POLAR_BEAR, EntityType.RABBIT, EntityType.STRIDER, EntityType.TURTLE, EntityType.VILLAGER,
        EntityType.WANDERING_TRADER);

    /** The stand-in's loot tables: one of each item, sheep wool of the sheep's colour. */
    private static final Map<EntityType, List<Material>> LOOT = new EnumMap<>(EntityType.class);
    static {
        LOOT.put(EntityType.SHEEP, Arrays.asList(Material.MUTTON));
        LOOT.put(EntityType.COW, Arrays.asList(Material.BEEF, Material.LEATHER));
        LOOT.put(EntityType.MUSHROOM_COW, Arrays.asList(Material.BEEF, Material.LEATHER));
        LOOT.put(EntityType.CHICKEN, Arrays.asList(Material.CHICKEN, Material.FEATHER));
        LOOT.put(EntityType.PIG, Arrays.asList(Material.PORKCHOP));
        LOOT.put(EntityType.ZOMBIE, Arrays.asList(Material.ROTTEN_FLESH));
        LOOT.put(EntityType.HUSK, Arrays.asList(Material.ROTTEN_FLESH));
        LOOT.put(EntityType.DROWNED, Arrays.asList(Material.ROTTEN_FLESH));
        LOOT.put(EntityType.SKELETON, Arrays.asList(Material.BONE, Material.ARROW));
        LOOT.put(EntityType.STRAY, Arrays.asList(Material.BONE, Material.ARROW));
        LOOT.put(EntityType.CREEPER, Arrays.asList(Material.GUNPOWDER));
        LOOT.put(EntityType.SPIDER, Arrays.asList(Material.STRING));
        // Magma cubes have no entry here and drop nothing, and slimes of any size drop a ball. In
        // Minecraft only the smallest slimes drop balls, and larger magma cubes drop magma cream.
        LOOT.put(EntityType.SLIME, Arrays.asList(Material.SLIME_BALL));
    }

    private String customName;
    private boolean customNameVisible;
    private final PersistentDataContainer data = new PersistentDataContainer();
    boolean leashed;
    EntityDamageEvent lastDamage;
    Player killer;
    // the parts that only some kinds show
    boolean adult = true;
    boolean tamed;
    boolean powered;
    int size = 1;
    DyeColor color = DyeColor.WHITE;

    StandInEntity(int id, EntityType type, Location location) {
        super(id, type, location);
    }

    /** Makes an entity of the kind, with the interfaces Bukkit gives it. */
    static StandInEntity create(int id, EntityType type, Location location) {
        // Only the kinds named here get their own Bukkit interface. Any other kind, such as ZOMBIE
        // or ARMOR_STAND, is only a LivingEntity (Ageable or Tameable by the sets), so instanceof
        // Zombie or ArmorStand is false, unlike in Bukkit.
        switch (type) {
            case ARMOR_STAND:
                return new StandInEntity(id, type, location);
            case SHEEP:
                return new SheepMob(id, type, location);
            case CHICKEN:
                return new ChickenMob(id, type, location);
            case CREEPER:
                return new CreeperMob(id, type, location);
            case SLIME:
                return new SlimeMob(id, type, location);
            case MAGMA_CUBE:
                return new MagmaCubeMob(id, type, location);
            default:
                if (TAMEABLE.contains(type))
                    return new TameableMob(id, type, location);
                return AGEABLE.contains(type) ? new AgeableMob(id, type, location) : new Mob(id, type, location);
        }
    }

    @Override
    public String getCustomName() {
        return customName;
    }

    @Override
    public void setCustomName(String name) {
        customName = name;
    }

    @Override
    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public boolean isLeashed() {
        return leashed;
    }

    @Override
    public EntityDamageEvent getLastDamageCause() {
        return lastDamage;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult() {
        adult = true;
    }

    public void setBaby() {
        adult = false;
    }

    public boolean isTamed() {
        return tamed;
    }

    public boolean isPowered() {
        return powered;
    }

    public void setPowered(boolean value) {
        powered = value;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int value) {
        size = value;
    }

    public DyeColor getColor() {
        return color;
    }

    public void setColor(DyeColor value) {
        color = value;
    }

    public LootTable getLootTable() {
        // The table ignores its random, gives exactly one of each listed item and reads the kind
        // from the context's entity. Minecraft's tables roll counts (a cow gives 0 to 2 leather)
        // and give a baby animal nothing.
        return (random, context) -> {
            StandInEntity e = (StandInEntity) context.getLootedEntity();
            List<ItemStack> loot = new ArrayList<>();
            for (Material m : LOOT.getOrDefault(e.getType(), new ArrayList<>()))
                loot.add(new ItemStack(m));
            if (e instanceof Sheep)
                loot.add(new ItemStack(Material.valueOf(e.color + "_WOOL")));
            return loot;
        };
    }

    /** One line for the console's list. */
    String describe() {
        StringBuilder b = new StringBuilder("#" + id + " " + getType() + " " + getLocation());
        b.append(" name=").append(customName == null ? "-" : "\"" + customName + "\"" + (customNameVisible ? "" : " (hidden)"));
        b.append(" data=").append(data);
        if (this instanceof Ageable && !adult) b.append(" baby");
        if (this instanceof Slime) b.append(" size=").append(size);
        if (this instanceof Sheep) b.append(" colour=").append(color);
        if (powered) b.append(" powered");
        if (tamed) b.append(" tamed");
        if (leashed) b.append(" leashed");
        return b.toString();
    }

    static class Mob extends StandInEntity implements Lootable {
        Mob(int id, EntityType type, Location location) {
            super(id, type, location);
        }
    }

    static class AgeableMob extends Mob implements Ageable {
        AgeableMob(int id, EntityType type, Location location) {
            super(id, type, location);
        }
    }

    static class TameableMob extends AgeableMob implements Tameable {
        TameableMob(int id, EntityType type, Location location) {
            super(id, type, location);
        }
    }

    static class SheepMob extends AgeableMob implements Sheep {
        SheepMob(int id, EntityType type, Location location) {
            super(id, type, location);
        }
    }

    static class ChickenMob extends AgeableMob implements Chicken {
        ChickenMob(int id, EntityType type, Location location) {
            super(id, type, location);
        }
    }

    static class CreeperMob extends Mob implements Creeper {
        CreeperMob(int id, EntityType type, Location location) {
            super(id, type, location);
        }
    }

    static class SlimeMob extends Mob implements Slime {
        SlimeMob(int id, EntityType type, Location location) {
            super(id, type, location);
        }
    }

    static class MagmaCubeMob extends SlimeMob implements MagmaCube {
        MagmaCubeMob(int id, EntityType type, Location location) {
            super(id, type, location);
        }
    }

    /** An item on the ground. */
    static class Drop extends StandInThing implements Item {

        private ItemStack stack;

        Drop(Location location, ItemStack stack) {
            super(-1, EntityType.DROPPED_ITEM, location);
            this.stack = stack;
        }

        @Override
        public ItemStack getItemStack() {
            return stack;
        }

        @Override
        public void setItemStack(ItemStack value) {
            stack = value;
        }
    }

    static class Bolt extends StandInThing implements LightningStrike {
        Bolt(Location location) {
            super(-1, EntityType.LIGHTNING, location);
        }
    }
}
