/*
 * Timed broadcast for the lottery. Each run sends configured lines with the amount until a
 * configured count runs out, then clears the lottery's running flag and broadcasts lines with
 * LotteryCommand.target. It stops early once LotteryCommand.getRunning() is false.
 */
package com.syverel.leventos.event;

import com.syverel.leventos.Main;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;

public final class AnnounceTask extends BukkitRunnable {

    public final int amount;
    public int remaining = Main.instance.getConfig().getInt(EventStarter.decode(""));

    public AnnounceTask(int amount) {
        this.amount = amount;
    }

    public void run() {
        if (!LotteryCommand.getRunning()) {
            cancel();
            return;
        }
        if (remaining > 0) {
            for (String line : Main.instance.getConfig().getStringList(EventStarter.decode(""))) {
                Bukkit.broadcastMessage(line.replace(EventStarter.decode(""), EventStarter.decode("")).replace(EventStarter.decode(""), "" + amount));
            }
            remaining--;
        }
        // Checked after the decrement, so the run that takes remaining from 1 to 0 also sends the
        // result, and a starting value of 0 sends it on the first run.
        if (remaining == 0) {
            LotteryCommand.setRunning(false);
            for (String line : Main.instance.getConfig().getStringList(EventStarter.decode(""))) {
                Bukkit.broadcastMessage(line.replace(EventStarter.decode(""), EventStarter.decode("")).replace(EventStarter.decode(""), "" + LotteryCommand.target));
            }
            cancel();
        }
    }
}
