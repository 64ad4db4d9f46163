// Stand-in for the server API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

    private File configFile;
    private FileConfiguration config;

    public void setDataFolder(File dataFolder) {
        this.configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) {
                configFile.getParentFile().mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            }
            config = new FileConfiguration(new Yaml().load(Files.readString(configFile.toPath())));
        }
        catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Null until saveDefaultConfig runs; Bukkit's getConfig loads the file on first call.
     */
    public FileConfiguration getConfig() { return config; }
}
