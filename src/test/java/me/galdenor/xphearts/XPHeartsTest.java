/*
 * Runs the XPHearts plugin in a Server on a fresh temporary plugins folder and drives it with
 * console lines that join players, set levels, respawn them, print health or run commands. run
 * starts the server on its first call, so a test can write config.yml before that call. Each run
 * returns all output printed so far, which the assertions search.
 */
package me.galdenor.xphearts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plug-in from the class path in the stand-in server, on a temporary plugins folder.
 */
public class XPHeartsTest {

    /**
     * JUnit gives each test a new folder, so no config carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private XPHearts plugin;
    private Server server;

    private Path config() {
        return folder.getRoot().toPath().resolve("XPHearts/config.yml");
    }

    private void writeConfig(String text) throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), text);
    }

    /**
     * Starts the server on first use; returns all output so far.
     */
    private String run(String... lines) throws Exception {
        if (server == null) {
            server = new Server(folder.getRoot(), new PrintStream(output, true, "UTF-8"));
            // The server builds the main class named in the plugin.yml this loader finds.
            plugin = (XPHearts) server.enable(getClass().getClassLoader());
        }
        for (String line : lines) {
            server.console(line);
        }
        return output.toString("UTF-8");
    }

    @Test
    public void enableWritesDefaultConfigAndFillsTable() throws Exception {
        run();
        assertEquals(new String(plugin.getResource("config.yml").readAllBytes()), Files.readString(config()));
        // Levels 0, 10, 20 and 30 give 10, 24, 30 and 40 max health.
        assertEquals(Map.of(0, 10.0, 10, 24.0, 20, 30.0, 30, 40.0), plugin.getConfigManager().getPlayerMaxHealthMap());
    }

    @Test
    public void maxHealthFollowsLevelOnJoinAndXpChangeWithMessageAndHeal() throws Exception {
        // Level 12 lies between keys 10 and 20, so max health becomes 24.0 and health is raised to
        // it.
        String out = run("join alice xphearts.use", "health alice", "level alice 12", "health alice");
        assertTrue(out.contains("[alice] \u00a7aYour max health"));
        assertTrue(out.contains("alice: level 0, health 10.0, max health 10.0"));
        assertTrue(out.endsWith("alice: level 12, health 24.0, max health 24.0\n"));
    }

    @Test
    public void usageForNoOrTwoArgumentsAndNothingForAnUnknownOne() throws Exception {
        String usage = run("xphearts");
        assertTrue(usage.endsWith("/xphearts <info|reload>\n"));
        // Output is cumulative: the two-argument line printed the usage again and the unknown
        // argument printed nothing.
        assertEquals(usage + usage, run("xphearts info reload", "xphearts foo"));
    }

    @Test
    public void infoPrintsNameVersionAndAuthor() throws Exception {
        String out = run("xphearts info");
        assertTrue(out.contains("XPHearts\n") && out.contains("1.0\n") && out.contains("[Galdenor]\n"));
    }

    @Test
    public void reloadNeedsAdminNodeAndRereadsConfigForNextRespawn() throws Exception {
        run("join bob", "join carol xph.admin", "join dave xphearts.use", "level dave 12");
        // Drops the level-10 entry, sets the level-0 value to 12 and turns every true into false.
        writeConfig(Files.readString(config()).replace("10: 24", "").replace("0: 10", "0: 12").replace("true", "false"));
        // bob lacks xph.admin, so nothing reloads and dave keeps 24.0.
        assertTrue(run("as bob xphearts reload", "respawn dave", "health dave").endsWith("do this!\ndave: level 12, health 24.0, max health 24.0\n"));
        String out = run("as carol xphearts reload", "respawn dave", "health dave");
        // Now level 12 falls to key 0 and gets 12.0, while health stays at 24.0.
        assertTrue(out.contains("reloaded!") && out.endsWith("dave: level 12, health 24.0, max health 12.0\n"));
    }

    @Test
    public void keepsExistingConfigAndChangesNothingBelowLowestKeyOrWithoutUseNode() throws Exception {
        String text = "max-health-on-level:\n  5: 30\nmax-health-update-message: changed\n";
        writeConfig(text);
        // The lowest key is 5, so alice at level 0 keeps the default 20.0, and bob lacks
        // xphearts.use.
        assertEquals("alice: level 0, health 20.0, max health 20.0\nbob: level 6, health 20.0, max health 20.0\n",
                run("join alice xphearts.use", "join bob", "level bob 6", "health alice", "health bob"));
        assertEquals(text, Files.readString(config()));
    }

    @Test
    public void configWithoutLevelTableLeavesItEmptyAndLogs() throws Exception {
        writeConfig("heal-on-health-update: true\n");
        assertTrue(run().contains("[SEVERE] [XPHearts] There is a problem"));
        assertTrue(plugin.getConfigManager().getPlayerMaxHealthMap().isEmpty());
    }
}
