/*
 * Handles the xphearts command. No arguments or more than one prints the usage line, and 'info'
 * prints the name, version and authors from the plugin description. 'reload' re-reads the
 * configuration and rebuilds the health table, but only for senders holding at least one of four
 * admin permissions.
 */
package me.galdenor.xphearts.commands;

import me.galdenor.xphearts.XPHearts;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class XPHCommands implements CommandExecutor {

    private XPHearts plugin;

    public XPHCommands(XPHearts plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("xphearts")) {
            if (args.length == 0) {
                sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "XP" + ChatColor.RED + ChatColor.BOLD + "Hearts"+ ChatColor.RESET + "]" + ChatColor.GOLD + " /xphearts <info|reload>");
            }
            else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("info")) {
                    sender.sendMessage(ChatColor.GOLD + "Plugin: " + ChatColor.RESET + plugin.getDescription().getName());
                    sender.sendMessage(ChatColor.GOLD + "Version: " + ChatColor.RESET + plugin.getDescription().getVersion());
                    sender.sendMessage(ChatColor.GOLD + "Author: " + ChatColor.RESET + plugin.getDescription().getAuthors());
                }
                else if (args[0].equalsIgnoreCase("reload")) {
                    // Denies the reload only when the sender lacks all four admin nodes, so any
                    // one of them is enough.
                    if (!sender.hasPermission("xh.admin") && !sender.hasPermission("xph.admin") && !sender.hasPermission("xpheart.admin") && !sender.hasPermission("xphearts.admin")) {
                        sender.sendMessage(ChatColor.RED + "You have no permission to do this!");
                    }
                    else {
                        // Re-reads config.yml and rebuilds the level map, so later updates use the
                        // new values. Players already online keep their current maximum until
                        // their next XP, join or respawn event.
                        plugin.getConfigManager().reloadConfiguration();
                        sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "XP" + ChatColor.RED + ChatColor.BOLD + "Hearts"+ ChatColor.RESET + "]" + ChatColor.GOLD + " Configuration reloaded!");
                    }
                }
            }
            else {
                sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GREEN + ChatColor.BOLD + "XP" + ChatColor.RED + ChatColor.BOLD + "Hearts"+ ChatColor.RESET + "]" + ChatColor.GOLD + " /xphearts <info|reload>");
            }

            // Returning true for every xphearts call, including an unknown single argument that
            // sends nothing, keeps Bukkit from echoing the command's usage text.
            return true;
        }
        return false;
    }
}
