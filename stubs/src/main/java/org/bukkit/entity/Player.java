// Stand-in of Bukkit's Player: a named command sender without permissions.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

    public Player(String name) {
        super(name);
    }
}
