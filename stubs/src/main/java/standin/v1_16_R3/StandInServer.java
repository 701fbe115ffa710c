// Stand-in: a plain Minecraft server for one plugin, not CraftBukkit. Its package names the version it plays.
package standin.v1_16_R3;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * Worlds, one player, one plugin loaded from its jar, a scheduler whose time
 * passes only on tick, and the events that the game's actions fire.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {

    private final File folder;
    private final List<World> worlds = new ArrayList<>();
    final StandInPlayer player;
    private final CommandSender console = this::print;
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId = -1;
    private JavaPlugin plugin;
    private PluginDescriptionFile description;
    private final List<PluginCommand> commands = new ArrayList<>();

    public StandInServer(File folder) {
        this.folder = folder;
        for (String name : Arrays.asList("world", "world_nether", "world_the_end"))
            worlds.add(new StandInWorld(name, this));
        StandInWorld world = (StandInWorld) worlds.get(0);
        player = new StandInPlayer(nextId(), new Location(world, 0, 64, 0), this);
        world.entities.add(player);
        Bukkit.setServer(this);
    }

    int nextId() {
        return ++lastId;
    }

    void print(String line) {
        System.out.println(line);
    }

    /** Loads the plugin as a server does: plugin.yml, the main class, its data folder, onLoad, then onEnable. */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        URL yml = loader.findResource("plugin.yml");
        if (yml == null)
            throw new IllegalArgumentException(jar + " holds no plugin.yml");
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }
        plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        for (Map.Entry<String, Map<String, Object>> c : description.getSection("commands").entrySet()) {
            Object aliases = c.getValue() == null ? null : c.getValue().get("aliases");
            List<String> list = new ArrayList<>();
            if (aliases instanceof List)
                for (Object a : (List<?>) aliases)
                    list.add(String.valueOf(a));
            else if (aliases != null)
                list.add(String.valueOf(aliases));
            commands.add(new PluginCommand(c.getKey(), list));
        }
        String name = "[" + description.getName() + "] ";
        print(name + "Loading " + description.getName() + " v" + description.getVersion());
        plugin.onLoad();
        print(name + "Enabling " + description.getName() + " v" + description.getVersion());
        plugin.enable();
    }

    /** What plugin.yml declares as a permission's default, or null. */
    String permissionDefault(String node) {
        Map<String, Object> p = description == null ? null : description.getSection("permissions").get(node);
        return p == null || p.get("default") == null ? null : String.valueOf(p.get("default"));
    }

    /** A line typed by the player, without its slash: the label, then the arguments. */
    void dispatch(String line, boolean tab) {
        String[] words = line.split(" ", -1);
        String label = words[0].toLowerCase();
        PluginCommand command = getPluginCommand(label);
        if (command == null) {
            print("Unknown command. Type \"/help\" for help.");
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        try {
            if (!tab) {
                List<String> typed = new ArrayList<>(Arrays.asList(args));
                typed.removeIf(String::isEmpty);
                // Calls the plugin's own onCommand, not an executor set on the command, with no
                // permission check. Its result is dropped, so a false prints no usage message as
                // it does in Bukkit.
                plugin.onCommand(player, command, label, typed.toArray(new String[0]));
                return;
            }
            List<String> options = plugin.onTabComplete(player, command, label, args);
            // A null list gives the one word Player, whereas Bukkit offers the names of online
            // players that match the last argument.
            print(String.join(" ", options == null ? Collections.singletonList("Player") : options));
        } catch (RuntimeException e) {
            print("An internal error occurred while attempting to perform this command");
            e.printStackTrace(System.out);
        }
    }

    /** Fires the event at the handlers registered for exactly its class. */
    <E extends Event> E call(E event) {
        HandlerList.call(event);
        return event;
    }

    /** Lets n ticks pass: the tasks due in each run in the order they were scheduled. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                currentTick++;
                for (Task t : tasks)
                    if (!t.cancelled && t.next <= currentTick)
                        due.add(t);
            }
            for (Task t : due) {
                if (t.cancelled)
                    continue;
                if (t.period > 0)
                    t.next += t.period;
                else
                    t.cancelled = true;
                if (t.async)
                    new Thread(t::run, "async task").start();
                else
                    t.run();
            }
            synchronized (this) {
                tasks.removeIf(t -> t.cancelled);
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        return schedule(owner, task, 0, 0, false);
    }

    @Override
    public synchronized BukkitTask schedule(Plugin owner, Runnable task, long delay, long period, boolean async) {
        // A period of 0 or less runs once, whereas Bukkit's timer turns a period of 0 into 1 and
        // repeats the task every tick.
        Task t = new Task(task, currentTick + Math.max(1, delay), period, async);
        tasks.add(t);
        return t;
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // The owner is ignored, so there is no check that the plugin is enabled; Bukkit makes that
        // check and throws on a disabled plugin.
        HandlerList.register(listener);
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public World getWorld(String name) {
        for (World w : worlds)
            if (w.getName().equals(name))
                return w;
        return null;
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        for (PluginCommand c : commands)
            if (c.getName().equalsIgnoreCase(name) || c.getAliases().contains(name))
                return c;
        return null;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public boolean getOnlineMode() {
        // Fixed, whereas a server reports its online-mode setting.
        return true;
    }

    @Override
    public String getVersion() {
        // Fixed, but it keeps the "(MC: 1.16.5)" ending that a CraftBukkit server's version has.
        return "stand-in (MC: 1.16.5)";
    }

    @Override
    public String getName() {
        return "StandIn";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.singletonList(player);
    }

    private final class Task implements BukkitTask {

        private final Runnable runnable;
        private final long period;
        private final boolean async;
        private long next;
        private volatile boolean cancelled;

        Task(Runnable runnable, long next, long period, boolean async) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
            this.async = async;
        }

        void run() {
            try {
                runnable.run();
            } catch (RuntimeException e) {
                print("A task of " + plugin.getName() + " generated an exception");
                e.printStackTrace(System.out);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }
}
