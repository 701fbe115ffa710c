/*
 * Runs MobBundle with its default settings on a test server that is started once for the class and
 * driven by console lines. These lines spawn, tick and list mobs, act on them as the one player
 * and type /mb commands. Each test starts from reset's empty worlds and cleared inventory. Most
 * tests wait 101 ticks, so the 100-tick default timer has run at least once before the stacks and
 * their names are checked.
 */
package mc.balzarian.mobbundle;

import static mc.balzarian.mobbundle.TestServer.id;
import static mc.balzarian.mobbundle.TestServer.run;
import static mc.balzarian.mobbundle.TestServer.spawn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MobBundle's jobs with the settings it writes by default.
 */
public class MobBundleTest {

    @BeforeClass
    public static void start() throws Exception {
        // Every test here shares this server and plugin, so settings outlive each test; reset only
        // clears mobs, inventory, position, held slot and sneaking.
        assertTrue(TestServer.start().contains("[MobBundle] Enabling MobBundle v4.0"));
    }

    @Before
    public void reset() {
        TestServer.reset();
    }

    @Test
    public void enableWritesConfigAndLangAndStartsTheTimer() throws Exception {
        String config = TestServer.read("plugins/MobBundle/config.yml");
        // The other tests rely on these defaults: a 16-block radius, a 100-tick timer and the
        // ender dragon on the ignore list.
        assertTrue(config, config.contains("Radius: 16") && config.contains("Time: 100") && config.contains("- ENDER_DRAGON"));
        String lang = TestServer.read("plugins/MobBundle/lang.yml");
        assertTrue(lang, lang.contains("Name: '&b%count% x %type%'") && lang.contains("ZOMBIFIED_PIGLIN: Zombified Piglin"));
        assertTrue(new File(TestServer.folder, "plugins/bStats/config.yml").isFile());
        spawn("COW 2");
        assertTrue(run("tick 101", "list").contains("2 x Cow"));
    }

    @Test
    public void timerStacksMobsOfOneKindWithinTheSquaredRadius() {
        spawn("SHEEP 5");
        spawn("COW");
        // Worked example: the sheep at x 15 is 225 squared blocks from the first five, below 16 ×
        // 16 = 256, so it joins them; the one at z -17 is 289 away and stays alone.
        run("tp 15 64 0");
        spawn("SHEEP");
        run("tp 0 64 -17");
        spawn("SHEEP");
        String list = run("tick 101", "list");
        assertTrue(list, list.contains("name=\"\u00a7b6 x White Sheep\" data={mobbundle:stack=6}"));
        assertTrue(list, list.contains("-17.0 name=\"\u00a7b1 x White Sheep\""));
        assertTrue(list, list.contains("1 x Cow"));
        // list prints one line per mob and none for the player, so three lines mean the six sheep
        // became one.
        assertEquals(3, list.split("\n").length);
    }

    @Test
    public void onlyLikeMobsThatAreNotTamedLeashedNamedOrIgnoredStack() {
        // Each mob differs from its twin in one filtered trait or is ignored: dragons are ignored,
        // tamed and named mobs stand apart from plain ones, pigs are leashed, and babies, dyed
        // sheep, resized slimes and cubes, and charged creepers differ from the rest.
        spawn("ENDER_DRAGON 2");
        run("tame " + spawn("WOLF")[0], "nametag " + spawn("COW")[0] + " Bob");
        spawn("WOLF");
        spawn("COW");
        for (String pig : spawn("PIG 2"))
            run("set " + pig + " leashed true");
        String[] sheep = spawn("SHEEP 3");
        String[] slimes = spawn("SLIME 2");
        String[] cubes = spawn("MAGMA_CUBE 2");
        run("set " + sheep[0] + " baby true", "dye " + sheep[1] + " RED", "set " + slimes[0] + " size 2",
            "set " + cubes[0] + " size 2", "lightning " + spawn("CREEPER 2")[0]);
        String list = run("tick 101", "list");
        // 2 + 1 + 1 + 1 + 1 + 2 + 3 + 2 + 2 + 2 = 17 mobs with one line each, so nothing merged.
        assertEquals(list, 17, list.split("\n").length);
        assertFalse(list, list.contains("2 x"));
        assertTrue(list, list.contains("1 x White Baby Sheep") && list.contains("1 x Red Sheep") && list.contains("name=\"Bob\""));
    }

