/*
 * Handles the admin command. A sender without the required permission gets one message, and a call
 * with no arguments gets six help lines. Otherwise the first argument is compared, ignoring case,
 * with three table texts to start the join countdown, the lottery (with LotteryCommand.target
 * reported back), or the online-player event. Each check is a separate if, so the argument is
 * tested against all three.
 */
package com.syverel.leventos;

import com.syverel.leventos.event.EventStarter;
import com.syverel.leventos.event.JoinCommand;
import com.syverel.leventos.event.LotteryCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class AdminCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase(EventStarter.decode(""))) {
            if (!sender.hasPermission(EventStarter.decode(""))) {
                sender.sendMessage(EventStarter.decode(""));
                return true;
            }
            // Each help line is its own call on its own source line, so each one reads its own
            // table entry.
            if (args.length == 0) {
                sender.sendMessage(EventStarter.decode(""));
                sender.sendMessage(EventStarter.decode(""));
                sender.sendMessage(EventStarter.decode(""));
                sender.sendMessage(EventStarter.decode(""));
                sender.sendMessage(EventStarter.decode(""));
                sender.sendMessage(EventStarter.decode(""));
                return true;
            }
            if (args[0].equalsIgnoreCase(EventStarter.decode(""))) {
                JoinCommand.start();
            }
            if (args[0].equalsIgnoreCase(EventStarter.decode(""))) {
                LotteryCommand.start();
                sender.sendMessage(EventStarter.decode("") + LotteryCommand.target);
            }
            if (args[0].equalsIgnoreCase(EventStarter.decode(""))) {
                EventStarter.startEvent();
            }
        }
        return false;
    }
}
