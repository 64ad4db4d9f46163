package fr.solvidex;

import static org.bukkit.Console.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreBoardTest {

    @BeforeClass
    public static void enable() throws Exception {
        new File("plugins/ScoreBoard").mkdirs();
        Files.writeString(new File("plugins/ScoreBoard/config.yml").toPath(), """
        scoreboard:
          title: '&6&lA title that runs past thirty-two characters'
          lines: ['&7Online: &e%server_online%', '', '&7Name: &f%player_name%, a line cut after forty characters', '', '%player_world%']
        DisabledWorlds: [nether]
        DisabledPlayer: [hidden]
        """);
        Console.enable();
    }

    @After
    public void quitAll() {
        // Copied to an array because each quit removes from the list being walked.
        for (Player player : Bukkit.getOnlinePlayers().toArray(new Player[0])) {
            run("quit " + player.getName());
        }
    }

    /**
     * Expected text for one player: the title cut to 32 characters (4 code characters plus 28),
     * then scores 5 down to 1, with the third line cut to 40 characters once the name is filled
     * in. Blank lines are expected as &c and &e, and each & becomes §.
     */
    private static String board(String name, int online, String world) {
        return (name + " &6&lA title that runs past thirt\n  5 &7Online: &e" + online + "\n  4 &c\n  3 &7Name: &f" + name
                + ", a line cut after forty cha\n  2 &e\n  1 " + world + "\n").replace('&', '\u00a7');
    }

    @Test
    public void startSavesTheDefaultConfigAndShowsTheSidebar() throws Exception {
        // A separate JVM in an empty temp directory has no config, so the bundled default must be
        // copied; closing stdin ends the command stream and lets the process exit, so readAllBytes
        // returns.
        File server = Files.createTempDirectory("server").toFile();
        Process console = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "org.bukkit.Console")
                .directory(server).start();
        console.getOutputStream().write("join p1 world\n".getBytes());
        console.getOutputStream().close();
        String out = new String(console.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(new File(server, "plugins/ScoreBoard/config.yml").exists());
        assertTrue(out.startsWith("p1 \u00a76\u00a7lScoreBoard\n"));
    }

    @Test
    public void joinShowsTheConfiguredSidebar() {
        assertEquals(board("p1", 1, "world"), run("join p1 world"));
    }

    /**
     * Ticks are shared by all tests through the static task list, and every test advances a
     * multiple of five in total, so each test starts at the same refresh phase.
     */
    @Test
    public void refreshPatchesOnePlayerInTurnEveryFiveTicks() {
        run("join p1 world");
        run("tick 5");
        run("join p2 world");
        // p2's turn: p1 keeps its old line until the turn comes round to it
        assertTrue(run("tick 5").startsWith(board("p1", 1, "world")));
        assertTrue(run("tick 4").startsWith(board("p1", 1, "world")));
        // The fifth tick after p2's turn reaches p1, which now counts two online.
        assertTrue(run("tick 1").startsWith(board("p1", 2, "world")));
        run("quit p2");
        assertEquals(board("p1", 1, "world"), run("tick 5"));
        // An empty world name is expected as &2, not as an empty entry.
        Bukkit.getOnlinePlayers().get(0).setWorld(new World(""));
        assertEquals(board("p1", 1, "&2"), run("tick 5"));
        Bukkit.getOnlinePlayers().get(0).setWorld(new World("world"));
        assertEquals(board("p1", 1, "world"), run("tick 5"));
    }

    @Test
    public void disabledWorldHasNoSidebarUntilThePlayerLeavesIt() {
        // The config lists nether, so the world check is expected to ignore case.
        assertEquals("p1\n", run("join p1 Nether"));
        assertEquals("p1\n", run("tick 5"));
        assertEquals(board("p1", 1, "world"), run("world p1 world"));
    }

    @Test
    public void disabledPlayerHasNoSidebar() {
        assertEquals("hidden\n", run("join hidden world"));
    }

    @Test
    public void respawnAndWorldChangeRebuildTheBoard() {
        run("join p1 world");
        run("tick 5");
        run("join p2 world");
        // No tick has passed since p2 joined, so the count of two comes from the rebuild on
        // respawn.
        assertTrue(run("respawn p1").startsWith(board("p1", 2, "world")));
        assertTrue(run("world p1 lobby").startsWith(board("p1", 2, "lobby")));
        assertTrue(run("tick 10").startsWith(board("p1", 2, "lobby")));
    }

    @Test
    public void quitClearsTheBoard() {
        run("join p1 world");
        // Held before quit, which removes the player from the online list.
        Player player = Bukkit.getOnlinePlayers().get(0);
        run("quit p1");
        assertTrue(player.getScoreboard().getObjectives().isEmpty());
    }
}
