// Stand-in for the game server: runs the plug-in jars it is given, and is their plug-in manager and scheduler.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;
import java.util.logging.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    private final File pluginsFolder;
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private long currentTick;
    private final Logger logger = new Logger("Server", null) {
        @Override
        public void log(LogRecord record) {
            out.println("[" + record.getLevel() + "] " + record.getMessage());
        }
    };

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        for (String jar : args) {
            server.enable(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            server.console(input.nextLine());
        }
        for (JavaPlugin plugin : server.plugins) {
            plugin.onDisable();
        }
    }

    public JavaPlugin enable(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
        pluginsFolder.mkdirs();
        plugin.init(this, description, pluginsFolder);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    /**
     * Runs one console line, then lets 20 ticks pass.
     */
    public void console(String line) throws Exception {
        String[] words = line.trim().split(" +");
        Player player = players.get(words.length > 1 ? words[1] : null);
        switch (words[0]) {
            case "join":
                player = new Player(words[1], out, new HashSet<>(Arrays.asList(words).subList(2, words.length)));
                players.put(words[1], player);
                callEvent(new PlayerJoinEvent(player));
                break;
            case "level":
                player.setLevel(Integer.parseInt(words[2]));
                callEvent(new PlayerExpChangeEvent(player));
                break;
            case "respawn":
                callEvent(new PlayerRespawnEvent(player));
                break;
            case "health":
                out.println(words[1] + ": level " + player.getLevel() + ", health " + player.getHealth() + ", max health " + player.getBaseValue());
                break;
            case "as":
                dispatch(player, Arrays.copyOfRange(words, 2, words.length));
                break;
            default:
                dispatch(new CommandSender("CONSOLE", out, null), words);
        }
        currentTick += 20;
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
            if (tasks.get(task) <= currentTick) {
                tasks.remove(task);
                task.run();
            }
        }
    }

    private void dispatch(CommandSender sender, String[] words) {
        for (JavaPlugin plugin : plugins) {
            Command command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
    }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Handlers run in registration order; Bukkit orders them by EventPriority.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getScheduler() {
        return this;
    }

    public Logger getLogger() {
        return logger;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // The plugin argument is ignored; Bukkit ties each listener to its plugin.
        listeners.add(listener);
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        // Returns nothing and keys tasks by Runnable, so scheduling the same Runnable again
        // replaces its time; Bukkit returns a BukkitTask and runs each call. Tasks here run only
        // after console lines, 20 ticks at a time.
        tasks.put(task, currentTick + delay);
    }
}
