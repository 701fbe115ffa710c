package mc.balzarian.mobbundle.entities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import mc.balzarian.mobbundle.MobBundle;
import mc.balzarian.mobbundle.utils.EntityStacker;
import mc.balzarian.mobbundle.utils.LangManager;
import mc.balzarian.mobbundle.utils.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Tameable;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The handler of major entity tasks.
 */
public final class EntityManager {

    /**
     * EntityStacker for combining stacks into one. The first entity's stack
     * will go into the second, then the first will be destroyed.
     */
    private static final EntityStacker STACKER_INTO = (le, s, ne, o) -> {
        // The source entity is removed first and its count is added to the target, so the total is
        // kept. For example, stacks of 3 and 5 end as one entity of 8.
        le.remove();
        addStack(ne, s);
    };

    /**
     * EntityStacker for combining stacks into one. The first entity's stack
     * is considered to be the maximum size. Any overflowing stack will go into
     * the secondary entity.
     */
    private static final EntityStacker STACKER_OVER = (le, s, ne, o) -> {
        // The target keeps only the overflow o and the source is capped at s. For example, with
        // limit 10, source 4 and target 8, the source ends at 10 and the target at 2.
        setStack(ne, o); // first value
        setStack(le, s); // maximum value
    };

    /**
     * Reject entities that are already in the process of unstacking.
     */
    private static final Set<LivingEntity> REJECT = new HashSet<>(); 

