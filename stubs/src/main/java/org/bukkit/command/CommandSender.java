// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

public class CommandSender {

    private final String name;
    private final PrintStream out;
    private final Set<String> permissions;

    /**
     * Null permissions hold every node, as the console does.
     */
    public CommandSender(String name, PrintStream out, Set<String> permissions) {
        this.name = name;
        this.out = out;
        this.permissions = permissions;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    public boolean hasPermission(String node) {
        return permissions == null || permissions.contains(node);
    }
}
