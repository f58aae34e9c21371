/*
 * Lets players buy into a pot while a round is open. A sender that is not a player is ignored, and
 * a player is refused if no round runs, they already joined, or their balance is below a
 * configured amount. Otherwise a configured amount is added to the pot, one is withdrawn, and the
 * player is added. The static flag, list and pot are shared with CountdownTask, which reads them
 * each run and resets them at the end.
 */
package com.syverel.leventos.event;

import com.syverel.leventos.Main;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class JoinCommand implements CommandExecutor {

    private static boolean running = false;
    private static final ArrayList<Player> players = new ArrayList<>();
    private static int pot = 0;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            return true;
        }
        Player player = (Player) sender;
        if (command.getName().equalsIgnoreCase(EventStarter.decode(""))) {
            if (!running) {
                player.sendMessage(Main.instance.getConfig().getString(EventStarter.decode("")).replace(EventStarter.decode(""), EventStarter.decode("")));
                return true;
            }
            if (players.contains(player)) {
                player.sendMessage(Main.instance.getConfig().getString(EventStarter.decode("")).replace(EventStarter.decode(""), EventStarter.decode("")));
                return true;
            }
            // Balances are looked up by player name through Main.economy, which Main.hookEconomy
            // must have set.
            if (Main.economy.getBalance(player.getName()) < Main.instance.getConfig().getInt(EventStarter.decode(""))) {
                player.sendMessage(Main.instance.getConfig().getString(EventStarter.decode("")).replace(EventStarter.decode(""), EventStarter.decode("")));
                return true;
            }

            pot += Main.instance.getConfig().getInt(EventStarter.decode(""));
            Main.economy.withdrawPlayer(player.getName(), Main.instance.getConfig().getInt(EventStarter.decode("")));
            players.add(player);
            player.sendMessage(Main.instance.getConfig().getString(EventStarter.decode("")).replace(EventStarter.decode(""), EventStarter.decode("")));

        }
        return false;
    }

    public static ArrayList<Player> getPlayers() {
        return players;
    }

    public static void start() {
        // running blocks a second CountdownTask; it is cleared through setRunning, which
        // CountdownTask calls when it ends.
        if (running) return;
        running = true;
        // The period is the configured seconds times 20 ticks, with no initial delay: 30 gives a
        // run every 600 ticks, the first at once.
        new CountdownTask().runTaskTimer(Main.instance, 0, Main.instance.getConfig().getInt(EventStarter.decode("")) * 20);
    }

    public static boolean isRunning() {
        return running;
    }

    public static int getPot() {
        return pot;
    }

    public static int setPot(int pot) {
        return JoinCommand.pot = pot;
    }

    public static boolean setRunning(boolean running) {
        return JoinCommand.running = running;
    }


}
