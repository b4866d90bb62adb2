package me.brirevex.CakesDynReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Starts the plug-in in the stand-in server and acts with the lines a player types. */
public class CakesDynRewardTest {
    /**
     * Start of a reward message as printed, with its § colour codes; it names Alice, so rewards()
     * counts only her rewards.
     */
    private static final String REWARD = "§bChristmas §aPresent§f! Alice §9got";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ByteArrayOutputStream printed;
    private Server server;

    @Before
    public void start() throws Exception {
        printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 let type() decode the § codes intact; the constructor also enables
        // the plug-in, so each test begins with config.yml already written.
        server = new Server(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
    }

    /** Types the lines and gives what the server printed for them. */
    private String type(String... lines) {
        printed.reset();
        for (String line : lines) {
            server.type(line);
        }
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int rewards(String output) {
        // The -1 limit keeps trailing empty pieces, so a match at the very end still counts:
        // "aRbR" split on R gives three pieces, hence two, where the default limit would give one.
        return output.split(REWARD, -1).length - 1;
    }

    private CakesDynReward plugin() {
        return (CakesDynReward) server.getPlugin();
    }

    private void deliverPresent(String at) {
        // The chest goes down first so Santa's /christmas has a block to mark; only Santa holds
        // christmas.set.
        type("block " + at + " CHEST", "join Santa 0 65 0 christmas.set", "Santa look " + at, "Santa /christmas");
    }

    @Test
    public void enableWritesConfigAndRegistersTheClickListener() {
        assertTrue(new File(folder.getRoot(), "CakesDynReward/config.yml").exists());
        // Before any /christmas the present is the block at 0,0,0.
        String output = type("block 0 0 0 CHEST", "join Alice 0 2 0", "Alice look 0 0 0", "Alice right");
        assertEquals(1, rewards(output));
    }

    @Test
    public void christmasMarksTheBlockLookedAtWithinTenBlocks() {
        // The players stand at 0 65 0, so the second chest is twelve blocks off, past the
        // ten-block reach.
        type("block 3 64 0 CHEST", "block 12 65 0 CHEST");
        String denied = type("join Bob 0 65 0", "Bob look 3 64 0", "Bob /christmas");
        assertTrue(denied.contains("You don't have permission for this."));
        // The refused command leaves the present where enable put it, at x 0.
        assertEquals(0, plugin().getConfig().getInt("Block.x"));
        assertEquals("§cOnly players can deliver a present.\n", type("console /christmas"));

        String tooFar = type("join Alice 0 65 0 christmas.set", "Alice look 12 65 0", "Alice /christmas");
        assertTrue(tooFar.contains("You are not looking at a block."));
        // Looking up at an empty spot gives the same refusal as looking too far.
        assertTrue(type("Alice look 3 70 0", "Alice /christmas").contains("You are not looking at a block."));

        String delivered = type("Alice look 3 64 0", "Alice /christmas");
        assertTrue(delivered.contains("[Alice] §bChristmas §aPresent§f! Successfully delivered a present!"));
        FileConfiguration config = plugin().getConfig();
        assertEquals(3, config.getInt("Block.x"));
        assertEquals(64, config.getInt("Block.y"));
        assertEquals(0, config.getInt("Block.z"));
    }

    @Test
    public void rightClickOnThePresentGivesOneRewardPerHour() {
        // Eight blocks away is out of reach, so the click is on air; the present in sight still counts.
        deliverPresent("8 64 0");
        String first = type("join Alice 0 65 0", "Alice look 8 64 0", "Alice right");
        assertEquals(1, rewards(first));
        // (?s) lets the dot cross lines, so the inventory listing may sit anywhere; it must hold
        // at least one amount-and-material line.
        assertTrue(first.matches("(?s).*\\[Alice\\] inventory:\n  \\d+ [A-Z_]+.*"));

        String second = type("Alice right");
        assertEquals(0, rewards(second));
        assertTrue(second.contains("Too soon, to do this you must wait: §b60 minutes."));

        // Backdating Alice's entry by 61 minutes (3,660,000 ms) puts her past the 60-minute wait.
        plugin().cooldown.put("Alice", System.currentTimeMillis() - 61 * 60000L);
        assertEquals(1, rewards(type("Alice right")));
    }

    @Test
    public void infinitePlayersSkipTheCooldown() {
        deliverPresent("3 64 0");
        String output = type("join Alice 0 65 0 christmas.infinite", "Alice look 3 64 0", "Alice right", "Alice right");
        assertEquals(2, rewards(output));
        // An infinite player's clicks leave no cooldown entry behind.
        assertFalse(plugin().cooldown.containsKey("Alice"));
    }

    @Test
    public void leftClickOrAnotherBlockGivesNothing() {
        deliverPresent("3 64 0");
        type("block 3 66 0 CHEST", "join Alice 0 65 0");
        assertEquals("", type("Alice look 3 64 0", "Alice left"));
        // Neither case prints anything, not even a refusal.
        assertEquals("", type("Alice look 3 66 0", "Alice right"));
    }

    @Test
    public void disableSavesThePresentForTheNextStart() throws Exception {
        deliverPresent("3 64 0");
        server.stop();
        String saved = new String(Files.readAllBytes(new File(folder.getRoot(), "CakesDynReward/config.yml").toPath()),
                StandardCharsets.UTF_8);
        assertEquals("Block:\n  x: 3\n  y: 64\n  z: 0\n", saved);

        // A new Server over the same folder: the chest is placed again because blocks live only in
        // memory, while the present's place comes back from config.yml.
        start();
        assertEquals(1, rewards(type("block 3 64 0 CHEST", "join Alice 0 65 0", "Alice look 3 64 0", "Alice right")));
    }
}
