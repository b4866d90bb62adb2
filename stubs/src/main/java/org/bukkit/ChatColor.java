// Stand-in for the Bukkit API: the chat colours the plug-in names, as Minecraft's colour codes.
package org.bukkit;

public enum ChatColor {
    RED('c'), LIGHT_PURPLE('d'), AQUA('b');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