    @Test
    public void deathLeavesTheRestOfTheStackWithTheDeadOnesLooks() {
        String[] sheep = spawn("SHEEP 2");
        String[] creepers = spawn("CREEPER 2");
        for (int i = 0; i < 2; i++)
            run("set " + sheep[i] + " baby true", "dye " + sheep[i] + " RED", "lightning " + creepers[i]);
        for (String slime : spawn("SLIME 3"))
            run("set " + slime + " size 3");
        run("tick 101");
        // There is one kill per stack, and the drop line shows loot for one sheep, not two.
        String died = run("kill " + id("2 x Red Baby Sheep"), "kill " + id("2 x Charged Creeper"), "kill " + id("3 x Slime"));
        assertTrue(died, died.contains("drops: [MUTTON x 1, RED_WOOL x 1]"));
        // What is left of each stack carries on one smaller, as a baby red sheep, a charged
        // creeper or a size-3 slime like the one that died.
        String list = run("tick 2", "list");
        assertTrue(list, list.contains("1 x Red Baby Sheep\" data={mobbundle:stack=1} baby colour=RED"));
        assertTrue(list, list.contains("1 x Charged Creeper\" data={mobbundle:stack=1} powered"));
        assertTrue(list, list.contains("2 x Slime\" data={mobbundle:stack=2} size=3"));
    }

    @Test
    public void tamingNamingDyeingAndLightningUnstackOne() {
        spawn("WOLF 3");
        spawn("PIG 3");
        spawn("SHEEP 3");
        spawn("CREEPER 3");
        run("tick 101");
        String wolf = id("3 x Wolf");
        String pig = id("3 x Pig");
        // Each action targets a whole stack; only the mob acted on leaves it, and the rest show up
        // one lower.
        run("tame " + wolf, "nametag " + pig + " Bob", "dye " + id("3 x White Sheep") + " RED", "lightning " + id("3 x Creeper"));
        String list = run("tick 2", "list");
        // The tamed wolf keeps its stack tag but gets a blank name; the named pig keeps Bob and
        // loses its tag.
        assertTrue(list, list.contains(wolf + " WOLF world 0.0 64.0 0.0 name=\"\" (hidden) data={mobbundle:stack=3} tamed"));
        assertTrue(list, list.contains(pig + " PIG world 0.0 64.0 0.0 name=\"Bob\" (hidden) data={}"));
        for (String rest : new String[] {"2 x Wolf", "2 x Pig", "1 x Red Sheep", "2 x White Sheep", "1 x Charged Creeper", "2 x Creeper\""})
            assertTrue(rest + " in " + list, list.contains(rest));
    }

    @Test
    public void refusedPermissionCancelsTamingAndNaming() {
        spawn("WOLF 2");
        spawn("PIG 2");
        run("tick 101", "perm mobbundle.entity.tame off", "perm mobbundle.entity.name off");
        // Permissions are turned back on in the same batch, since later tests share this player.
        String out = run("tame " + id("2 x Wolf"), "nametag " + id("2 x Pig") + " Bob", "perm mobbundle.entity.tame on", "perm mobbundle.entity.name on");
        assertTrue(out, out.contains("[Player] \u00a7cYou do not have permission to tame this!") && out.contains("was cancelled"));
        assertTrue(out, out.contains("[Player] \u00a7cYou do not have permission to name this!"));
        String list = run("tick 2", "list");
        assertTrue(list, list.contains("2 x Wolf") && list.contains("2 x Pig") && !list.contains("tamed") && !list.contains("Bob"));
    }

