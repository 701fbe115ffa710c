package mc.balzarian.mobbundle.entities;

import java.util.List;

import mc.balzarian.mobbundle.MobBundle;
import mc.balzarian.mobbundle.utils.LangManager;
import mc.balzarian.mobbundle.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreeperPowerEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityDropItemEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.loot.LootContext;
import org.bukkit.loot.LootTable;
import org.bukkit.loot.Lootable;

/**
 * This class represents the listening events and related components.
 */
public final class Events implements Listener {

    /**
     * ALL applies no spawn-reason filter in isValid.
     */
    public enum StackType {
        ALL,
        SPAWNER,
        NON_SPAWNER
    }

    private Events() {
        // nothing to do here
    }

    public static void initialize() {
        Bukkit.getPluginManager().registerEvents(new Events(), MobBundle.instance());
    }

    /**
     * When a creature is spawned from a spawner, its stack type is set as
     * "spawner". This is mainly used for handling different spawning modes.
     * 
     * @apiNote This event should run with high priority.
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onSpawnerSpawn(CreatureSpawnEvent event) {
        if (event.getSpawnReason() != CreatureSpawnEvent.SpawnReason.SPAWNER)
            return;
        // The tag is what SPAWNER and NON_SPAWNER modes check in isValid.
        EntityManager.setStackTypeSpawner(event.getEntity());
    }

    /**
     * Distribute the loot for all entities if they have extra items in their
     * stack. The entity's actual death is handled by their stack value. This
     * event is limited to only loot-table type drops.
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityDeath(EntityDeathEvent event) {
        LivingEntity le = event.getEntity();
        // end if dying entity is player
        if (le.getType() == EntityType.PLAYER)
            return;
        EntityDamageEvent last = le.getLastDamageCause();
        // continue if last damage event exists
        if (last != null) {
            // Only configured damage causes trigger whole-stack loot.
            DeathCause c = DeathCause.get(last.getCause());
            // continue if death cause exists & is part of death causes...
            if (c != null && ConfigManager.CAUSES.contains(c)) {
                // continue if entity is a loot table holder
                if (le instanceof Lootable) {
                    // continue if there is more than one in the stack
                    int s = EntityManager.getStack(le) - 1;
                    // A lone mob keeps its normal drops and goes to die, where nothing is
                    // respawned.
                    if (s > 0) {
                        LootTable lt = ((Lootable)le).getLootTable();
                        // continue if the lootable actually has a loot table...
                        if (lt != null) {
                            LootContext l = new LootContext.Builder(le.getLocation())
                                .lootedEntity(le)
                                .killer(le.getKiller())
                                .build();
                            List<ItemStack> list = event.getDrops();
                            // The vanilla drops are replaced, and the loot table is rolled once
                            // per stacked mob. For example, a stack of 5 (s = 4) gives 5 rolls.
                            list.clear();
                            for (int i = 0; i <= s; i++)
                                list.addAll(lt.populateLoot(Utils.RANDOM, l));
                            // Returning skips die, so the whole stack dies at once and nothing is
                            // respawned.
                            return;
                        }
                    }
                }
            }
        }
        // Reached for any other death. die respawns the stack minus one.
        EntityManager.die(le);
    }

    /**
     * If an entity is tamed, then unstack it as a new entity.
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityTame(EntityTameEvent event) {
        AnimalTamer tamer = event.getOwner();
        // prevent event if the tamer does not have permission
        if (tamer instanceof Player)
            if (!(((Player)tamer).hasPermission("mobbundle.entity.tame"))) {
                ((Player)tamer).sendMessage(LangManager.permission_entity_tame);
                // Cancelling keeps the entity untamed and still stacked.
                event.setCancelled(true);
                return;
        }
        LivingEntity le = event.getEntity();
        // The tame event still goes ahead, so the tamed mob leaves its stack.
        EntityManager.unstackTamed(le);
    }

    /**
     * If an entity is given a new name with a name tag, it will unstack so
     * the named entity stands on its own.
     * 
     * @apiNote This event should run with high priority.
     * 
     * @see EntityManager#unstackNamed(LivingEntity)
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityName(PlayerInteractEntityEvent event) {
        Entity entity = event.getRightClicked();
        if (!(entity instanceof LivingEntity))
            return;
        LivingEntity le = (LivingEntity)entity;
        Player player = event.getPlayer();
        ItemStack item;
        // The item is taken from the hand that fired the event, so off-hand name tags are handled
        // too.
        if (event.getHand() == EquipmentSlot.HAND)
            item = player.getInventory().getItemInMainHand();
        else
            item = player.getInventory().getItemInOffHand();
        if (item == null)
            return;
        if (item.getType() == Material.NAME_TAG) {
            // continue if the name tag contains a display name 
            ItemMeta meta = item.getItemMeta();
            // Unnamed tags do not rename, so the stack is left intact.
            if (!meta.hasDisplayName())
                return;
            // prevent event if the player does not have permission
            if (!player.hasPermission("mobbundle.entity.name")) {
                player.sendMessage(LangManager.permission_entity_name);
                event.setCancelled(true);
                return;
            }
            // if the name will be a new name...
            String name = meta.getDisplayName();
            String cn = le.getCustomName();
            // Reapplying the same name does not unstack.
            if (cn != null && cn.equals(name))
                return;
            // Only a player with permission and a tag carrying a new name reaches this point.
            EntityManager.unstackNamed(le);
        }
    }

    /**
     * Allows for in-hand wands to set stack amounts or to kill targeted
     * entities.
     * 
     * @apiNote This event should run with high priority.
     */
    @SuppressWarnings("deprecation")
    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityInteract(PlayerInteractAtEntityEvent event) {
        // continue if target entity is a living entity
        Entity entity = event.getRightClicked();
        if (!(entity instanceof LivingEntity))
            return;
        LivingEntity le = (LivingEntity)entity;
        // continue if an item is used during the interaction
        Player player = event.getPlayer();
        ItemStack item;
        if (event.getHand() == EquipmentSlot.HAND)
            item = player.getInventory().getItemInMainHand();
        else
            item = player.getInventory().getItemInOffHand();
        if (item == null)
            return;
        // stacking wand sets the stack size of the target entity
        if (EntityManager.isStackingWand(item)) {
            // prevent method if the player does not have permission
            if (!player.hasPermission("mobbundle.wand.stack"))
                return;
            int a = EntityManager.stackingWandSize(item);
            // A size of zero or below means the wand data is missing or unusable.
            if (a <= 0)
                return;
            // with a valid size, check ignore
            if (ConfigManager.IGNORE.contains(le.getType()))
                return;
            EntityManager.setStack(le, a);
        } else if (EntityManager.isKillWand(item)) {
            // prevent method if the player does not have permission
            if (!player.hasPermission("mobbundle.wand.kill"))
                return;
            // Sneaking bypasses the ignore list for the kill wand.
            EntityManager.kill(le, player.isSneaking());
        }
    }

