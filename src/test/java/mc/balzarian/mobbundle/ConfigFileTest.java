/*
 * Writes a hand-made config.yml before the server starts. It then checks that the enable log warns
 * once for each unreadable entry and that stacking still works: cows, the one valid ignore entry,
 * stay apart, and the 5-tick Time is not used as written.
 */
package mc.balzarian.mobbundle;

import static mc.balzarian.mobbundle.TestServer.run;
import static mc.balzarian.mobbundle.TestServer.spawn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A config.yml edited by hand before the server starts.
 */
public class ConfigFileTest {

    @Test
    public void unreadableEntriesAreReportedAndSkippedAndTheTimerRunsAtLeastEvery20Ticks() throws Exception {
        // The callback runs before the server exists, so the plugin's first load reads this file.
        String enable = TestServer.start(folder -> {
            File config = new File(folder, "plugins/MobBundle/config.yml");
            config.getParentFile().mkdirs();
            try {
                Files.write(config.toPath(), ("Stacking:\n  Timer:\n    Time: 5\n  Ignore:\n  - NOT_A_MOB\n  - COW\n"
                    + "  Worlds:\n    Ignore:\n    - nowhere\n").getBytes(StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(enable, enable.contains("[MobBundle] \u00a7eUnable to read entity type to ignore (\u00a7bNOT_A_MOB\u00a7e)"));
        assertTrue(enable, enable.contains("[MobBundle] \u00a7eUnable to read world to ignore (\u00a7bnowhere\u00a7e)"));
        run("tick 50");
        spawn("PIG 2");
        spawn("COW 2");
        // A 5-tick timer would already have merged the pigs within these 10 ticks; the next 11
        // make 21 in all, enough for one run of a 20-tick timer.
        assertFalse(run("tick 10", "list").contains("2 x Pig"));
        String list = run("tick 11", "list");
        assertTrue(list, list.contains("2 x Pig") && !list.contains("x Cow"));
    }
}
