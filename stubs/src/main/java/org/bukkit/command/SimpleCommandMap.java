// Stand-in for the Bukkit API (no registry serves it): the command registry, keyed by label and prefix:label.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.bukkit.Server;

public class SimpleCommandMap implements CommandMap {
    protected final Map<String, Command> knownCommands = new HashMap<>();
    private final Server server;

    public SimpleCommandMap(Server server) { this.server = server; }

    @Override
    public synchronized boolean register(String label, String fallbackPrefix, Command command) {
        label = label.toLowerCase(Locale.ROOT).trim();
        fallbackPrefix = fallbackPrefix.toLowerCase(Locale.ROOT).trim();
        boolean registered = add(label, fallbackPrefix, command);
        // An alias that another command already holds stays in this command's alias list here,
        // while Bukkit removes such an alias from the list.
        for (String alias : command.getAliases()) add(alias.toLowerCase(Locale.ROOT).trim(), fallbackPrefix, command);
        if (!registered) command.setLabel(fallbackPrefix + ":" + label);
        return registered;
    }

    private boolean add(String label, String prefix, Command command) {
        knownCommands.put(prefix + ":" + label, command);
        return knownCommands.putIfAbsent(label, command) == null;
    }

    @Override
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        if (parts.length == 0) return false;
        String label = parts[0].toLowerCase(Locale.ROOT);
        Command command = getCommand(label);
        if (command == null) return false;
        // Any exception from execute propagates unchanged, while Bukkit wraps every exception
        // other than a CommandException in a CommandException naming the command.
        command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }

    @Override
    public synchronized Command getCommand(String name) { return knownCommands.get(name.toLowerCase(Locale.ROOT)); }

    public synchronized Map<String, Command> getKnownCommands() { return knownCommands; }
}
