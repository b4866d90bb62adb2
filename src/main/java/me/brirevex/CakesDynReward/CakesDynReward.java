/*
 * A holiday-present plugin: a player with the christmas.set permission runs the christmas command
 * while looking at a block to store that block's x, y and z in the plugin config, and afterwards
 * any player who right-clicks while aiming at a block with those coordinates gets one random item
 * from eleven outcomes, announced to the whole server. The class is both the plugin and its own
 * event listener, so onEnable must register it before clicks are seen. The command and the click
 * handler share only the three Block.* config values, while per-player cooldowns live in a map
 * held in memory.
 */
package me.brirevex.CakesDynReward;

import java.util.HashMap;
import java.util.Random;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class CakesDynReward extends JavaPlugin  implements Listener{
    public static final Logger log = Logger.getLogger("Minecraft");
    /**
     * Maps a player name to the System.currentTimeMillis() of their last present; it is never
     * written to the config, so all cooldowns reset when the plugin is reloaded or the server
     * restarts.
     */
    HashMap<String, Long> cooldown = new HashMap<String, Long>();
     
        public CakesDynReward plugin;
        @Override
        public void onEnable(){
        // Passing this plugin as both listener and owner is what makes onClick receive
        // PlayerInteractEvent.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // Writes the in-memory config to disk, so a location set with the command is kept when the
        // plugin shuts down.
        this.saveConfig();
    }
        @Override
	public void onDisable(){
		this.saveConfig();
	}
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
            if(!(sender instanceof Player)){
                sender.sendMessage(ChatColor.RED + "Only players can deliver a present.");
                return true;
            }
            Player p = (Player)sender;
            // Uses the alias the player typed, so any other label this plugin receives falls
            // through to return false.
            if(label.equalsIgnoreCase("christmas")){
               if(!p.hasPermission("christmas.set"))
               {
                   p.sendMessage(ChatColor.RED + "You don't have permission for this.");
                   return true;
                }
                   // With a null transparency set only air is looked through, and the search stops
                   // after 10 blocks; if nothing solid is in range the returned block is air,
                   // which the next check rejects.
                   Block b = p.getTargetBlock(null, 10);
                if(b.getType() == Material.AIR){
                    p.sendMessage(ChatColor.RED + "You are not looking at a block.");
                    return true;
                }
                // Only the three integer coordinates are stored and not the world, so the same x,
                // y and z in any world will match in onClick.
                this.getConfig().set("Block.x", b.getLocation().getBlockX());
                this.getConfig().set("Block.y", b.getLocation().getBlockY());
                this.getConfig().set("Block.z", b.getLocation().getBlockZ());
                p.sendMessage("§bChristmas §aPresent§f! Successfully delivered a present!");
                return true;
            }
           return false;
        }
        @SuppressWarnings("static-access")
        @EventHandler
	public void onClick(PlayerInteractEvent e){
		Player p = e.getPlayer();
                // The target is found by the same 10-block line of sight as the command rather
                // than from the event's clicked block, so a player can claim the present from
                // farther away than normal reach, including through a right-click in the air.
                Block b = p.getTargetBlock(null, 10);
                
                if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
                    // Each coordinate is read from the config on every click, so a location just
                    // set by the command takes effect at once without a reload.
                    if(b.getLocation().getBlockX() == this.getConfig().getInt("Block.x") && b.getLocation().getBlockY() == this.getConfig().getInt("Block.y") && b.getLocation().getBlockZ() == this.getConfig().getInt("Block.z")){
                        // Players with christmas.infinite go to the else branch, which skips the
                        // cooldown check and never records a timestamp.
                        if(!p.hasPermission("christmas.infinite")){
                        int cooldownTime = 60;// cooldown length in minutes
                        // A player with no entry, such as on their first claim since the map was
                        // last emptied, goes straight to the reward.
                        if(cooldown.containsKey(p.getName())){

                            // Both times are floored to whole minutes before subtracting, so the
                            // real wait is between 59 and 60 minutes; for example, stored at
                            // 119,999 ms gives minute 1, and at 3,659,999 ms (minute 60) the
                            // result is 1 + 60 - 60 = 1 and the claim is refused, but at 3,660,000
                            // ms (minute 61) it is 0 and allowed, about 59 minutes later.
                            long minutesLeft = ((cooldown.get(p.getName())/60000)+cooldownTime) - (System.currentTimeMillis()/60000);
                            if(minutesLeft>0){
                                p.sendMessage(ChatColor.LIGHT_PURPLE + "[ChristmasPresent] "+ChatColor.RED+"Too soon, to do this you must wait: "+ChatColor.AQUA+minutesLeft+" minutes.");
                                return;
                            }
                        }

                            // The timestamp is recorded only after the cooldown check passes, so a
                            // refused click does not restart the wait.
                            cooldown.put(p.getName(), System.currentTimeMillis());
                        Random generator = new Random();
                        
                        int random;
                        // The loop body runs exactly once, so each claim gives exactly one reward.
                        for (int counter = 1;counter <= 1;counter++) { 
				// nextInt(11) returns 0 to 10, so random is 1 to 11 and each branch has a 1 in 11
				// chance.
				random = 1 + generator.nextInt(11);
                                
                                // The branches test distinct values, so their order, with 11
                                // placed before 5, does not change which reward is picked.
                                if (random == 1) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6diamond axe.");
                                    // updateInventory follows each addItem so the client shows the
                                    // new items; addItem returns whatever did not fit, and that
                                    // return value is not used, so a full inventory gets only what
                                    // fits.
                                    p.getInventory().addItem(new ItemStack(Material.DIAMOND_AXE));
                                    p.updateInventory();
                                } else if (random == 2) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got §6fruit cakes.");
                                    p.getInventory().addItem(new ItemStack(Material.CAKE, 4));
                                    p.updateInventory();
                                } else if (random == 3) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got §6milk and cookies.");
                                    p.getInventory().addItem(new ItemStack(Material.MILK_BUCKET, 1));
                                    p.getInventory().addItem(new ItemStack(Material.COOKIE, 4));
                                    p.updateInventory();
                                } else if (random == 4) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6race car.");
                                    p.getInventory().addItem(new ItemStack(Material.MINECART, 1));
                                    p.updateInventory();
                                }else if (random == 11) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6feather.");
                                    p.getInventory().addItem(new ItemStack(Material.FEATHER, 1));
                                    p.updateInventory();
                                }
                                else if (random == 5) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got 5 §6§cK§6i§en§ad§be§dr §cE§6g§eg§as.");
                                    // This stack is built from a numeric item id and a count of 5
                                    // instead of a Material constant.
                                    ItemStack kinderegg = new ItemStack(383, 5);
                                    ItemMeta meta = kinderegg.getItemMeta();
                                    meta.setDisplayName("§cK§6i§en§ad§be§dr §cE§6g§eg");
                                    // getItemMeta returns a copy, so the display name only reaches
                                    // the stack once the edited meta is set back on it.
                                    kinderegg.setItemMeta(meta);
                                    p.getInventory().addItem(kinderegg);
                                    p.updateInventory();
                                } else if (random == 6) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6mini christmas tree.");
                                    p.getInventory().addItem(new ItemStack(Material.SAPLING, 1));
                                    p.updateInventory();
                                } else if (random == 7) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got an §6apple.");
                                    p.getInventory().addItem(new ItemStack(Material.APPLE, 1));
                                    p.updateInventory();
                                } else if (random == 8) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got 2 §bdiamonds.");
                                    p.getInventory().addItem(new ItemStack(Material.DIAMOND, 2));
                                    p.updateInventory();
                                } else if (random == 9) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got §6coal.... :(");
                                    p.getInventory().addItem(new ItemStack(Material.COAL_BLOCK, 1));
                                    p.updateInventory();
                                } else if (random == 10) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6hat");
                                    p.getInventory().addItem(new ItemStack(Material.DIAMOND_HELMET, 1));
                                    p.updateInventory();
                                }
                        
                        }
                        }else{
                            // Same draw and eleven rewards as the cooldown branch, but with no
                            // timestamp recorded, so these players can claim on every right-click.
                            Random generator = new Random();
                        
                        int random;
                        // Like the first loop, this runs once; any change to a reward here must be
                        // made in the cooldown branch as well, because the two tables are separate
                        // copies.
                        for (int counter = 1;counter <= 1;counter++) { 
				random = 1 + generator.nextInt(11);
                                
                                if (random == 1) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6diamond axe.");
                                    p.getInventory().addItem(new ItemStack(Material.DIAMOND_AXE));
                                    p.updateInventory();
                                } else if (random == 2) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got §6fruit cakes.");
                                    p.getInventory().addItem(new ItemStack(Material.CAKE, 4));
                                    p.updateInventory();
                                } else if (random == 3) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got §6milk and cookies.");
                                    p.getInventory().addItem(new ItemStack(Material.MILK_BUCKET, 1));
                                    p.getInventory().addItem(new ItemStack(Material.COOKIE, 4));
                                    p.updateInventory();
                                } else if (random == 4) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6race car.");
                                    p.getInventory().addItem(new ItemStack(Material.MINECART, 1));
                                    p.updateInventory();
                                }else if (random == 11) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6feather.");
                                    p.getInventory().addItem(new ItemStack(Material.FEATHER, 1));
                                    p.updateInventory();
                                }
                                else if (random == 5) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got 5 §6§cK§6i§en§ad§be§dr §cE§6g§eg§as.");
                                    ItemStack kinderegg = new ItemStack(383, 5);
                                    ItemMeta meta = kinderegg.getItemMeta();
                                    meta.setDisplayName("§cK§6i§en§ad§be§dr §cE§6g§eg");
                                    kinderegg.setItemMeta(meta);
                                    p.getInventory().addItem(kinderegg);
                                    p.updateInventory();
                                } else if (random == 6) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6mini christmas tree.");
                                    p.getInventory().addItem(new ItemStack(Material.SAPLING, 1));
                                    p.updateInventory();
                                } else if (random == 7) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got an §6apple.");
                                    p.getInventory().addItem(new ItemStack(Material.APPLE, 1));
                                    p.updateInventory();
                                } else if (random == 8) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got 2 §bdiamonds.");
                                    p.getInventory().addItem(new ItemStack(Material.DIAMOND, 2));
                                    p.updateInventory();
                                } else if (random == 9) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got §6coal.... :(");
                                    p.getInventory().addItem(new ItemStack(Material.COAL_BLOCK, 1));
                                    p.updateInventory();
                                } else if (random == 10) {
                                    Bukkit.broadcastMessage("§bChristmas §aPresent§f! "+p.getName()+" §9got a §6hat");
                                    p.getInventory().addItem(new ItemStack(Material.DIAMOND_HELMET, 1));
                                    p.updateInventory();
                                }
                        
                        }
                    }
                }
            }
	}
}
