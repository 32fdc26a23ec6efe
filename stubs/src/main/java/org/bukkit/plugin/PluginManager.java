// Stand-in for Bukkit's PluginManager: enables and disables the plug-in and passes events to its @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Handler> handlers = new ArrayList<>();
    private final Set<JavaPlugin> enabled = new HashSet<>();

    private static final class Handler {
        final JavaPlugin plugin;
        final Listener listener;
        final Method method;

        Handler(JavaPlugin plugin, Listener listener, Method method) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
        }
    }

    /** Every @EventHandler method of the listener, private and static ones included. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Calls each handler that takes this kind of event; prints how a cancellable event ended. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (!handlers.contains(handler) || !handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                System.out.println("console: could not pass " + event.getClass().getSimpleName() + " to " + handler.method.getName() + ": " + e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (event instanceof Cancellable) {
            System.out.println("event " + event.getClass().getSimpleName() + " cancelled: " + ((Cancellable) event).isCancelled());
        }
    }

    public void enablePlugin(JavaPlugin plugin) {
        enabled.add(plugin);
        plugin.onEnable();
    }

    public boolean isPluginEnabled(JavaPlugin plugin) { return enabled.contains(plugin); }

    /** Cancels the plug-in's tasks and drops its listeners; its commands no longer run. */
    public void disablePlugin(JavaPlugin plugin) {
        enabled.remove(plugin);
        handlers.removeIf(handler -> handler.plugin == plugin);
        Bukkit.getScheduler().cancelTasks(plugin);
    }
}
