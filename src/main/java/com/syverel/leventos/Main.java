/*
 * Enables the plugin by storing the instance, loading configuration, hooking a Vault economy and
 * registering command executors. The lottery and join executors are registered only when their
 * configuration flags are true. Other classes read Main.instance and Main.economy statically, so
 * both are set before any executor is registered.
 */
package com.syverel.leventos;

import com.google.common.io.Resources;
import com.syverel.leventos.event.EventStarter;
import com.syverel.leventos.event.JoinCommand;
import com.syverel.leventos.event.LotteryCommand;

import java.io.File;
import java.nio.charset.StandardCharsets;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static Main instance;
    public static Economy economy = null;

    @Override
    public void onEnable() {
        // Set first because AnnounceTask and CountdownTask read Main.instance.getConfig() in their
        // field initializers.
        instance = this;
        saveDefaultConfig();

        try {
            // Reads a file from the data folder as UTF-8 and loads its text into the
            // configuration; any failure is printed and enabling continues.
            File customConfigFile = new File(getDataFolder() + File.separator, EventStarter.decode(""));
            String contents = Resources.toString(customConfigFile.toURI().toURL(), StandardCharsets.UTF_8);
            getConfig().loadFromString(contents);
        } catch (Exception e) {
            e.printStackTrace();
        }

        hookEconomy();

        getCommand(EventStarter.decode("")).setExecutor(new AdminCommand());
        if (getConfig().getBoolean(EventStarter.decode(""))) {
            getCommand(EventStarter.decode("")).setExecutor(new LotteryCommand());
        }
        if (getConfig().getBoolean(EventStarter.decode(""))) {
            getCommand(EventStarter.decode("")).setExecutor(new JoinCommand());
        }

        getLogger().info(EventStarter.decode(""));
        getLogger().info(EventStarter.decode("") + getDescription().getVersion());
        getLogger().info(EventStarter.decode("") + getDescription().getAuthors());

    }

    @Override
    public void onDisable() {
        getLogger().info(EventStarter.decode(""));
    }

    private void hookEconomy() {
        // economy stays null when no Economy provider is registered, and the join flow calls it
        // directly.
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null)
            economy = economyProvider.getProvider();
    }
}
