// Stand-in for Bukkit's JavaPlugin: loads a plug-in from its jar or classes folder and gives it its config and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private String name;
    private URLClassLoader loader;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /**
     * Reads plugin.yml and creates the main class in a class loader of its own that looks in the
     * plug-in first, so each load starts with fresh static fields.
     */
    public static JavaPlugin load(File path, ClassLoader parent) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, parent) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(className)) {
                    Class<?> loaded = findLoadedClass(className);
                    if (loaded != null) return loaded;
                    try {
                        return findClass(className);
                    } catch (ClassNotFoundException e) {
                        return super.loadClass(className, resolve);
                    }
                }
            }
        };
        Map<?, ?> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        plugin.loader = loader;
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            plugin.commands.put((String) command, new PluginCommand((String) command));
        }
        return plugin;
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    /** Copies config.yml out of the plug-in into plugins/NAME/ when the file is not there yet. */
    public void saveDefaultConfig() {
        File file = new File("plugins/" + name, "config.yml");
        if (file.exists()) return;
        file.getParentFile().mkdirs();
        try (InputStream in = loader.findResource("config.yml").openStream()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PluginCommand getCommand(String name) { return commands.get(name); }
}
