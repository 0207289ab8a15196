package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server: loads the plug-in that plugin.yml on the classpath names,
 * keeps the online players, and runs their typed commands. Its main is the console, which reads
 * one action a line from standard input.
 */
public class Server {

    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final JavaPlugin plugin;
    private final List<String> consoleMessages = new ArrayList<>();
    public final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "console";
        }

        @Override
        public List<String> getMessages() {
            return consoleMessages;
        }
    };

    /**
     * Unlike Bukkit's Server, which is an interface, this class is built directly. It loads the
     * single plug-in named by main in plugin.yml, gives a PluginCommand only to names listed under
     * commands, and calls onEnable itself.
     */
    public Server() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public Player getPlayer(String name) {
        // Only an exact name, in any case, is found here, while the server's getPlayer also
        // matches a player whose name starts with the given text.
        return players.get(name.toLowerCase());
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player join(String name) {
        Player player = new Player(name, world);
        players.put(name.toLowerCase(), player);
        return player;
    }

    public void quit(String name) {
        player(name).quit();
        players.remove(name.toLowerCase());
    }

    public void stop() {
        // Stopping here only calls onDisable, and the players stay online.
        plugin.onDisable();
    }

    /**
     * Runs a typed command such as "/trade Bob" through the executor set for it.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().substring(1).split("\\s+");
        PluginCommand command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * Carries out one console line; false once it says stop.
     */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "stop" -> {
                return false;
            }
            case "join" -> join(words[1]);
            case "quit" -> quit(words[1]);
            case "give" -> player(words[1]).getInventory()
                    .addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3])));
            case "console" -> dispatch(console, line.substring(line.indexOf('/')));
            default -> {
                Player player = player(words[0]);
                if (words[1].startsWith("/")) {
                    dispatch(player, line.substring(line.indexOf('/')));
                } else {
                    switch (words[1]) {
                        case "inv" -> printInventory(player);
                        case "click", "shift" -> player.click(Integer.parseInt(words[2]), words[1].equals("shift"));
                        case "close" -> player.closeInventory();
                        default -> throw new IllegalArgumentException("unknown action " + words[1]);
                    }
                }
            }
        }
        return true;
    }

    private Player player(String name) {
        Player player = getPlayer(name);
        if (player == null) throw new IllegalArgumentException("no player online named " + name);
        return player;
    }

    private void printInventory(Player player) {
        String prefix = "[" + player.getName() + "] ";
        System.out.println(prefix + "inventory: " + player.getInventory());
        if (player.getItemOnCursor() != null) System.out.println(prefix + "cursor: " + player.getItemOnCursor());
        if (player.getOpenInventory() != null) System.out.println(prefix + "window: " + player.getOpenInventory().getTopInventory());
        world.getEntities().stream().filter(item -> item.getLocation() == player.getLocation())
                .forEach(item -> System.out.println(prefix + "dropped at feet: " + item.getItemStack()));
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                if (!server.run(line)) break;
            } catch (RuntimeException e) {
                System.out.println("[server] cannot do \"" + line + "\": " + e);
            }
        }
        server.stop();
    }
}
