/*
 * Keeps each permitted player's maximum health in step with their XP level. XP changes, joins and
 * respawns all go through one update routine, which schedules a delayed task that looks up the
 * configured health for the level and applies it. The level table, the message and the heal
 * setting come from the plugin's config manager, so a reload affects the next event.
 */
package me.galdenor.xphearts.listeners;

import me.galdenor.xphearts.XPHearts;

import org.bukkit.ChatColor;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class XPHLevel implements Listener {

    private XPHearts plugin;

    public XPHLevel(XPHearts plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerXPLevelChange(PlayerExpChangeEvent event) {
        updatePlayerMaxHealth(event.getPlayer());
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        updatePlayerMaxHealth(event.getPlayer());
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        updatePlayerMaxHealth(event.getPlayer());
    }

    public void updatePlayerMaxHealth(Player player) {
        if (player.hasPermission("xphearts.use") || player.hasPermission("xpheart.use") || player.hasPermission("xh.use") || player.hasPermission("xph.use")) {
            // The task runs 2 ticks later on the main thread, so it reads the level after the
            // event has been processed rather than during it.
            plugin.getServer().getScheduler().runTaskLater(plugin, new Runnable() {
                @Override
                public void run() {
                    int playerLevel = player.getLevel();

                    double maxHealth = player.getAttribute(Attribute.MAX_HEALTH).getBaseValue();

                    // Use the highest configured level that does not exceed the player's level
                    for (int i = playerLevel; i >= 0; i--) {
                        if (plugin.getConfigManager().getPlayerMaxHealthMap().containsKey(i)) {
                            double newMaxHealth = (double) plugin.getConfigManager().getPlayerMaxHealthMap().get(i);

                            // Skipping an equal value avoids re-sending the message and re-healing
                            // on every XP gain within the same bracket.
                            if (newMaxHealth != maxHealth) {
                                player.getAttribute(Attribute.MAX_HEALTH).setBaseValue(newMaxHealth);
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfigManager().getUpdateHealthMessage()));
                                if (plugin.getConfigManager().healPlayerOnHealthUpdate())
                                    player.setHealth(newMaxHealth);
                            }
                            break;
                        }
                    }
                }
            }, 2L);
        }
    }
}
