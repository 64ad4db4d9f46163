/*
 * Keeps a per-player sidebar scoreboard built from the configured title and lines, with
 * placeholders filled in for each player. A repeating task and the join, respawn and world-change
 * handlers call updateBoard. It joins the translated lines into one string, then builds a fresh
 * board with showBoard when the player has no cached entry, or diffs against the cached string
 * through patchBoard. The returned string is stored in the shared static scoreboardDataMap, keyed
 * by UUID, so the next call diffs against it; showBoard and onQuit remove entries. The static
 * collections are only created by the constructor taking Main, so it must run before the other
 * members are used.
 */
package fr.solvidex.ScoreBoard;

import com.google.common.collect.Maps;

import fr.solvidex.Main;
import fr.solvidex.ScoreboardData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreBoard implements Listener {

    /**
     * UUIDs the refresh task skips; the index still advances past them.
     */
    private static List<UUID> toggledOff;

    /**
     * Last joined line string per player; whether an entry exists decides between patching and a
     * full rebuild in updateBoard.
     */
    public static Map<UUID, ScoreboardData> scoreboardDataMap;

    /**
     * Position in the online-player array for the next task run; it grows by one per run and goes
     * back to 0 when out of range.
     */
    private int currentIndex;

    public static List<String> untranslated;
    public static String title;
    public static List<String> disabledWorlds, disabledplayer;
    /**
     * Colour codes standing in for blank lines, indexed by line position, so each blank line is a
     * distinct entry with no visible text; entries are keyed by their text, so identical blanks
     * would merge.
     */
    private static final String[] vide = new String[]{"&4", "&c", "&6", "&e", "&2", "&a", "&b", "&3", "&1", "&9", "&d", "&5", "&f", "&7", "&8", "&0"};

    ScoreBoard() {}

    /**
     * The static fields are assigned here, so constructing another instance replaces them for
     * every caller and starts a second refresh task.
     */
    public ScoreBoard(Main main) {
        ScoreBoard.scoreboardDataMap = Maps.newHashMap();
        ScoreBoard.toggledOff = new ArrayList<UUID>();
        this.currentIndex = 0;
        ScoreBoard.untranslated = main.getConfig().getStringList("scoreboard.lines");
        ScoreBoard.title = main.getConfig().getString("scoreboard.title");
        ScoreBoard.disabledWorlds = main.getConfig().getStringList("DisabledWorlds");
        ScoreBoard.disabledplayer = main.getConfig().getStringList("DisabledPlayer");
        this.startRefreshTask();
    }

    // Refreshes one online player per run, cycling through them in turn
    private void startRefreshTask() {
        new BukkitRunnable() {
            public void run() {
                if (!Bukkit.getOnlinePlayers().isEmpty()) {
                    // An index past the end, such as 3 with three players online, throws an
                    // out-of-bounds exception that resets it to 0.
                    try {
                        final Player player = Bukkit.getOnlinePlayers().toArray(new Player[0])[currentIndex];
                        if (player == null) {
                            currentIndex = 0;
                        }
                    }
                    catch (Exception ex) {
                        currentIndex = 0;
                    }
                    final Player player = Bukkit.getOnlinePlayers().toArray(new Player[0])[currentIndex];
                    if (ScoreBoard.toggledOff.contains(player.getUniqueId())) {
                        ScoreBoard.this.currentIndex++;
                    }
                    else {
                        // The joined line string returned by updateBoard becomes the stored previous
                        // state for the next diff against this player.
                        ScoreBoard.scoreboardDataMap.put(player.getUniqueId(), new ScoreboardData(player.getUniqueId(), ScoreBoard.this.updateBoard(player)));
                        ScoreBoard.this.currentIndex++;
                    }
                }
            }
        }.runTaskTimer(Main.getInstance(), 5L, 5L);
    }



    public static List<String> translate(final Player player) {
        // The lines are reread from the config on each call, so changes to the loaded config apply
        // on the next refresh.
        ScoreBoard.untranslated = Main.getInstance().getConfig().getStringList("scoreboard.lines");
        return PlaceholderAPI.setPlaceholders(player, ScoreBoard.untranslated);
    }

    public String updateBoard(final Player player) {
        final StringBuilder data = new StringBuilder();
        final List<String> translatedMessage = translate(player);
        final Iterator<String> iterator = translatedMessage.iterator();
        while (iterator.hasNext()) {
            final String line = iterator.next();
            // Lines are joined with "NightOwl" as a separator; patchBoard splits on the same
            // token, so the two must stay equal.
            data.append(line).append("NightOwl");
        }
        // With a cached entry the board is patched only when ScoreboardData.canUpdate accepts the
        // new string; with none, the board is built from scratch.
        if (ScoreBoard.scoreboardDataMap.containsKey(player.getUniqueId())) {
            final ScoreboardData scoreboardData = ScoreBoard.scoreboardDataMap.get(player.getUniqueId());
            if (scoreboardData.canUpdate(data.toString())) {
                this.patchBoard(player, data.toString(), scoreboardData.getData());
            }
        }
        else {
            showBoard(player, translatedMessage);
        }
        // Each line is followed by the separator, so lines a and b give aNightOwlbNightOwl.
        return data.toString();
    }

    public static void showBoard(final Player player, List<String> translated) {
        String worldName = player.getWorld().getName();
        // World names match case-insensitively; a player in a disabled world gets an empty
        // scoreboard and loses their cached entry.
        for(int y = 0; y < disabledWorlds.size(); y++){
            String world = disabledWorlds.get(y);
            if(world.equalsIgnoreCase(worldName)){
                player.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
                ScoreBoard.scoreboardDataMap.remove(player.getPlayer().getUniqueId());
                return;
            }
        }

        final Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        final Objective objective = scoreboard.registerNewObjective("NightOwl", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        String displayName = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, ScoreBoard.title));
        // Titles longer than 32 characters are cut to 32 after colour translation.
        if (displayName.length() > 32) {
            objective.setDisplayName(displayName.substring(0, 32));
        }
        else {
            objective.setDisplayName(displayName);
        }
        for (int i = 0; i < translated.size(); ++i) {
            String line = translated.get(i);
            // Lines are cut to 40 characters before colour codes are translated, the same order
            // mapString uses, so patchBoard's entry texts match the ones set here.
            if (line.length() > 40) {
                line = line.substring(0, 40);
            }
            if (line.equals("")){
                line = vide[i];
            }
            Score score = objective.getScore(ChatColor.translateAlternateColorCodes('&', line));
            // Scores count down, so five lines get 5, 4, 3, 2, 1 and the first configured line
            // shows at the top.
            score.setScore(translated.size() - i);
        }
        // Players listed in DisabledPlayer still have the board built, but they are given an empty
        // one instead and their cached entry is dropped.
        if(disabledplayer.contains(player.getName())){
            ScoreBoard.scoreboardDataMap.remove(player.getPlayer().getUniqueId());
            player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        }else{
            player.setScoreboard(scoreboard);}
    }

    /**
     * Shapes a line the same way showBoard does, so its result equals the entry text on the board.
     */
    private static String mapString(String line) {
        if (line.length() > 40) {
            line = line.substring(0, 40);
        }
        return ChatColor.translateAlternateColorCodes('&', line);
    }

    private void patchBoard(final Player player, final String newData, final String oldData) {
        boolean foundScoreboard = false;
        String displayName = ChatColor.translateAlternateColorCodes('&', PlaceholderAPI.setPlaceholders(player, ScoreBoard.title));
        if (displayName.length() > 32) {
            displayName = displayName.substring(0, 32);
        }
        Objective objective = null;
        // The sidebar objective is found by its title with colours stripped and case ignored; if
        // the player's board was replaced or the title now resolves differently, nothing matches
        // and the board is rebuilt in full.
        for (final Objective obj : player.getScoreboard().getObjectives()) {
            if (ChatColor.stripColor(obj.getDisplayName()).equalsIgnoreCase(ChatColor.stripColor(displayName)) && obj.getDisplaySlot() == DisplaySlot.SIDEBAR) {
                objective = obj;
                foundScoreboard = true;
                break;
            }
        }
        if (!foundScoreboard || objective == null) {
            showBoard(player, translate(player));
            return;
        }
        // The -1 limit keeps the trailing empty piece left by the final separator, so
        // aNightOwlbNightOwl gives a, b and an empty string, which matches in both lists and is
        // never patched.
        final List<String> currentLines = Arrays.stream(oldData.split("NightOwl", -1)).map(ScoreBoard::mapString).collect(Collectors.toList());
        final List<String> newLines = Arrays.stream(newData.split("NightOwl", -1)).map(ScoreBoard::mapString).collect(Collectors.toList());
        for (int i = 0; i < currentLines.size(); ++i) {
            // Lines are compared without colour and case, so a change only in colour or case
            // leaves the old entry shown.
            if (!ChatColor.stripColor(currentLines.get(i)).equalsIgnoreCase(ChatColor.stripColor(newLines.get(i)))) {
                // A blank line stands on the board as showBoard's colour code.
                final String oldLine = currentLines.get(i).isEmpty() ? mapString(vide[i]) : currentLines.get(i);
                final String newLine = newLines.get(i).isEmpty() ? mapString(vide[i]) : newLines.get(i);
                // The old entry's score is read before that entry is reset and is then given to
                // the new entry, so the line keeps its place.
                final int score = objective.getScore(oldLine).getScore();
                objective.getScoreboard().resetScores(oldLine);
                objective.getScore(newLine).setScore(score);
            }
        }
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent e) {
        // After a quit the entry is gone, so updateBoard builds the board here and its string is
        // cached for later diffs.
        ScoreBoard.scoreboardDataMap.put(e.getPlayer().getUniqueId(), new ScoreboardData(e.getPlayer().getUniqueId(), this.updateBoard(e.getPlayer())));
        // After updateBoard, the board is always rebuilt in full, whatever the cached state.
        showBoard(e.getPlayer(), translate(e.getPlayer()));
    }

    @EventHandler
    public void onRespawn(final PlayerRespawnEvent e) {
        // Respawning caches the line string the same way joining does.
        ScoreBoard.scoreboardDataMap.put(e.getPlayer().getUniqueId(), new ScoreboardData(e.getPlayer().getUniqueId(), this.updateBoard(e.getPlayer())));
        showBoard(e.getPlayer(), translate(e.getPlayer()));
    }

    @EventHandler
    public void onWorldChange(final PlayerChangedWorldEvent e) {
        // The full rebuild after a world change is what applies DisabledWorlds to the new world.
        ScoreBoard.scoreboardDataMap.put(e.getPlayer().getUniqueId(), new ScoreboardData(e.getPlayer().getUniqueId(), this.updateBoard(e.getPlayer())));
        showBoard(e.getPlayer(), translate(e.getPlayer()));
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent e) {
        // The player is left with an empty scoreboard and the cache entry is removed, so a later
        // join builds a fresh board.
        e.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        ScoreBoard.scoreboardDataMap.remove(e.getPlayer().getUniqueId());
    }

}