    /**
     * The Kill Wand
     */
    private static final ItemStack KILL_WAND;
    static {
        KILL_WAND = new ItemStack(Material.BONE);
        ItemMeta meta = KILL_WAND.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + "Entity Kill Wand");
        meta.addEnchant(Enchantment.ARROW_DAMAGE, 0, true);
        meta.addItemFlags(ItemFlag.values());
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + "Right-Click on an entity to remove it.");
        lore.add(ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + "Sneak-Right-Click on an entity to remove it");
        lore.add(ChatColor.YELLOW + "even if it's on ignore list.");
        meta.setLore(lore);
        KILL_WAND.setItemMeta(meta);
    }

    /**
     * Namespaced key for the stack amount
     */
    private static NamespacedKey key_stack;

    /**
     * Namespaced key for the stack type tag
     */
    private static NamespacedKey key_type;
    
    /**
     * Must run before any stack get or set. Both keys stay null until then.
     */
    public static void initialize() {
        // The same key is used on entities and on stacking wand items.
        key_stack = new NamespacedKey(MobBundle.instance(), "stack");
        key_type = new NamespacedKey(MobBundle.instance(), "stack_type");
    }

    /**
     * Returns the stack type number on the entity
     * @param le the entity
     * @return 0 - Non Spawner
     * @return 1 - Spawner Spawn
     */
    public static int getStackType(LivingEntity le) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        // Untagged entities read as 0, so they count as non-spawner.
        return p.getOrDefault(key_type, PersistentDataType.INTEGER, 0);
    }

    /**
     * Sets the entity's stack type as a spawner-spawned entity.
     * @param le the entity
     */
    public static void setStackTypeSpawner(LivingEntity le) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        p.set(key_type, PersistentDataType.INTEGER, 1);
    }

    /**
     * Returns the stack amount from an entity's persistent data.
     * @param le the entity
     * @return stack amount ranging from 1-n
     */
    public static int getStack(LivingEntity le) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        // An entity with no stored amount counts as a single mob. It is never read as zero.
        return p.getOrDefault(key_stack, PersistentDataType.INTEGER, 1);
    }

    /**
     * Clears the current stack amount from the entity.
     * @param le the entity
     */
    public static void clearStack(LivingEntity le) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        // Once the key is removed, getStack falls back to 1 and isNamed no longer treats the
        // custom name as a stack label.
        p.remove(key_stack);
    }

    /**
     * Returns true if the entity has a stack.
     * @param le the entity
     * @return true if entity has a stack
     */
    public static boolean hasStack(LivingEntity le) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        return p.has(key_stack, PersistentDataType.INTEGER);
    }
    
    /**
     * Sets the entity's stack amount in persistent data.
     * @param le the entity
     * @param s the new stack size
     */
    public static void setStack(LivingEntity le, int s) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        // Storing the amount also makes hasStack true, which isNamed uses to tell stack labels
        // from player-given names.
        p.set(key_stack, PersistentDataType.INTEGER, s);
        updateName(le);
    }
    
    /**
     * Adds to an entity's current stack size.
     * @param le the entity
     * @param s the amount to add
     */
    public static void addStack(LivingEntity le, int s) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        // Untagged entities start from 1. For example, adding 3 to an untagged entity gives 4.
        int t = p.getOrDefault(key_stack, PersistentDataType.INTEGER, 1) + s;
        p.set(key_stack, PersistentDataType.INTEGER, t);
        updateName(le);
    }

    /**
     * Removes amount from an entity's current stack size. If entity stack is
     * less than or equal to zero, stack size will be set to 1.
     * @param le the entity
     * @param s the amount to remove
     */
    public static void removeStack(LivingEntity le, int s) {
        PersistentDataContainer p = le.getPersistentDataContainer();
        int t = p.getOrDefault(key_stack, PersistentDataType.INTEGER, 1) - s;
        // Clamped so a stack never drops below one. For example, removing 5 from a stack of 3
        // leaves 1.
        p.set(key_stack, PersistentDataType.INTEGER, t <= 0 ? 1 : t);
        updateName(le);
    }

    /**
     * Handles when a stacked entity dies.
     * This method spawns a new entity and carries amount loss.
     * @param le the dying entity
     */
    public static void die(LivingEntity le) {
        new BukkitRunnable() {
            @Override
            public void run() {
                // Runs one tick after death, so the dead check is skipped. Otherwise the dying
                // entity would always be rejected.
                if (!isValid(le, false)) return;
                int s = getStack(le) - 1;
                // A stack of one leaves nothing behind.
                if (s <= 0) return;
                // Only the survivors are respawned. For example, a stack of 6 leaves 5.
                SpawningManager.newEntity(le, s, true);
            }
        }.runTaskLater(MobBundle.instance(), 1);
    }

    /**
     * Handles when a stacked entity is tamed and unstacks one entity. Will not
     * carry the moved amount to the tamed entity.
     * @param le the entity
     */
    public static void unstackTamed(LivingEntity le) {
        if (!isValid(le)) return;
        // An empty name counts as unnamed in isNamed, so the stack label is removed without the
        // entity being filtered as named.
        setNullName(le);
        int s = getStack(le) - 1;
        if (s <= 0) return;
        SpawningManager.newEntity(le, s);
    }

    /**
     * Handles when a stacked sheep is dyed and unstacks. Will not carry amount
     * to the dyed entity. Instead, the dyed entity is first unstacked from the
     * main stack, then added to nearest entity stack. Only entities with the
     * same properties as the dyed sheep will attract it.
     * @param le the sheep
     */
    public static void unstackDyed(LivingEntity le) {
        if (!isValid(le)) return;
        // The remainder must be read before the stack is reset to 1 below.
        int s = getStack(le) - 1;
        setStack(le, 1);
        // The join is deferred by a tick, so the remainder spawned below already exists when the
        // dyed sheep looks for a partner.
        joinStack(le);
        if (s <= 0) return;
        SpawningManager.newEntity(le, s);
    }

    /**
     * Handles when a stacked entity is named. Will unstack one entity and not
     * carry its amount to the named entity. Named entities do not add to a 
     * stack.
     * @param le the named entity
     */
    public static void unstackNamed(LivingEntity le) {
        if (!isValid(le)) return;
        int s = getStack(le) - 1;
        // Clearing the stack makes isNamed treat the entity's name as a real custom name, so the
        // named filter keeps it out of later stacks.
        clearStack(le);
        le.setCustomNameVisible(false);
        if (s <= 0) return;
        SpawningManager.newEntity(le, s);
    }

    /**
     * Handles when a stacked creeper is charged and unstacks. Will not
     * carry amount to charged entity. Instead, the charged entity is first
     * unstacked from the main stack, then added to nearest entity stack. 
     * Only entities with the same properties as the charged creeper will attract 
     * it.
     * @param le the creeper
     */
    public static void unstackCharged(Creeper le) {
        if (!isValid(le)) return;
        // reject already handled entities
        if (REJECT.contains(le)) return;
        // reject for some ticks to prevent the lightning strike stacker loop
        reject(le, 30);
        // Power is applied here because onCreeperCharge cancels the lightning's own charge.
        le.setPowered(true);
        // The remainder must be read before the creeper is reset to 1.
        int s = getStack(le) - 1;
        setStack(le, 1);
        joinStack(le);
        if (s <= 0) return;
        // The remainder is spawned from the charged creeper, so it is unpowered afterwards and
        // guarded for 30 ticks.
        LivingEntity ne = SpawningManager.newEntity(le, s);
        ((Creeper)ne).setPowered(false);
        // reject to prevent unpowered creeper zaps
        reject(ne, 30);
    }

    /**
     * Runs method on a delay to add to a nearby stack as a new stack or as
     * an added amount. Entities added as filtered are added as their own
     * respective stack.
     * @param le the entity joining
     * @see #join(LivingEntity)
     */
    public static void joinStack(LivingEntity le) {
        // When stacking is off, nothing is scheduled and the entity stays as it is.
        if (!isStackingToggled()) return;
        new BukkitRunnable() {
            @Override
            public void run() {
                // Validity is rechecked inside join, so changes made during the delay tick are
                // honoured.
                join(le);
            }
        }.runTaskLater(MobBundle.instance(), 1);
    }

    /**
     * Runs method on a delay to add to a nearby stack as a new stack or as
     * an added amount. Entities added as filtered are added as their own
     * respective stack.
     * @param list the entities joining
     * @see #join(LivingEntity)
     */
    public static void joinStack(List<LivingEntity> list) {
        if (!isStackingToggled()) return;
        new BukkitRunnable() {
            @Override
            public void run() {
                // Each entity is joined in list order. An entity merged away earlier fails the
                // isValid dead check in its own join.
                for (LivingEntity le : list)
                    join(le);
            }
        }.runTaskLater(MobBundle.instance(), 1);
    }

    private static boolean isStackingToggled() {
        return ConfigManager.stacking_toggle; 
    }

    /**
     * Kills all entities in a world.
     * @param ignore true if ignore list should be ignored
     * @return amount of entities killed:
     * @see #killRadius(Location, int, boolean)
     */
    public static int killAll(World world, boolean ignore) {
        int k = 0;
        // Players and, unless ignore is set, ignored types are skipped by kill.
        for (LivingEntity e : world.getLivingEntities())
            k += kill(e, ignore);
        return k;
    }

    /**
     * Kills all entities around a location and radius.
     * @param loc the location
     * @param r the radius
     * @param ignore true if ignore list should be ignored
     * @return amount of entities killed:
     * @see #kill(Entity, boolean)
     */
    public static int killRadius(Location loc, int r, boolean ignore) {
        int k = 0;
        // The radius applies on each axis, so the area searched is a box of half-width r, not a
        // sphere.
        for (Entity e : loc.getWorld().getNearbyEntities(loc, r, r, r, e -> e instanceof LivingEntity))
            k += kill(e, ignore);
        return k;
    }

    /**
     * Kills an entity if it's valid to kill.
     * @param entity the entity
     * @param ignore true if ignore list should be ignored
     * @return zero (0) if failure, one (1) if success
     */
    public static int kill(Entity entity, boolean ignore) {
        if (entity instanceof Player)
            return 0;
        // When ignore is true, the ignore list is bypassed. Players are never removed either way.
        if (!ignore && ConfigManager.IGNORE.contains(entity.getType()))
            return 0;
        entity.remove();
        // Returned as a count so callers can sum the kills.
        return 1;
    }

    /**
     * Gives the player a kill wand.
     * @param player the player
     * @return zero (0) if failure, one (1) if success
     */
    public static byte killWand(Player player) {
        // A clone is handed out so the template stack is never given away itself.
        return Utils.give(player, KILL_WAND.clone());
    }
    
    /**
     * Returns true if the item is a kill wand.
     * @param item the item
     * @return true if kill wand
     */
    public static boolean isKillWand(ItemStack item) {
        // isSimilar compares meta, such as name, lore and enchantments, but not amount. A wand
        // with changed meta no longer matches.
        return item.isSimilar(KILL_WAND);
    }

    /**
     * Gives the player a stack wand.
     * @param player the player
     * @param a stack amount
     * @return zero (0) if failure, one (1) if success
     */
    public static byte stackingWand(Player player, int a) {
        ItemStack item = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ChatColor.DARK_GREEN + "Entity Stacking Wand: " + ChatColor.AQUA + a);
        meta.addEnchant(Enchantment.ARROW_DAMAGE, 0, true);
        meta.addItemFlags(ItemFlag.values());
        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(ChatColor.DARK_GRAY + "» " + ChatColor.YELLOW + "Right-Click an entity to set its");
        lore.add(ChatColor.YELLOW + "stack size to " + a);
        meta.setLore(lore);
        PersistentDataContainer p = meta.getPersistentDataContainer();
        // The stack size is stored in the item's own data under the entity stack key, which
        // stackingWandSize reads back.
        p.set(key_stack, PersistentDataType.INTEGER, a);
        item.setItemMeta(meta);
        return Utils.give(player, item);
    }

    /**
     * Returns true if item is stacking wand
     * @param item the possible item
     * @return true if stacking wand
     */
    public static boolean isStackingWand(ItemStack item) {
        // A blaze rod only counts as a wand if it carries the stack key.
        if (item.getType() == Material.BLAZE_ROD && item.getItemMeta().getPersistentDataContainer().has(key_stack, PersistentDataType.INTEGER))
            return true;
        return false;
    }

    /**
     * Returns the stack size in the wand or zero (0) if it is not a wand.
     * @param item the possible item
     * @return stack size
     */
    public static int stackingWandSize(ItemStack item) {
        if (item == null) return 0;
        // easy distinction based on material
        if (item.getType() != Material.BLAZE_ROD) return 0;
        PersistentDataContainer p = item.getItemMeta().getPersistentDataContainer();
        // A blaze rod without the key returns 0, which callers treat as not a wand.
        return p.getOrDefault(key_stack, PersistentDataType.INTEGER, 0);
    }

    private static void join(LivingEntity le) {
        if (!isValid(le)) return;
        LivingEntity ne = getNear(le);
        // case: no near Entity found (create new stack)
        if (ne == null) {
            // With no partner, the entity becomes its own stack. An unset stack is stored as 1 so
            // it is tagged.
            updateName(le);
            if (!hasStack(le))
                setStack(le, 1);
            SpawningManager.addAsNew(le);
            return;
        }
        int s = getStack(le);
        int o = getStack(ne);
        if (ConfigManager.stacking_limit_toggle) {
            // case: limit is same as new spawn amount 
            int l = ConfigManager.stacking_limit_amount;
            // A source already exactly at the limit is left alone.
            if (l == s)
                return;
            // case: overflowing stack size 
            int k = l - s;
            if (o > k)
                STACKER_OVER.stack(le, l, ne, o - k);
            // case: possible fitting stack size 
            else
                STACKER_INTO.stack(ne, o, le, s);
        }
        // case: fitting stack size
        else 
            // case: possible Entity substitution
            if (s < o)
                STACKER_INTO.stack(le, s, ne, o);
            // case: source Entity is larger than near Entity
            else
                STACKER_INTO.stack(ne, o, le, s);
    }

    public static boolean isValid(LivingEntity le, boolean rejectDead) {
        // remove dead ones, unless it's a death event
        if (rejectDead && le.isDead()) return false;
        // remove un-wanted types
        if (!isValid(le.getType())) return false;
        // remove tamed ones
        if (ConfigManager.filter_tamed && le instanceof Tameable)
            if (((Tameable)le).isTamed())
                return false;
        // remove leashed ones
        if (ConfigManager.filter_leashed && le.isLeashed())
            return false;
        // remove named ones
        if (ConfigManager.filter_named && isNamed(le))
            return false;
        // spawner-only mode
        if (ConfigManager.stack_type == Events.StackType.SPAWNER)
            // remove non-spawner-spawned
            if (getStackType(le) == 0)
                return false;
        // non-spawner-only mode
        if (ConfigManager.stack_type == Events.StackType.NON_SPAWNER)
            // remove spawner-spawned
            if (getStackType(le) == 1)
                return false;
        return true;
    }
    
    public static boolean isValid(LivingEntity le) {
       return isValid(le, true);
    }

    private static boolean isValid(EntityType type) {
        return type != EntityType.PLAYER && !ConfigManager.IGNORE.contains(type);
    }

    private static boolean isNamed(LivingEntity le) {
        String name = le.getCustomName();
        // Empty or missing names count as unnamed. setNullName relies on this.
        if (name == null || name.isEmpty())
            return false;
        // Assume named entities with stack are not real custom.
        if (hasStack(le))
            return false;
        return true;
    }

    private static boolean isLimit(LivingEntity le) {
        // Entities at or above the limit are full and cannot take more.
        if (ConfigManager.stacking_limit_toggle)
            if (getStack(le) >= ConfigManager.stacking_limit_amount)
                return true;
        return false;
    }

    private static void updateName(LivingEntity le) {
        int a = getStack(le);
        // Names are set only when enabled. Visibility is only ever turned on here, never off.
        if (ConfigManager.name_toggle)
            le.setCustomName(LangManager.mob_name(le, a));
        if (ConfigManager.name_visible)
            le.setCustomNameVisible(true);
    }

    private static void setNullName(LivingEntity le) {
        le.setCustomName("");
        le.setCustomNameVisible(false);
    }

    private static Predicate<LivingEntity> getFilter(LivingEntity le) {
        // By default every candidate passes. At most one of the slime, sheep and creeper filters
        // applies, and the age filter is added on top.
        Predicate<LivingEntity> p = e -> true;
        // only STacks slimes that are the same size
        if (ConfigManager.filter_slime_size && (le instanceof Slime || le instanceof MagmaCube))
            p = e -> (e instanceof Slime) && ((Slime)e).getSize() == ((Slime)le).getSize();
        // only STacks sheep that are the same color
        else if (ConfigManager.filter_sheep_color && le instanceof Sheep)
            p = e -> (e instanceof Sheep) && ((Sheep)e).getColor() == ((Sheep)le).getColor();
        // only STacks creepers that are the same charge
        else if (ConfigManager.filter_creeper_charge && le instanceof Creeper)
            p = e -> (e instanceof Creeper) && ((Creeper)e).isPowered() == ((Creeper)le).isPowered();
        // only STacks ageables that are the same age
        if (ConfigManager.filter_baby && le instanceof Ageable)
            p = p.and(e -> ((Ageable)e).isAdult() == ((Ageable)le).isAdult());
        return p;
    }

    private static LivingEntity getNear(LivingEntity le) {
        Predicate<LivingEntity> filter = getFilter(le);
        // This returns the first match in world list order, not the nearest entity.
        for (LivingEntity e : le.getWorld().getLivingEntities()) {
            if (e.equals(le)) continue;
            if (e.isDead()) continue;
            if (e.getType() != le.getType()) continue;
            // radius is compared against the squared distance. For example, a value of 25 allows
            // partners within 5 blocks.
            if (e.getLocation().distanceSquared(le.getLocation()) >= ConfigManager.radius) continue;
            if (!isValid(e)) continue;
            if (!filter.test(e)) continue;
            // Full stacks are skipped so a join never lands on a capped entity.
            if (isLimit(e)) continue;
            return e;
        }
        return null;
    }

    private static void reject(LivingEntity le, int t) {
        // Entries expire after t ticks through the delayed task below.
        REJECT.add(le);
        new BukkitRunnable() {

            @Override
            public void run() {
                REJECT.remove(le);
            }
            
        }.runTaskLater(MobBundle.instance(), t); 
    }
}
