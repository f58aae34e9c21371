/*
 * Runs a number-guessing lottery: start picks a hidden target below a configured bound and
 * launches a repeating announcement task, and the command handler checks a player's single numeric
 * argument against it. The static fields target and running link the two, so start must run before
 * any guess can win. A correct guess pays a configured reward through the economy, closes the
 * round and broadcasts configured lines.
 */
package com.syverel.leventos.event;

import com.syverel.leventos.Main;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LotteryCommand implements CommandExecutor {

    /**
     * Static and public, so other classes can read or overwrite the number being guessed.
     */
    public static int target = 0;
    private static boolean running = false;

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Non-player senders get no reply; returning true keeps Bukkit from showing usage.
        if (!(sender instanceof Player)) return true;

        Player player = (Player) sender;

        if (command.getName().equalsIgnoreCase(EventStarter.decode(""))) {

            if (!running) {
                player.sendMessage(Main.instance.getConfig().getString(EventStarter.decode("")).replace(EventStarter.decode(""), EventStarter.decode("")));
                return true;
            }

            if (args.length != 1) {
                player.sendMessage(Main.instance.getConfig().getString(EventStarter.decode("")).replace(EventStarter.decode(""), EventStarter.decode("")));
                return true;
            }

            try {
                // Input such as "abc" throws NumberFormatException, answered below with a
                // configured message.
                int number = Integer.parseInt(args[0]);

                if (number == target) {

                    Main.economy.depositPlayer(player.getName(), Main.instance.getConfig().getInt(EventStarter.decode("")));

                    // Closing the round here sends any later guess to the not-running message.
                    running = false;

                    for (String m : (List<String>) (List) Main.instance.getConfig().getStringList(EventStarter.decode(""))) {
                        Bukkit.broadcastMessage(m
                                .replace(EventStarter.decode(""), EventStarter.decode(""))
                                .replace(EventStarter.decode(""), player.getName())
                                .replace(EventStarter.decode(""), target + ""));
                    }

                    return false;

                } else {
                    player.sendMessage(Main.instance.getConfig().getString(EventStarter.decode("")).replace(EventStarter.decode(""), EventStarter.decode("")));
                }

            } catch (NumberFormatException e) {
                player.sendMessage(Main.instance.getConfig().getString(EventStarter.decode("")).replace(EventStarter.decode(""), EventStarter.decode("")));
            }

            return true;
        }

        return false;
    }

    public static boolean setRunning(boolean value) { return running = value; }

    public static boolean getRunning() { return running; }

    public static void start() {

        // Returning early keeps an open round's target from being replaced.
        if (running) return;
        running = true;

        int random = Main.instance.getConfig().getInt(EventStarter.decode(""));

        // nextInt gives 0 to bound minus one, e.g. a bound of 100 gives 0 to 99; the bound must be
        // positive or nextInt throws.
        target = new Random().nextInt(random);

        // Period is configured seconds times 20 ticks, e.g. 30 gives 600 ticks; the first run has
        // no delay.
        new AnnounceTask(random).runTaskTimer(Main.instance, 0, Main.instance.getConfig().getInt(EventStarter.decode("")) * 20);
    }
}
