// Stand-in for the Bukkit API: a player of the stand-in server, who stands, looks and prints what is sent to them.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final double[] eyes;
    // Facing south until the player looks elsewhere.
    private double[] look = {0, 0, 1};
    private final Collection<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private final PrintStream out;

    public Player(String name, double[] eyes, Collection<String> permissions, PrintStream out) {
        this.name = name;
        this.eyes = eyes;
        this.permissions = permissions;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    /** Turns the player to look at the centre of the block at x, y, z. */
    public void lookAt(int x, int y, int z) {
        double[] to = {x + 0.5 - eyes[0], y + 0.5 - eyes[1], z + 0.5 - eyes[2]};
        double length = Math.sqrt(to[0] * to[0] + to[1] * to[1] + to[2] * to[2]);
        look = new double[] {to[0] / length, to[1] / length, to[2] / length};
    }

    /**
     * Walks from the eyes along the look for maxDistance blocks and gives the first block that is not air, else the
     * air block where the walk ends. The plug-in passes no transparent set, so only air is seen through.
     */
    public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
        Block block = null;
        for (double step = 0; step <= maxDistance; step += 0.05) {
            block = Bukkit.getServer().getBlockAt((int) Math.floor(eyes[0] + look[0] * step),
                    (int) Math.floor(eyes[1] + look[1] * step), (int) Math.floor(eyes[2] + look[2] * step));
            if (block.getType() != Material.AIR) {
                return block;
            }
        }
        return block;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void updateInventory() {
        out.println("[" + name + "] inventory:");
        for (ItemStack item : inventory.getContents()) {
            out.println("  " + item);
        }
    }
}
