// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.attribute.Attribute;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    private int level;
    private double health = 20;
    private double maxHealth = 20;

    public Player(String name, PrintStream out, Set<String> permissions) {
        super(name, out, permissions);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Any value is kept; Bukkit throws for health below 0 or above max health.
        this.health = health;
    }

    /**
     * The player stands for its only attribute.
     */
    public Player getAttribute(Attribute attribute) {
        return this;
    }

    public double getBaseValue() {
        return maxHealth;
    }

    public void setBaseValue(double value) {
        maxHealth = value;
    }
}