    @Test
    public void itemDropsOfSheepAndChickensAreMultiplied() {
        spawn("CHICKEN 4");
        spawn("SHEEP 2");
        spawn("COW 2");
        run("tick 101");
        // One egg from a stack of four comes out as four, and wool is multiplied the same way; a
        // cow's leather is not.
        assertTrue(run("drop " + id("4 x Chicken") + " EGG 1").contains("drops EGG x 4"));
        assertTrue(run("drop " + id("2 x White Sheep") + " WHITE_WOOL 1").contains("drops WHITE_WOOL x 2"));
        assertTrue(run("drop " + id("2 x Cow") + " LEATHER 1").contains("drops LEATHER x 1"));
    }

    @Test
    public void aStackedAttackerDealsMoreDamage() {
        spawn("ZOMBIE 3");
        // Moving 100 blocks away keeps the fourth zombie out of the 16-block radius, so it stays
        // single.
        run("tp 100 64 0");
        String single = spawn("ZOMBIE")[0];
        run("tick 101");
        // The numbers fit damage × (1 + 0.1 × (stack − 1)): 10 × (1 + 0.1 × 2) = 12, while a
        // single zombie deals the plain 10.
        assertTrue(run("attack " + id("3 x Zombie") + " 10").contains("hits Player for 12.00 damage"));
        assertTrue(run("attack " + single + " 10").contains("hits Player for 10.00 damage"));
    }

    @Test
    public void stackingWandSetsTheStackOfWhatIsNotIgnored() {
        assertTrue(run("/mb stacking wand 7").contains("Added stacking wand of 7 to your inventory!"));
        assertTrue(run("/mb stacking wand 7").contains("You already have a stacking wand of 7!"));
        String cow = spawn("COW")[0];
        String dragon = spawn("ENDER_DRAGON")[0];
        // The ender dragon is on the default ignore list, so the wand leaves it untagged and
        // unnamed.
        String list = run("click " + cow, "click " + dragon, "list");
        assertTrue(list, list.contains("7 x Cow\" data={mobbundle:stack=7}"));
        assertTrue(list, list.contains("ENDER_DRAGON world 0.0 64.0 0.0 name=- data={}"));
    }

    @Test
    public void killWandRemovesAMobAndAnIgnoredOneOnlyWhileSneaking() {
        assertTrue(run("/mb kill wand").contains("Added kill wand to your inventory!"));
        assertTrue(run("/mb kill wand").contains("You already have a kill wand!"));
        String pig = spawn("PIG")[0];
        String dragon = spawn("ENDER_DRAGON")[0];
        String list = run("click " + pig, "click " + dragon, "list");
        assertFalse(list, list.contains("PIG"));
        assertTrue(list, list.contains("ENDER_DRAGON"));
        // Sneaking lets the wand remove even the ignored dragon, after which list prints nothing.
        assertEquals("", run("sneak on", "click " + dragon, "list"));
    }

    @Test
    public void killCommandsCountTheRemovedAndSpareIgnoredAndPlayers() {
        spawn("COW 2");
        spawn("ENDER_DRAGON");
        run("tp 100 64 0");
        spawn("PIG");
        run("tp 0 64 0");
        // The radius command removes only the two cows: the dragon is ignored and the pig is 100
        // blocks away.
        assertTrue(run("/mb kill radius 10").contains("Removed 2 entities!"));
        // kill all then takes the pig, kill all true takes the dragon as well, and the last call
        // finds only the player, which it spares.
        assertTrue(run("/mb kill all").contains("Removed 1 entity!"));
        assertTrue(run("/mb kill all true").contains("Removed 1 entity!"));
        assertTrue(run("/mb kill all true").contains("No entities removed!"));
    }

    @Test
    public void tabCompletion() {
        assertEquals("stacking\n", run("tab /mb st"));
        assertEquals("BABY TAMED LEASHED NAMED SLIME_SIZE SHEEP_COLOR CREEPER_CHARGED\n", run("tab /mb stacking filter "));
        // Offers the entries now on the ignore list, here the two defaults.
        assertEquals("ARMOR_STAND ENDER_DRAGON\n", run("tab /mobbundle ignore entity remove "));
        assertEquals("world world_nether world_the_end\n", run("tab /mb ignore world add w"));
        assertEquals("true false\n", run("tab /mb kill radius 5 "));
        String causes = run("tab /mb death add ");
        assertEquals(causes, 6, causes.trim().split(" ").length);
    }
}
