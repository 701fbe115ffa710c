package mc.balzarian.mobbundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import standin.v1_16_R3.Console;
import standin.v1_16_R3.StandInServer;

/**
 * The stand-in server with MobBundle loaded from target/classes, once per test
 * class (each class runs in a JVM of its own), and the console lines a user types.
 */
final class TestServer {

    /**
     * This collects everything printed to System.out, and output() empties it.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static File folder;
    private static Console console;

    private TestServer() {
    }

    /** Starts the server in a new folder; before is run on that folder first. */
    static String start(Consumer<File> before) throws Exception {
        // Each start uses a new temporary folder, so no config.yml from an earlier run is found.
        folder = Files.createTempDirectory("mobbundle").toFile();
        // before runs ahead of the server, so files it writes are read on enable.
        before.accept(folder);
        // This is set before the server is built so the enable lines are captured, and autoflush
        // writes each println at once.
        System.setOut(new PrintStream(OUT, true, "UTF-8"));
        StandInServer server = new StandInServer(folder);
        server.load(new File("target/classes"));
        console = new Console(server);
        // Returns the text printed while loading, including the enable messages.
        return output();
    }

    static String start() throws Exception {
        return start(f -> { });
    }

    /** Types the lines and returns all that was printed since the last call. */
    static synchronized String run(String... lines) {
        for (String line : lines)
            console.execute(line);
        return output();
    }

    static synchronized String output() {
        String s = new String(OUT.toByteArray(), StandardCharsets.UTF_8);
        OUT.reset();
        return s;
    }

    /** The id of the listed mob whose line holds the text. */
    static String id(String text) {
        String list = run("list");
        for (String line : list.split("\n"))
            if (line.contains(text))
                return line.substring(0, line.indexOf(' '));
        throw new AssertionError("no mob with " + text + " in\n" + list);
    }

    /** The ids that a spawn line printed. */
    static String[] spawn(String what) {
        String out = run("spawn " + what).trim();
        // Ids start at the first '#', and a spawn reply without one makes substring throw.
        return out.substring(out.indexOf('#')).split(" ");
    }

    /** Empties the worlds and the inventory, and puts the player back at 0 64 0. */
    static void reset() {
        // Only mobs are removed here, so settings, files and permissions stay as the test left
        // them.
        for (World world : Bukkit.getWorlds())
            for (LivingEntity e : world.getLivingEntities())
                if (!(e instanceof Player))
                    e.remove();
        // This takes the first online player, and next() throws if there is none.
        Player player = Bukkit.getOnlinePlayers().iterator().next();
        for (int i = 0; i < 36; i++)
            player.getInventory().setItem(i, null);
        // Undoes any hold, sneak or teleport commands a test may have sent.
        run("tp 0 64 0 world", "hold 0", "sneak off");
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(folder, path).toPath()), StandardCharsets.UTF_8);
    }
}
