// Stand-in for the server API.
package org.bukkit;

public class ChatColor {

    private static final String CODE = "[0-9a-fk-orA-FK-OR]";

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Unlike Bukkit, the code letter keeps its case.
        return text.replaceAll("\\Q" + altColorChar + "\\E(?=" + CODE + ")", "\u00a7");
    }

    public static String stripColor(String text) {
        return text.replaceAll("\u00a7" + CODE, "");
    }
}