    public static final ItemMultiplyExecuter ITEM_MULTIPLIER = new ItemMultiplyExecuter();

    public static class ItemMultiplyExecuter implements Listener {

        private boolean registered;

        private ItemMultiplyExecuter() {
            // nothing to do here
        }

        /**
         * Check to see if the config toggles this listener. Registers or
         * deregisters the listener depending on the config setting.
         */
        public void update() {
            if (ConfigManager.multiplier_toggle) {
                // The flag stops repeated update calls from registering the listener twice.
                if (!registered)
                    Bukkit.getPluginManager().registerEvents(this, MobBundle.instance());
                registered = true;
            } else {
                if (registered)
                    HandlerList.unregisterAll(this);
                registered = false;
            }
        }

        /**
         * Duplicates item results for mobs that are sheep and chickens based
         * on the stack amount. The results only multiply for drop events.
         * 
         * @apiNote This event should run with high priority.
         */
        @EventHandler(priority = EventPriority.HIGH)
        private void onEntityDropItem(EntityDropItemEvent event) {
            Entity entity = event.getEntity();
            // continue if it is a living entity
            if (!(entity instanceof LivingEntity))
                return;
            LivingEntity le = (LivingEntity)entity;
            // continue if specific types... only sheep and chickens
            if (entity instanceof Sheep || entity instanceof Chicken) {
                Item drop = event.getItemDrop();
                ItemStack item = drop.getItemStack();
                // The amount is scaled by the whole stack. For example, a stack of 4 dropping 1
                // item gives 4.
                item.setAmount(item.getAmount() * EntityManager.getStack(le));
                drop.setItemStack(item);
            }
        }

    }

    /**
     * If an entity is dyed, it will unstack. This will carry stack size
     * (or not carry) with dyed entity. Instead, the dyed entity will take
     * off one stack from the previous location, then move as a new entity
     * towards its similar brethren.
     * 
     * @apiNote This event has no default code to cancel the event so it has 
     * no cancelled tag.
     * 
     * @apiNote This event should run with high priority.
     * 
     * @see EntityManager#unstackDyed(LivingEntity)
     * @see ConfigManager#filter_sheep_color
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onSheepDye(SheepDyeWoolEvent event) {
        EntityManager.unstackDyed(event.getEntity());
    }

    /**
     * Whenever a creeper is struck by lightning, it will unstack itself
     * into a charged creeper. The rest of the stack stays as uncharged
     * creepers. The charged creeper then joins another similar charged
     * creeper.
     * 
     * @apiNote This event should run with high priority.
     * 
     * @see EntityManager#unstackCharged(Creeper)
     * @see ConfigManager#filter_creeper_charge
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onCreeperCharge(CreeperPowerEvent event) {
        Creeper e = event.getEntity();
        // continue if has been struck by lightning && is not powered...
        // then cancel the event and unstack the charged creeper
        if (event.getLightning() != null && !e.isPowered()) {
            // The vanilla charge is cancelled so unstackCharged can power one creeper and leave
            // the rest uncharged.
            event.setCancelled(true);
            EntityManager.unstackCharged(e);
            return;
        }
    }

    /**
     * Deals with multiplying damage depending on the attacker's stack amount.
     * 
     * @apiNote This event should run with high priority.
     */
    @EventHandler(priority = EventPriority.HIGH)
    private void onEntityAttack(EntityDamageByEntityEvent event) {
        Entity entity = event.getDamager();
        // ends if damager is not a living entity or is a player...
        if (!(entity instanceof LivingEntity && !(entity instanceof Player)))
            return;
        // ends if the damage multiply is set to false...
        if (!ConfigManager.damage_multiply)
            return;
        // Only extra stack members add damage. A single mob deals normal damage.
        int s = EntityManager.getStack((LivingEntity)entity) - 1;
        if (s > 0) {
            double damage = event.getDamage()
                * (1.0 + ConfigManager.damage_multiplier * s);
            event.setDamage(damage);
        }
    }

}
