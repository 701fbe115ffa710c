/*
 * Holds the plugin's stacking settings as public static fields read from config.yml in the
 * plugin's data folder. initialize() must run first: it creates or loads the file, fills in
 * missing keys with defaults and saves, then update() copies each key into the fields. Along the
 * way update() resolves entity types, worlds and death causes, and logs any name it cannot
 * resolve. Each setter writes one key and saves the file at once but leaves the fields untouched,
 * so a change takes effect only after the next update().
 */
package mc.balzarian.mobbundle.entities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mc.balzarian.mobbundle.MobBundle;
import mc.balzarian.mobbundle.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;

public final class ConfigManager {

    public static boolean stacking_toggle;
    /**
     * Holds the square of the configured radius, not the radius itself.
     */
    public static int radius;

    public static boolean timer_toggle;
    public static int timer_time;

    public static boolean name_toggle;
    public static boolean name_visible;

    /**
     * Entity types listed under Stacking.Ignore, cleared and rebuilt on every update().
     */
    public static final Set<EntityType> IGNORE = new HashSet<>();

    public static boolean damage_multiply;
    public static double damage_multiplier;

    public static Events.StackType stack_type;

    public static boolean multiplier_toggle;

    /**
     * Worlds loaded at the last update() minus those named under Stacking.Worlds.Ignore. A world
     * loaded afterwards is absent until update() runs again.
     */
    public static final List<World> WORLDS = new ArrayList<>();
    public static final Set<DeathCause> CAUSES = new HashSet<>();

    public static boolean filter_baby,
            filter_tamed,
            filter_leashed,
            filter_named,
            filter_slime_size,
            filter_sheep_color,
            filter_creeper_charge;

    public static boolean stacking_limit_toggle;
    public static int stacking_limit_amount;

    /**
     * Null until loadConfig() runs, so initialize() must precede update() and every setter.
     */
    private static FileConfiguration config;
    private static File cf;

    public static void initialize() {
        loadConfig();
        update();
    }
    public static void update() {
        // Any exception stops the rest of the read and is only logged. Fields after the failing
        // key keep their previous values.
        try {
            stacking_toggle = config.getBoolean("Stacking.Toggle");

            final int r = config.getInt("Stacking.Radius");
            // Squared once here, so the default radius of 16 is stored as 256.
            radius = r * r;

            timer_toggle = config.getBoolean("Stacking.Timer.Toggle");

            final int rt = config.getInt("Stacking.Timer.Time");
            // Clamped to at least 20: a configured 5 becomes 20, while the default 100 is kept.
            timer_time = rt < 20 ? 20 : rt;

            name_toggle = config.getBoolean("Stacking.Name.Toggle");

            name_visible = config.getBoolean("Stacking.Name.Visible");

            // Cleared first so that entries deleted from the file do not linger. Unreadable names
            // are logged and skipped instead of failing the whole read.
            IGNORE.clear();
            for (String name : config.getStringList("Stacking.Ignore")) {

                final EntityType type;
                if ((type = Utils.getEntityType(name)) == null) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.YELLOW + "Unable to read entity type to ignore (" + ChatColor.AQUA + name + ChatColor.YELLOW + ")");
                    continue;
                }

                IGNORE.add(type);
            }

            WORLDS.clear();
            // Starts from every currently loaded world and removes the ignored ones, so an unknown
            // world name is reported and otherwise has no effect.
            WORLDS.addAll(Bukkit.getWorlds());

