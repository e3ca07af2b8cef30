/*
 * Plugin entry point: on enable it loads the configuration and builds the level-to-max-health
 * table, then registers the health listener and the xphearts command executor, both sharing this
 * instance.
 */
package me.galdenor.xphearts;

import me.galdenor.xphearts.commands.XPHCommands;
import me.galdenor.xphearts.listeners.XPHLevel;
import me.galdenor.xphearts.managers.XPHConfigManager;

import org.bukkit.plugin.java.JavaPlugin;

public final class XPHearts extends JavaPlugin {

    private XPHConfigManager configManager = new XPHConfigManager(this);

    public XPHConfigManager getConfigManager() {
        return configManager;
    }

    @Override
    public void onEnable() {
        getConfigManager().loadConfiguration();
        // Fills the level table the listener reads, so it holds entries before any player event is
        // handled.
        getConfigManager().reloadConfiguration();
        getServer().getPluginManager().registerEvents(new XPHLevel(this), this);
        getCommand("xphearts").setExecutor(new XPHCommands(this));
    }

    @Override
    public void onDisable() {

    }
}
