/*
 * Drives a join round scheduled by JoinCommand.start(), and each run broadcasts the current pot.
 * When the count ends, it pays the whole pot to one random joined player through the economy and
 * resets JoinCommand's running flag, player list and pot. A round with no players only broadcasts
 * and clears the flag.
 */
package com.syverel.leventos.event;

import com.syverel.leventos.Main;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public final class CountdownTask extends BukkitRunnable {

    /**
     * Read once at construction, so a new count needs a new task. Example: 3 with a 600-tick
     * period broadcasts at ticks 0, 600 and 1200, and the last of these runs also picks the
     * winner.
     */
    public int remaining = Main.instance.getConfig().getInt(EventStarter.decode(""));

    public void run() {
        if (!JoinCommand.isRunning()) {
            cancel();
            return;
        }

        if (remaining > 0) {
            for (String line : Main.instance.getConfig().getStringList(EventStarter.decode(""))) {
                Bukkit.broadcastMessage(line.replace(EventStarter.decode(""), EventStarter.decode("")).replace(EventStarter.decode(""), "" + JoinCommand.getPot()));
            }
            remaining--;
        }

        if (remaining == 0) {
            if (JoinCommand.getPlayers().size() == 0) {
                for (String line : Main.instance.getConfig().getStringList(EventStarter.decode(""))) {
                    Bukkit.broadcastMessage(line.replace(EventStarter.decode(""), EventStarter.decode("")));
                }
                JoinCommand.setRunning(false);
                cancel();
                return;
            }
            // Each joined player has the same chance; the bound is the list size, which is above
            // zero here.
            Player winner = JoinCommand.getPlayers().get(new Random().nextInt(JoinCommand.getPlayers().size()));
            Main.economy.depositPlayer(winner.getName(), JoinCommand.getPot());

            for (String line : Main.instance.getConfig().getStringList(EventStarter.decode(""))) {
                Bukkit.broadcastMessage(line.replace(EventStarter.decode(""), EventStarter.decode("")).replace(EventStarter.decode(""), "" + JoinCommand.getPot()).replace(EventStarter.decode(""), winner.getName()));
            }
            JoinCommand.setRunning(false);
            JoinCommand.getPlayers().clear();
            JoinCommand.setPot(0);
            cancel();
        }
    }
}
