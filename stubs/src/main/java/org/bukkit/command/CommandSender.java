// Stand-in of Bukkit's CommandSender: the console, which has every permission, or a player, which has none.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[to " + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return !(this instanceof Player);
    }
}
