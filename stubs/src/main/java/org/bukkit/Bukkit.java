// Stand-in of Bukkit's static entry point: each call goes to the one running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    static Server server;

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    // A player is online from the first time it is named.
    public static Player getPlayer(String name) {
        // Never null, unlike Bukkit's null for a player not online.
        return server.players.computeIfAbsent(name, Player::new);
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static void broadcastMessage(String message) {
        server.print("[broadcast] " + message);
    }

    public static void dispatchCommand(CommandSender sender, String commandLine) {
        server.dispatchCommand(sender, commandLine);
    }
}
