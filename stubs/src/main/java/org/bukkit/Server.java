// Stand-in of a Minecraft server with a Vault economy: it loads plug-ins, ticks and runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    public final File folder;
    public final List<String> output = new ArrayList<>();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console = new CommandSender("CONSOLE");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final ServicesManager services = new ServicesManager();
    private final Map<String, Double> balances = new HashMap<>();

    public final Economy economy = new Economy() {
        public double getBalance(String player) {
            return balances.getOrDefault(player, 0.0);
        }

        public void depositPlayer(String player, double amount) {
            balances.merge(player, amount, Double::sum);
        }

        public void withdrawPlayer(String player, double amount) {
            depositPlayer(player, -amount);
        }
    };

    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
        services.register(Economy.class, economy);
    }

    public void enable(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        for (String name : description.getCommands()) {
            commands.put(name, new PluginCommand(name));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void stop() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    public ServicesManager getServicesManager() {
        return services;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    // "/command args" runs as the console, "name: /command args" as that player.
    public void console(String line) {
        int colon = line.indexOf(": /");
        if (colon > 0) {
            dispatchCommand(Bukkit.getPlayer(line.substring(0, colon)), line.substring(colon + 2));
        } else {
            dispatchCommand(console, line);
        }
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0]);
        // eco give and eco <player> are answered by this server from its own balance map with no
        // plug-in behind them; Bukkit has no such command.
        if (words[0].equals("eco") && args.length == 3 && args[0].equals("give")) {
            economy.depositPlayer(args[1], Double.parseDouble(args[2]));
            print("Gave " + args[2] + " to " + args[1]);
        } else if (words[0].equals("eco") && args.length == 1) {
            sender.sendMessage(args[0] + " has " + economy.getBalance(args[0]));
        } else if (command != null && command.executor != null) {
            // The executor's boolean is ignored, whereas Bukkit sends the command's usage when it
            // returns false.
            command.executor.onCommand(sender, command, words[0], args);
        } else {
            sender.sendMessage("Unknown command: " + commandLine);
        }
    }

    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.enable(new File(jar));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        for (String line; !"stop".equals(line = lines.poll(50, TimeUnit.MILLISECONDS)); ) {
            if (line == null) {
                server.scheduler.tick();
            } else if (!line.isBlank()) {
                server.console(line);
            }
        }
        server.stop();
    }
}
