// Stand-in for a Minecraft server, and for the Bukkit API's Server: it loads the plug-in that plugin.yml names and
// runs its jobs from typed lines, one action a line, in a world of blocks and players that it keeps in memory.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final String USAGE = "Expected one of: block X Y Z MATERIAL | join NAME X Y Z [PERMISSION...]"
            + " | NAME look X Y Z | NAME /LABEL [ARGS...] | console /LABEL [ARGS...] | NAME right | NAME left | stop";

    private final PluginManager pluginManager = new PluginManager();
    private final Map<List<Integer>, Material> world = new HashMap<List<Integer>, Material>();
    private final Map<String, Player> players = new HashMap<String, Player>();
    private final PrintStream out;
    private final Map<?, ?> commands;
    private final JavaPlugin plugin;
    /** Whoever types at the server's own prompt; it holds every permission. */
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** Becomes Bukkit's server, loads the plug-in with its data folder under pluginsFolder and enables it. */
    public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Bukkit.setServer(this);
        Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), new PrintStream(System.out, true, "UTF-8"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            server.type(line);
        }
        server.stop();
    }

    /** Carries out one typed line other than stop. */
    public void type(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = players.get(words[0]);
        CommandSender sender = words[0].equals("console") ? console : player;
        if (sender != null && words.length >= 2 && words[1].startsWith("/")) {
            String label = words[1].substring(1);
            if (commands.containsKey(label.toLowerCase())) {
                plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
            } else {
                sender.sendMessage("Unknown command.");
            }
        } else if (player != null && words.length == 2 && words[1].matches("right|left")) {
            boolean onBlock = player.getTargetBlock(null, 5).getType() != Material.AIR;
            Action action = Action.valueOf(words[1].toUpperCase() + (onBlock ? "_CLICK_BLOCK" : "_CLICK_AIR"));
            pluginManager.callEvent(new PlayerInteractEvent(player, action));
        } else if (!place(words, player)) {
            out.println(USAGE);
        }
    }

    /** Carries out a block, join or look line; false where the line is none of them. */
    private boolean place(String[] words, Player player) {
        try {
            if (words[0].equals("block") && words.length == 5) {
                world.put(coordinates(words, 1), Material.valueOf(words[4]));
            } else if (words[0].equals("join") && words.length >= 5) {
                double[] eyes = {Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4])};
                players.put(words[1], new Player(words[1], eyes,
                        Arrays.asList(words).subList(5, words.length), out));
            } else if (player != null && words.length == 5 && words[1].equals("look")) {
                List<Integer> at = coordinates(words, 2);
                player.lookAt(at.get(0), at.get(1), at.get(2));
            } else {
                return false;
            }
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static List<Integer> coordinates(String[] words, int from) {
        return Arrays.asList(Integer.valueOf(words[from]), Integer.valueOf(words[from + 1]),
                Integer.valueOf(words[from + 2]));
    }

    /** Disables the plug-in. */
    public void stop() {
        plugin.onDisable();
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /**
     * Prints the message once to the output and returns nothing, unlike Bukkit, which sends it to
     * each permitted player and returns how many got it.
     */
    public void broadcastMessage(String message) {
        out.println(message);
    }

    public Block getBlockAt(int x, int y, int z) {
        Material type = world.get(Arrays.asList(x, y, z));
        return new Block(new Location(x, y, z), type == null ? Material.AIR : type);
    }
}
