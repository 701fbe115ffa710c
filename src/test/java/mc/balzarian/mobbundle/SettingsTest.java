/*
 * Drives the settings commands and the two YAML files on one shared server. A command writes
 * config.yml at once, but the setting takes effect only after /mb update config. So each test
 * changes a setting, reloads, checks the mobs, then sets the value back and reloads again.
 */
package mc.balzarian.mobbundle;

import static mc.balzarian.mobbundle.TestServer.id;
import static mc.balzarian.mobbundle.TestServer.run;
import static mc.balzarian.mobbundle.TestServer.spawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The settings commands, config.yml and lang.yml. Each test puts back what it changed.
 */
public class SettingsTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Before
    public void reset() {
        TestServer.reset();
    }

    @Test
    public void settingsAreWrittenAndTakeEffectAfterUpdateConfig() throws Exception {
        // 50 is given as a percentage and written as Multiplier: 0.5.
        String out = run("/mb radius 4", "/mb stacking damage multiplier 50", "/mb name toggle false");
        assertTrue(out, out.contains("Stacking radius set to 4\u00a76 (Use \u00a7o/mb update config"));
        String config = TestServer.read("plugins/MobBundle/config.yml");
        assertTrue(config, config.contains("Radius: 4") && config.contains("Multiplier: 0.5") && config.contains("Name:\n    Toggle: false"));
        spawn("ZOMBIE 3");
        run("tp 10 64 0");
        spawn("ZOMBIE");
        run("tick 101");
        // The new settings are not live yet: the zombie 10 blocks away joins under the old radius
        // 16, and 10 × (1 + 0.1 × 3) = 13.
        assertTrue(run("attack " + id("4 x Zombie") + " 10").contains("for 13.00 damage"));
        TestServer.reset();
        // reset clears the mobs but not the saved settings, which this reload now applies.
        run("/mb update config");
        spawn("ZOMBIE 3");
        run("tp 10 64 0");
        spawn("ZOMBIE");
        String list = run("tick 101", "list");
        // With radius 4, the zombie at distance 10 stays alone because 100 > 16, and with names
        // off the stacks keep their tag but get no count name.
        assertTrue(list, list.contains("data={mobbundle:stack=3}") && list.contains("data={mobbundle:stack=1}") && !list.contains(" x "));
        // Under the new multiplier, 10 × (1 + 0.5 × (3 − 1)) = 20.
        assertTrue(run("attack " + id("stack=3") + " 10").contains("for 20.00 damage"));
        // Puts back the defaults, since the next test shares this server.
        run("/mb radius 16", "/mb stacking damage multiplier 10", "/mb name toggle true", "/mb update config");
    }

    @Test
    public void deathCauseOnTheListKillsTheWholeStackAndDropsItsLoot() {
        // The cause is typed in lower case and stored as KILL.
        assertTrue(run("/mb death add kill", "/mb update config").contains("Added KILL to death cause list"));
        spawn("ZOMBIE 4");
        run("tick 101");
        String out = run("kill " + id("4 x Zombie"));
        // A listed cause kills all four zombies: one rotten flesh per zombie, and the empty list
        // shows no mob is left.
        assertTrue(out, out.contains("drops: [ROTTEN_FLESH x 1, ROTTEN_FLESH x 1, ROTTEN_FLESH x 1, ROTTEN_FLESH x 1]\n"));
        assertEquals("", run("tick 2", "list"));
        run("/mb death remove KILL", "/mb update config");
    }

    @Test
    public void stackingTypeChoosesSpawnerOrNaturalMobs() {
        run("/mb stacking type SPAWNER", "/mb update config");
        // With type SPAWNER, only the spawner skeletons get a stack_type tag and merge; the three
        // natural ones stay apart, four lines in all.
        spawn("SKELETON 3 spawner");
        spawn("SKELETON 3");
        String list = run("tick 101", "list");
        assertTrue(list, list.contains("3 x Skeleton\" data={mobbundle:stack_type=1, mobbundle:stack=3}"));
        assertEquals(list, 4, list.split("\n").length);
        TestServer.reset();
        // Lower case is accepted here; now the natural skeletons merge with no stack_type tag and
        // the spawner ones stay apart.
        run("/mb stacking type non_spawner", "/mb update config");
        spawn("SKELETON 3 spawner");
        spawn("SKELETON 3");
        list = run("tick 101", "list");
        assertTrue(list, list.contains("3 x Skeleton\" data={mobbundle:stack=3}"));
        assertEquals(list, 4, list.split("\n").length);
        run("/mb stacking type ALL", "/mb update config");
    }

    @Test
    public void multiplierFalseStopsMultiplyingDrops() {
        spawn("CHICKEN 4");
        run("/mb multiplier false", "tick 101");
        String chicken = id("4 x Chicken");
        // Still 4 eggs, because the false setting applies only after the reload below.
        assertTrue(run("drop " + chicken + " EGG 1").contains("drops EGG x 4"));
        assertTrue(run("/mb update config", "drop " + chicken + " EGG 1").contains("drops EGG x 1"));
        run("/mb multiplier true", "/mb update config");
    }

    @Test
    public void limitKeepsTheOverflowInTheSecondMob() {
        run("/mb stacking wand 3", "/mb stacking wand 4");
        String small = spawn("COW")[0];
        String large = spawn("COW")[0];
        // The wand of 3 is held after reset's hold 0; hold 1 switches to the wand of 4 before the
        // second click.
        String list = run("click " + small, "hold 1", "click " + large, "tick 101", "list");
        // Without a limit, 3 + 4 = 7 all end up in the larger cow, which is listed first.
        assertTrue(list, list.startsWith(large + " COW world 0.0 64.0 0.0 name=\"\u00a7b7 x Cow\""));
        TestServer.reset();
        run("/mb stacking limit toggle true", "/mb stacking limit amount 5", "/mb update config", "/mb stacking wand 3", "/mb stacking wand 4");
        small = spawn("COW")[0];
        large = spawn("COW")[0];
        list = run("click " + small, "hold 1", "click " + large, "tick 101", "list");
        // With a limit of 5, the 7 split into 5 on the smaller cow and the overflow of 2 on the
        // larger.
        assertTrue(list, list.contains(small + " COW world 0.0 64.0 0.0 name=\"\u00a7b5 x Cow\""));
        assertTrue(list, list.contains(large + " COW world 0.0 64.0 0.0 name=\"\u00a7b2 x Cow\""));
        spawn("COW");
        list = run("tick 101", "list");
        assertTrue(list, list.startsWith(small + " COW world 0.0 64.0 0.0 name=\"\u00a7b5 x Cow\""));
        // The full stack of 5 takes no more, so the new cow joins the 2 to make 3, two mobs in
        // all.
        assertTrue(list, list.contains("3 x Cow") && list.split("\n").length == 2);
        run("/mb stacking limit toggle false", "/mb update config");
    }

    @Test
    public void ignoredWorldDoesNotStack() {
        run("/mb ignore world add world_nether", "/mb update config", "tp 0 64 0 world_nether");
        spawn("PIG 2");
        String list = run("tick 101", "list");
        assertEquals(list, 2, list.split("\n").length);
        assertFalse(list, list.contains("2 x Pig"));
        run("/mb ignore world remove world_nether", "/mb update config");
    }

    @Test
    public void langUpdateAndPrefixFilters() throws Exception {
        File lang = new File(TestServer.folder, "plugins/MobBundle/lang.yml");
        String original = new String(Files.readAllBytes(lang.toPath()), StandardCharsets.UTF_8);
        // Swaps the default name format for a hex colour and an & code, written straight into
        // lang.yml.
        Files.write(lang.toPath(), original.replace("'&b%count% x %type%'", "'[#FF0000]%count% &ax %type%'").getBytes(StandardCharsets.UTF_8));
        assertTrue(run("/mb update lang").contains("Updating language file..."));
        spawn("PIG 2");
        // [#FF0000] becomes §x followed by § before each of its six digits, and &a becomes §a.
        assertTrue(run("tick 101", "list").contains("\u00a7x\u00a7F\u00a7F\u00a70\u00a70\u00a70\u00a702 \u00a7ax Pig"));
        Files.write(lang.toPath(), original.replace("'&b%count% x %type%'", "'[#GG0000]%count% x %type%'").getBytes(StandardCharsets.UTF_8));
        String out = run("/mb update lang");
        // GG is not hex, so the reload reports the exception.
        assertTrue(out, out.contains("loading language file! \u00a7e(\u00a7bjava.lang.IllegalArgumentException: Illegal hex string #GG0000\u00a7e)"));
        Files.write(lang.toPath(), original.getBytes(StandardCharsets.UTF_8));
        TestServer.reset();
        // With these three filters off, age, colour and charge no longer keep mobs apart, and the
        // name loses the colour.
        run("/mb update lang", "/mb stacking filter SHEEP_COLOR false", "/mb stacking filter baby false",
            "/mb stacking filter CREEPER_CHARGED false", "/mb update config");
        String[] sheep = spawn("SHEEP 2");
        String[] creepers = spawn("CREEPER 2");
        run("set " + sheep[0] + " baby true", "dye " + sheep[1] + " RED", "lightning " + creepers[0]);
        String list = run("tick 101", "list");
        assertTrue(list, list.contains("2 x Sheep") && list.contains("2 x Creeper"));
        run("/mb stacking filter SHEEP_COLOR true", "/mb stacking filter BABY true", "/mb stacking filter CREEPER_CHARGED true", "/mb update config");
    }

    @Test
    public void filesThatCannotBeWrittenAreReported() throws Exception {
        File config = new File(TestServer.folder, "plugins/MobBundle/config.yml");
        File lang = new File(TestServer.folder, "plugins/MobBundle/lang.yml");
        // Puts a directory in place of each file, so any save to that path fails.
        assertTrue(config.delete() && config.mkdir() && lang.delete() && lang.mkdir());
        try {
            // /mb radius 8 saves config.yml and /mb update lang saves lang.yml, so both saves hit
            // a directory.
            String out = run("/mb radius 8", "/mb update lang");
            assertTrue(out, out.contains("[MobBundle] \u00a74An error accured while saving the configuration file!"));
            assertTrue(out, out.contains("[MobBundle] \u00a74An error accured while saving language file!"));
        } finally {
            assertTrue(config.delete() && lang.delete());
            // With the directories gone, both commands write real files again; radius 16 is the
            // default.
            run("/mb radius 16", "/mb update lang");
        }
        assertTrue(config.isFile() && lang.isFile());
    }

    @Test
    public void wrongInputsAnswerAndChangeNoSetting() throws Exception {
        String config = TestServer.read("plugins/MobBundle/config.yml");
        String[][] answers = {
            {"/mb radius abc", "Usage: \u00a7e/mobbundle radius \u00a7c[\u00a76*value\u00a7c]"},
            {"/mb radius 0", "Radius cannot be less then 1!"},
            {"/mb radius 129", "Radius cannot be greater then 128!"},
            {"/mb timer time 19", "Time cannot be less then 20 ticks!"},
            {"/mb timer toggle maybe", "Usage: \u00a7e/mobbundle timer toggle"},
            {"/mb stacking wand 0", "Stack size must be greater than 0!"},
            {"/mb stacking wand 16777217", "Stack size must be less than 16,777,216!"},
            {"/mb stacking damage multiplier 0", "Damage multiplier must be greated then 0!"},
            {"/mb stacking damage multiplier x", "Usage: \u00a7e/mobbundle stacking damage multiplier"},
            {"/mb stacking type BOGUS", "Invalid stacking type!"},
            {"/mb stacking limit amount x", "Usage: \u00a7e/mobbundle stacking limit amount"},
            {"/mb stacking filter WINGS true", "Usage: \u00a7e/mobbundle stacking filter \u00a7c[\u00a76BABY"},
            {"/mb death add BOGUS", "Invalid death cause!"},
            {"/mb death remove KILL", "This cause is not used!"},
            {"/mb ignore entity add ENDER_DRAGON", "This entity is already ignored!"},
            {"/mb ignore entity remove COW", "This entity is not ignored!"},
            {"/mb ignore entity add DRAGONFLY", "Usage: \u00a7e/mobbundle ignore entity add"},
            {"/mb ignore world add nowhere", "Usage: \u00a7e/mobbundle ignore world add"},
            {"/mb ignore world remove world", "This world is not ignored!"},
            {"/mb fly", "Usage: \u00a7e/mobbundle \u00a7c[\u00a76timer"},
        };
        for (String[] a : answers) {
            String out = run(a[0]);
            // Each wrong input gets exactly one console line with the expected text.
            assertTrue(a[0] + " answered " + out, out.contains(a[1]) && out.split("\n").length == 1);
        }
        // Wands of 1 to 36 are each new, so they fill all 36 slots that reset emptied and leave no
        // room for the kill wand.
        for (int i = 1; i <= 36; i++)
            run("/mb stacking wand " + i);
        assertTrue(run("/mb kill wand").contains("Your inventory is full!"));
        // An unchanged file shows no wrong input saved a setting.
        assertEquals(config, TestServer.read("plugins/MobBundle/config.yml"));
    }
}
