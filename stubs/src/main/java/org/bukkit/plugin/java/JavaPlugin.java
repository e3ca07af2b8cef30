// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {

    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private final Map<String, Command> commands = new HashMap<>();

    /**
     * Called by the server before onEnable.
     */
    public final void init(Server server, PluginDescriptionFile description, File pluginsFolder) {
        this.server = server;
        this.description = description;
        dataFolder = new File(pluginsFolder, description.getName());
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    /**
     * Null unless plugin.yml declares the command.
     */
    public Command getCommand(String name) {
        // A plugin.yml without commands throws here, while Bukkit returns null.
        return description.getConfigurationSection("commands").getKeys(false).contains(name) ? commands.computeIfAbsent(name, Command::new) : null;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
