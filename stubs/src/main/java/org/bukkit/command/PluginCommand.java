// Stand-in of Bukkit's PluginCommand: a command of plugin.yml and the executor that handles it.
package org.bukkit.command;

public class PluginCommand extends Command {

    /**
     * Null until set here; in Bukkit it defaults to the owning plugin.
     */
    public CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
