/*
 * Loads config.yml from the plugin data folder, copying the bundled default on first run, and
 * turns its max-health-on-level section into a map from level to base max health. The listener
 * reads this map, the update message and the heal flag. The map starts empty and is filled only by
 * reloadConfiguration.
 */
package me.galdenor.xphearts.managers;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import me.galdenor.xphearts.XPHearts;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class XPHConfigManager {

    private XPHearts plugin;
    /**
     * Keys are levels parsed from the section's key names, and values are the base max health to
     * set.
     */
    private HashMap<Integer, Double> playerMaxHealthMap = new HashMap<Integer, Double>();
    private File configFile;
    private FileConfiguration configuration;

    public XPHConfigManager(XPHearts plugin) {
        this.plugin = plugin;
    }

    public HashMap getPlayerMaxHealthMap() {
        return playerMaxHealthMap;
    }

    public void loadConfiguration() {
        File folder = plugin.getDataFolder();
        if (!folder.exists()) {
            folder.mkdir();
        }
        File resourceFile = new File(folder, "config.yml");
        if (!resourceFile.exists()) {
            try
            {
                resourceFile.createNewFile();
                // Copies the default config packed in the plugin jar into the new empty file, and
                // both streams close when the block ends.
                try (InputStream input = plugin.getResource("config.yml");
                     OutputStream output = new FileOutputStream(resourceFile))
                {
                    ByteStreams.copy(input, output);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                plugin.getServer().getLogger().severe("There is something wrong when making the configuration file!");
            }
        }
        configFile = resourceFile;
        configuration = YamlConfiguration.loadConfiguration(configFile);
    }

    public FileConfiguration getConfiguration() {
        return configuration;
    }

    public void reloadConfiguration() {

        loadConfiguration();

        YamlConfiguration.loadConfiguration(configFile);

        // Clearing first drops levels removed from the file, so the map reflects only the current
        // section.
        playerMaxHealthMap.clear();
        try {
            for (String key : getConfiguration().getConfigurationSection("max-health-on-level").getKeys(false)) {
                getPlayerMaxHealthMap().put(Integer.parseInt(key), getConfiguration().getDouble("max-health-on-level." + key));
            }
        }
        catch (NullPointerException e) {
            // A missing max-health-on-level section yields null and lands here, leaving the map
            // empty so no player's health is changed.
            e.printStackTrace();
            plugin.getServer().getLogger().severe("[XPHearts] There is a problem with your configuration file! You can revert back to the original configuration and try to modify it again.");
        }
    }

    public String getUpdateHealthMessage() {
        return getConfiguration().getString("max-health-update-message");
    }

    public boolean healPlayerOnHealthUpdate() {
        return getConfiguration().getBoolean("heal-on-health-update");
    }
}