            for (String name : config.getStringList("Stacking.Worlds.Ignore")) {

                final World w;
                if ((w = Bukkit.getWorld(name)) == null) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.YELLOW + "Unable to read world to ignore (" + ChatColor.AQUA + name + ChatColor.YELLOW + ")");
                    continue;
                }

                WORLDS.remove(w);
            }

            CAUSES.clear();
            // Rebuilt the same way as IGNORE, looking up each name through DeathCause.valueOf.
            for (String name : config.getStringList("Stacking.Death.Causes")) {

                final DeathCause d;
                if ((d = DeathCause.valueOf(name)) == null) {
                    Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.YELLOW + "Unable to read death cause (" + ChatColor.AQUA + name + ChatColor.YELLOW + ")");
                    continue;
                }

                CAUSES.add(d);
            }

            filter_baby = config.getBoolean("Stacking.Filter.Baby");
            filter_tamed = config.getBoolean("Stacking.Filter.Tamed");
            filter_leashed = config.getBoolean("Stacking.Filter.Leashed");
            filter_named = config.getBoolean("Stacking.Filter.Named");
            filter_slime_size = config.getBoolean("Stacking.Filter.Slime.Size");
            filter_sheep_color = config.getBoolean("Stacking.Filter.Sheep.Color");
            filter_creeper_charge = config.getBoolean("Stacking.Filter.Creeper.Charged");

            damage_multiply = config.getBoolean("Stacking.Damage.Multiply");
            damage_multiplier = config.getDouble("Stacking.Damage.Multiplier");

            stacking_limit_toggle = config.getBoolean("Stacking.Limit.Toggle");
            stacking_limit_amount = config.getInt("Stacking.Limit.Amount");

            // Read back from the enum name that setStackingType writes, through
            // Utils.getStackType.
            stack_type = Utils.getStackType(config.getString("Stacking.Type"));

            multiplier_toggle = config.getBoolean("Stacking.Items.Multiply");
            // Called only after multiplier_toggle is assigned, so any read of the toggle during
            // this refresh sees the new value.
            Events.ITEM_MULTIPLIER.update();

        } catch (Exception e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.DARK_RED + "An error accured while reading the configuration file! " + ChatColor.YELLOW + "(" + ChatColor.AQUA + e + ChatColor.YELLOW + ")");
        }
    }
    /**
     * Ensures the data folder and file exist, loads the YAML, registers defaults and saves. A
     * fresh install thus gets a complete file, and an existing file gains missing keys without
     * losing values already set.
     */
    private static void loadConfig() {
        cf = new File(MobBundle.instance().getDataFolder(), "config.yml");

        if (!cf.getParentFile().exists())
            cf.getParentFile().mkdirs();

        if (cf.exists())
            config = YamlConfiguration.loadConfiguration(cf);

        try {
            // Creates an empty file only when none exists; an IOException here is swallowed.
            cf.createNewFile();
        } catch (IOException ignore) {}

        // This load runs whether or not the file existed, so it is the config that setDefaults and
        // every later call work on.
        config = YamlConfiguration.loadConfiguration(cf);
        setDefaults();
        saveConfig();
    }

    public static void setStackingToggle(boolean b) {
        set("Stacking.Toggle", b);
    }
    public static void setRadius(int r) {
        set("Stacking.Radius", r);
    }
    public static void setTimerToggle(boolean b) {
        set("Stacking.Timer.Toggle", b);
    }
    public static void setTimerTime(int t) {
        set("Stacking.Timer.Time", t);
    }
    public static void setNameToggle(boolean b) {
        set("Stacking.Name.Toggle", b);
    }
    public static void setNameVisible(boolean b) {
        set("Stacking.Name.Visible", b);
    }
    /**
     * Appends without checking for duplicates, so adding a type twice lists it twice. IGNORE is a
     * set, so update() still holds that type once.
     */
    public static void addIgnore(EntityType type) {
        final List<String> l = config.getStringList("Stacking.Ignore");
        l.add(type.name());
        set("Stacking.Ignore", l);
    }
    public static void removeIgnore(EntityType type) {
        final List<String> l = config.getStringList("Stacking.Ignore");
        // List.remove drops only the first matching name, so a duplicated entry survives one
        // removal.
        l.remove(type.name());
        set("Stacking.Ignore", l);
    }
    public static void addIgnoreWorld(World w) {
        final List<String> l = config.getStringList("Stacking.Worlds.Ignore");
        // Stores the world's name, which update() resolves again through Bukkit.getWorld; the same
        // duplicate and removal rules apply as for the entity list.
        l.add(w.getName());
        set("Stacking.Worlds.Ignore", l);
    }
    public static void removeIgnoreWorld(World w) {
        final List<String> l = config.getStringList("Stacking.Worlds.Ignore");
        l.remove(w.getName());
        set("Stacking.Worlds.Ignore", l);
    }
    public static void addDeathCause(DeathCause d) {
        final List<String> l = config.getStringList("Stacking.Death.Causes");
        l.add(d.getName());
        set("Stacking.Death.Causes", l);
    }
    public static void removeDeathCause(DeathCause d) {
        final List<String> l = config.getStringList("Stacking.Death.Causes");
        l.remove(d.getName());
        set("Stacking.Death.Causes", l);
    }
    public static void setStackingLimitToggle(boolean b) {
        set("Stacking.Limit.Toggle", b);
    }
    public static void setStackingLimitAmount(int i) {
        set("Stacking.Limit.Amount", i);
    }
    public static void setStackingFilterBaby(boolean b) { set("Stacking.Filter.Baby", b); }
    public static void setStackingFilterTamed(boolean b) { set("Stacking.Filter.Tamed", b); }
    public static void setStackingFilterLeashed(boolean b) { set("Stacking.Filter.Leashed", b); }
    public static void setStackingFilterNamed(boolean b) { set("Stacking.Filter.Named", b); }
    public static void setStackingFilterSlimeSize(boolean b) { set("Stacking.Filter.Slime.Size", b); }
    public static void setStackingFilterSheepColor(boolean b) { set("Stacking.Filter.Sheep.Color", b); }
    public static void setStackingFilterCreeperCharged(boolean b) { set("Stacking.Filter.Creeper.Charged", b); }
    public static void setStackingDamageMultiply(boolean b) { set("Stacking.Damage.Multiply", b); }
    public static void setStackingDamageMultiplier(double d) { set("Stacking.Damage.Multiplier", d); }
    public static void setStackingType(Events.StackType type) { set("Stacking.Type", type.name()); }
    public static void setItemMultiplying(boolean b) {
        set("Stacking.Items.Multiply", b);
    }

    /**
     * Every setter passes through here. The value is written and the whole file saved immediately,
     * but the static fields change only when update() runs.
     */
    private static void set(String path, Object o) {
        config.set(path, o);
        saveConfig();
    }


    /**
     * addDefault only supplies fallbacks. copyDefaults(true) makes the next save write them for
     * keys the file lacks, leaving values already present untouched.
     */
    private static void setDefaults() {
        config.addDefault("Stacking.Toggle", true);

        config.addDefault("Stacking.Radius", 16);

        config.addDefault("Stacking.Timer.Time", 100);
        config.addDefault("Stacking.Timer.Toggle", true);

        config.addDefault("Stacking.Name.Toggle", true);
        config.addDefault("Stacking.Name.Visible", true);

        // The default type is stored by enum name, matching what setStackingType writes.
        config.addDefault("Stacking.Type", Events.StackType.ALL.name());

        // The default ignore list holds ENDER_DRAGON and ARMOR_STAND as enum names, the same form
        // addIgnore writes.
        final List<String> l = new ArrayList<>();
        l.add(EntityType.ENDER_DRAGON.name());
        l.add(EntityType.ARMOR_STAND.name());

        config.addDefault("Stacking.Ignore", l);

        config.addDefault("Stacking.Filter.Baby", true);
        config.addDefault("Stacking.Filter.Tamed", true);
        config.addDefault("Stacking.Filter.Leashed", true);
        config.addDefault("Stacking.Filter.Named", true);
        config.addDefault("Stacking.Filter.Slime.Size", true);
        config.addDefault("Stacking.Filter.Sheep.Color", true);
        config.addDefault("Stacking.Filter.Creeper.Charged", true);

        config.addDefault("Stacking.Damage.Multiply", true);
        // With Multiply on, this default factor is 0.1.
        config.addDefault("Stacking.Damage.Multiplier", 0.1D);

        config.addDefault("Stacking.Limit.Toggle", false);
        // The limit of 64 applies only when Stacking.Limit.Toggle is true, and that toggle is off
        // by default.
        config.addDefault("Stacking.Limit.Amount", 64);

        config.addDefault("Stacking.Items.Multiply", true);

        config.options().copyDefaults(true);
    }
    private static void saveConfig() {
        try {
            // A failed save is only logged, so the in-memory config can run ahead of the file
            // until a later save succeeds.
            config.save(cf);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.GOLD + "[MobBundle] " + ChatColor.DARK_RED + "An error accured while saving the configuration file! " + ChatColor.YELLOW + "(" + ChatColor.AQUA + e + ChatColor.YELLOW + ")");
        }
    }
}
