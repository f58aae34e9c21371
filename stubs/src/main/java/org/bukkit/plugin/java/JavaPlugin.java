// Stand-in of Bukkit's JavaPlugin: a plug-in's plugin.yml, data folder plugins/<name>/, config and logger.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final File dataFolder = new File(getServer().folder, "plugins/" + description.getName());
    private final FileConfiguration config = new FileConfiguration();
    private final Logger logger = new Logger(null, null) {
        public void log(LogRecord record) {
            getServer().print("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
        }
    };

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * The configuration is empty until the plug-in fills it with loadFromString, unlike Bukkit,
     * which reads the data folder's config.yml on first use, with the jar's copy as defaults.
     */
    public FileConfiguration getConfig() {
        return config;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return getServer().getPluginCommand(name);
    }

    // Copies the jar's config.yml into the data folder when it is not there yet.
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try {
                Files.createDirectories(dataFolder.toPath());
                Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
