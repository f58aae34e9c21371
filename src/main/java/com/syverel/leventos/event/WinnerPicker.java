/*
 * Ends the online-player event after its delay. It picks a random player from the snapshot, looks
 * them up again by name and broadcasts the result. It then runs a configured console command with
 * the winner's name substituted, clears the snapshot and resets EventStarter's started flag so
 * another event can begin.
 */
package com.syverel.leventos.event;

import com.syverel.leventos.Main;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class WinnerPicker implements Runnable {

    public final ArrayList<Player> players;

    public WinnerPicker(ArrayList<Player> players) {
        this.players = players;
    }

    @Override
    public void run() {
        Player winner = Bukkit.getPlayer(players.get(new Random().nextInt(players.size())).getName());
        Bukkit.broadcastMessage(EventStarter.decode(""));
        Bukkit.broadcastMessage(EventStarter.decode(""));
        Bukkit.broadcastMessage(EventStarter.decode("") + winner.getName() + EventStarter.decode(""));
        Bukkit.broadcastMessage(EventStarter.decode(""));
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), Main.instance.getConfig().getString(EventStarter.decode("")).replace(EventStarter.decode(""), winner.getName()));

        players.clear();
        EventStarter.setStarted(false);

    }
}
