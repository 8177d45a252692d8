// Stand-in for the Bukkit server (no registry serves it): the server, its console and the in-process API for tests.
package org.bukkit.standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.UnsafeValues;
import org.bukkit.World;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginIdentifiableCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.standin.inventory.CraftMetaItem;
import org.yaml.snakeyaml.Yaml;

public final class StandInCraftServer implements Server {
    private final File dir;
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInServicesManager services = new StandInServicesManager();
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Object> permissions = new LinkedHashMap<>();
    private final List<String> output = new ArrayList<>();
    private final Logger logger = logger();
    private final Thread mainThread = Thread.currentThread();
    /**
     * Every non-air material gets the same plain meta type here, where CraftBukkit hands out a
     * meta specific to the type, such as a skull or book meta.
     */
    private final ItemFactory itemFactory = m -> m.isAir() ? null : new CraftMetaItem();
    private final UnsafeValues unsafe = () -> 4189;
    private final ConsoleCommandSender console = new Console();
    private ClassLoader loader;
    private Function<String, URL> resources;
    private Map<?, ?> pluginYml;
    private JavaPlugin plugin;
    private StandInEconomy economy;
    private boolean stopped;

    private StandInCraftServer(File dir) {
        this.dir = dir;
        world("world");
        Bukkit.setServer(this);
    }

    // In-process start for tests: plugin.yml and the main class come from the context class loader.
    public static StandInCraftServer start(File dir, String... flags) {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        StandInCraftServer server = new StandInCraftServer(dir);
        server.boot(cl, cl::getResource, List.of(flags));
        return server;
    }

    static StandInCraftServer startJar(File dir, File jar, List<String> flags) throws IOException {
        java.net.URLClassLoader cl = new java.net.URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInCraftServer.class.getClassLoader());
        StandInCraftServer server = new StandInCraftServer(dir);
        server.boot(cl, cl::findResource, flags);
        return server;
    }

    private void boot(ClassLoader cl, Function<String, URL> res, List<String> flags) {
        loader = cl;
        resources = res;
        for (int i = 0; i < flags.size(); i++) {
            String value = i + 1 < flags.size() ? flags.get(i + 1) : "";
            switch (flags.get(i)) {
                case "--with" -> {
                    i++;
                    // A --with plugin is an empty JavaPlugin with no class loader and no
                    // resources, so only its name, and for Vault the registered economy, stand in
                    // for the real plugin.
                    JavaPlugin p = create(JavaPlugin.class, new PluginDescriptionFile(value, "1.0", "StandIn"), null, n -> null);
                    pluginManager.add(p);
                    p.standInSetEnabled(true);
                    if (value.equals("Vault")) {
                        economy = new StandInEconomy();
                        services.register(Economy.class, economy, p, ServicePriority.Normal);
                    }
                }
                case "--update-api" -> {
                    i++;
                    System.setProperty("dupeplus.update-api", UpdateApi.start(value));
                }
                default -> throw new IllegalArgumentException("unknown flag " + flags.get(i));
            }
        }
        URL yml = res.apply("plugin.yml");
        if (yml == null) throw new IllegalStateException("plugin.yml not found");
        try (InputStream in = yml.openStream()) {
            pluginYml = new Yaml().load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (pluginYml.get("permissions") instanceof Map<?, ?> perms) perms.forEach((k, v) -> permissions.put(String.valueOf(k).toLowerCase(Locale.ROOT), v));
        enablePlugin();
    }

    private JavaPlugin create(Class<? extends JavaPlugin> type, PluginDescriptionFile d, ClassLoader cl, Function<String, URL> res) {
        JavaPlugin.STAND_IN_INIT.set(new Object[] {this, d, new File(new File(dir, "plugins"), d.getName()), logger(), cl, res});
        try {
            return type == JavaPlugin.class ? new JavaPlugin() {} : type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type, e);
        } finally {
            JavaPlugin.STAND_IN_INIT.remove();
        }
    }

    private void enablePlugin() {
        PluginDescriptionFile d = new PluginDescriptionFile(pluginYml);
        try {
            plugin = create(Class.forName(d.getMain(), true, loader).asSubclass(JavaPlugin.class), d, loader, resources);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class " + d.getMain() + " in the plugin", e);
        }
        plugin.onLoad();
        pluginManager.add(plugin);
        plugin.getLogger().info("Enabling " + d.getFullName());
        try {
            plugin.standInSetEnabled(true);
        } catch (Throwable t) {
            severe(d.getFullName() + " failed to start", t);
            disable(plugin);
        }
    }

    void disable(Plugin p) {
        if (!(p instanceof JavaPlugin jp) || !jp.isEnabled()) return;
        jp.getLogger().info("Disabling " + jp.getDescription().getFullName());
        try {
            jp.standInSetEnabled(false);
        } catch (Throwable t) {
            severe(jp.getDescription().getFullName() + " failed to stop", t);
        }
        pluginManager.callEvent(new PluginDisableEvent(jp));
        scheduler.cancelTasks(jp);
        services.unregisterAll(jp);
        pluginManager.unregister(r -> r.plugin() == jp);
        synchronized (commandMap) {
            // Bukkit leaves a disabled plugin's commands in the command map, where running one
            // fails because the plugin is disabled; here they are removed, so they turn into
            // unknown commands.
            commandMap.getKnownCommands().values().removeIf(c -> c instanceof PluginIdentifiableCommand pc && pc.getPlugin() == jp);
        }
    }

    public void restartPlugin() {
        // triumph-gui registers its two listeners once per JVM; they follow the plugin to its new instance.
        List<Listener> gui = new ArrayList<>();
        for (StandInPluginManager.Registration r : pluginManager.registrations()) {
            String n = r.listener().getClass().getName();
            if (r.plugin() == plugin && (n.endsWith(".guis.GuiListener") || n.endsWith(".guis.InteractionModifierListener")) && !gui.contains(r.listener())) gui.add(r.listener());
        }
        disable(plugin);
        pluginManager.remove(plugin);
        enablePlugin();
        for (Listener l : gui) pluginManager.registerEvents(l, plugin);
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        disable(plugin);
        scheduler.shutdown();
    }

    public List<String> output() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    public List<String> run(String line) {
        int from;
        synchronized (output) {
            out("> " + line);
            from = output.size();
        }
        try {
            handle(line.trim());
        } catch (Refusal r) {
            out("? " + r.getMessage());
        } catch (Throwable t) {
            out("? " + t);
            t.printStackTrace();
        }
        synchronized (output) {
            return new ArrayList<>(output.subList(from, output.size()));
        }
    }

    boolean stopped() { return stopped; }

    // ---- output

    public void out(String line) {
        synchronized (output) {
            output.add(line);
            System.out.println(line);
        }
    }

    static String strip(String text) { return text == null ? "" : text.replaceAll("(?s)\u00A7.", ""); }

    void message(String who, String text) {
        for (String line : strip(text).split("\n", -1)) out("[" + who + "] " + line);
    }

    void severe(String message, Throwable t) { logger.log(Level.SEVERE, message, t); }
    void warning(String message, Throwable t) { logger.log(Level.WARNING, message, t); }

    private Logger logger() {
        Logger l = Logger.getAnonymousLogger();
        l.setUseParentHandlers(false);
        l.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                if (!isLoggable(r)) return;
                String text = r.getMessage();
                if (r.getParameters() != null && r.getParameters().length > 0) text = MessageFormat.format(text, r.getParameters());
                if (r.getThrown() != null) {
                    text += "\n" + r.getThrown();
                    r.getThrown().printStackTrace();
                }
                // Each line carries only the level, with no plugin name in front as Bukkit's
                // plugin loggers add, and § codes are stripped, so colours never reach the output.
                for (String line : strip(text).split("\n", -1)) out("[" + r.getLevel().getName() + "] " + line);
            }

            @Override public void flush() {}
            @Override public void close() {}
        });
        return l;
    }

    // ---- Server

    @Override public String getVersion() { return "StandIn-1.0 (MC: 1.21.4)"; }
    @Override public String getBukkitVersion() { return "1.21.4-R0.1-SNAPSHOT"; }
    @Override public Logger getLogger() { return logger; }
    @Override public StandInPluginManager getPluginManager() { return pluginManager; }
    @Override public StandInScheduler getScheduler() { return scheduler; }
    @Override public StandInServicesManager getServicesManager() { return services; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public ItemFactory getItemFactory() { return itemFactory; }
    @Override public UnsafeValues getUnsafe() { return unsafe; }
    @Override public boolean isPrimaryThread() { return Thread.currentThread() == mainThread; }
    @Override public synchronized World getWorld(String name) { return worlds.get(name); }
    @Override public synchronized List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    public CommandMap getCommandMap() { return commandMap; }

    /**
     * A join that names a world creates it on demand, unlike a real server, whose worlds exist
     * from startup.
     */
    private synchronized World world(String name) { return worlds.computeIfAbsent(name, n -> new StandInWorld(this, n)); }

    /**
     * Returns a snapshot copy, so later joins and quits do not show in it, unlike the live,
     * unmodifiable view CraftBukkit returns.
     */
    @Override
    public synchronized Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players.values()); }

    /**
     * Only an exact, case-insensitive match is found, whereas CraftBukkit's getPlayer falls back
     * to the online player whose name starts with the given text.
     */
    @Override
    public synchronized Player getPlayer(String name) { return players.get(name.toLowerCase(Locale.ROOT)); }

    @Override
    public Inventory createInventory(InventoryHolder holder, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("chest size " + size + " is not 9, 18, ... or 54");
        return new StandInInventory(InventoryType.CHEST, size, title == null ? "Chest" : title, holder);
    }

    @Override
    public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        return new StandInInventory(type, type.getDefaultSize(), title == null ? type.getDefaultTitle() : title, holder);
    }

    // Unset nodes follow plugin.yml's default (true, false, op, not op); unknown nodes are for operators.
    boolean permissionDefault(String node, boolean op) {
        // Only true, false and the three not-op spellings are read; other words Bukkit accepts,
        // such as allow, deny or notoperator, fall through to op here.
        Object def = permissions.get(node.toLowerCase(Locale.ROOT)) instanceof Map<?, ?> m ? m.get("default") : null;
        String d = def == null ? "op" : String.valueOf(def).toLowerCase(Locale.ROOT);
        return switch (d) {
            case "true" -> true;
            case "false" -> false;
            case "not op", "notop", "!op" -> !op;
            default -> op;
        };
    }

    private void grant(StandInPlayer p, String node, boolean value) {
        node = node.toLowerCase(Locale.ROOT);
        p.permissions.put(node, value);
        if (permissions.get(node) instanceof Map<?, ?> m && m.get("children") instanceof Map<?, ?> children) {
            children.forEach((child, v) -> grant(p, String.valueOf(child), Boolean.parseBoolean(String.valueOf(v)) == value));
        }
    }

    private final class Console implements ConsoleCommandSender {
        @Override public void sendMessage(String message) { message("console", message); }
        @Override public String getName() { return "CONSOLE"; }
        /**
         * Every permission counts as set and granted for the console here, whereas Bukkit's
         * console, being an operator, is still refused nodes whose default is false.
         */
        @Override public boolean isPermissionSet(String name) { return true; }
        @Override public boolean hasPermission(String name) { return true; }
    }

    // ---- console

    private final Set<String> ops = new HashSet<>();

    private void handle(String line) throws Exception {
        if (line.isEmpty()) return;
        String[] a = line.split("\\s+");
        String rest2 = a.length > 2 ? line.split("\\s+", 3)[2] : "";
        switch (a[0]) {
            case "join" -> {
                need(a, 2);
                if (getPlayer(a[1]) != null) throw new Refusal(a[1] + " is already online");
                StandInPlayer p = new StandInPlayer(this, a[1], world(a.length > 2 ? a[2] : "world"), a.length > 3 ? a[3] : "en_us");
                p.setOp(ops.contains(a[1].toLowerCase(Locale.ROOT)));
                synchronized (this) {
                    players.put(a[1].toLowerCase(Locale.ROOT), p);
                }
                // The player is already in the online list when the login event fires, and the
                // join event follows regardless, unlike a real server, where a login listener can
                // still refuse the player.
                pluginManager.callEvent(new PlayerLoginEvent(p));
                pluginManager.callEvent(new PlayerJoinEvent(p));
            }
            case "quit" -> {
                StandInPlayer p = player(a);
                p.closeInventory();
                pluginManager.callEvent(new PlayerQuitEvent(p));
                synchronized (this) {
                    players.remove(p.getName().toLowerCase(Locale.ROOT));
                }
            }
            case "op" -> {
                // Operators are kept by name, as a server keeps them, so an offline player can be made one.
                need(a, 2);
                ops.add(a[1].toLowerCase(Locale.ROOT));
                if (getPlayer(a[1]) != null) player(a).setOp(true);
            }
            case "perm" -> {
                need(a, 3);
                grant(player(a), a[2], a.length < 4 || !a[3].equals("false"));
            }
            case "hand", "offhand" -> {
                need(a, 3);
                StandInPlayer p = player(a);
                Material m = Material.matchMaterial(a[2]);
                if (m == null) throw new Refusal("unknown material " + a[2]);
                p.getInventory().setItem(a[0].equals("hand") ? 0 : 40, new ItemStack(m, a.length > 3 ? Integer.parseInt(a[3]) : 1));
            }
            case "nbt" -> {
                need(a, 4);
                ItemStack item = player(a).getInventory().getItem(0);
                if (item == null) throw new Refusal(a[1] + " holds nothing in the main hand");
                String[] path = a[2].split("\\.");
                Map<String, Object> map = item.standInCustomData();
                for (int i = 0; i < path.length - 1; i++) map = compound(map, path[i]);
                map.put(path[path.length - 1], line.split("\\s+", 4)[3]);
            }
            case "cmd" -> {
                need(a, 3);
                dispatch(player(a), rest2);
            }
            case "console" -> {
                need(a, 2);
                dispatch(console, line.split("\\s+", 2)[1]);
            }
            case "click" -> {
                need(a, 3);
                click(player(a), Integer.parseInt(a[2]), a.length > 3 ? clickType(a[3]) : ClickType.LEFT);
            }
            case "anvil" -> {
                // Without TEXT the field is emptied; TEXT is all after the one space behind NAME.
                need(a, 2);
                StandInPlayer p = player(a);
                StandInPlayer.View v = p.openView();
                if (v == null || v.getType() != InventoryType.ANVIL) throw new Refusal(a[1] + " has no open anvil");
                ItemStack first = v.getTopInventory().getItem(0);
                ItemStack result = first == null ? new ItemStack(Material.PAPER) : first.clone();
                ItemMeta meta = result.getItemMeta();
                meta.setDisplayName(a.length > 2 ? line.split("\\s", 3)[2] : "");
                result.setItemMeta(meta);
                v.getTopInventory().setItem(2, result);
                click(p, 2, ClickType.LEFT);
            }
            case "close" -> {
                StandInPlayer p = player(a);
                if (p.openView() == null) throw new Refusal(a[1] + " has no open view");
                p.closeInventory();
            }
            case "view" -> {
                StandInPlayer.View v = player(a).openView();
                if (v == null) throw new Refusal(a[1] + " has no open view");
                out("view " + strip(v.getTitle()));
                for (int i = 0; i < v.getTopInventory().getSize(); i++) slot(i, v.getTopInventory().getItem(i));
            }
            case "inv" -> {
                Inventory inv = player(a).getInventory();
                for (int i = 0; i < 36; i++) slot(i, inv.getItem(i));
                slot(40, inv.getItem(40));
            }
            case "money" -> {
                StandInPlayer p = player(a);
                if (economy == null) throw new Refusal("Vault is not present");
                if (a.length > 2) economy.setBalance(p, Double.parseDouble(a[2]));
                out("[" + p.getName() + "] balance " + economy.getBalance(p));
            }
            case "tick" -> scheduler.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "sleep" -> {
                need(a, 2);
                Thread.sleep(Long.parseLong(a[1]));
            }
            case "stop" -> stop();
            default -> throw new Refusal("unknown console command " + a[0]);
        }
    }

    private static final class Refusal extends Exception {
        Refusal(String reason) { super(reason); }
        @Override public String toString() { return getMessage(); }
    }

    private static void need(String[] a, int n) throws Refusal {
        if (a.length < n) throw new Refusal("too few arguments for " + a[0]);
    }

    private StandInPlayer player(String[] a) throws Refusal {
        need(a, 2);
        Player p = getPlayer(a[1]);
        if (p == null) throw new Refusal(a[1] + " is not online");
        return (StandInPlayer) p;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> compound(Map<String, Object> map, String key) {
        if (!(map.get(key) instanceof Map)) map.put(key, new LinkedHashMap<String, Object>());
        return (Map<String, Object>) map.get(key);
    }

    private void slot(int slot, ItemStack item) {
        if (item == null || item.getType().isAir()) return;
        ItemMeta meta = item.getItemMeta();
        String name = meta == null ? "" : meta.hasDisplayName() ? meta.getDisplayName() : meta.hasItemName() ? meta.getItemName() : "";
        StringBuilder sb = new StringBuilder(slot + " " + item.getType() + " x" + item.getAmount() + " \"" + strip(name) + "\"");
        if (meta != null && meta.hasLore()) for (String l : meta.getLore()) sb.append(" | ").append(strip(l));
        out(sb.toString());
    }

    private void dispatch(CommandSender sender, String line) {
        if (line.startsWith("/")) line = line.substring(1);
        try {
            if (!commandMap.dispatch(sender, line)) sender.sendMessage("Unknown command: " + line.split(" ")[0]);
        } catch (Throwable t) {
            severe("/" + line + " failed in " + plugin.getDescription().getFullName(), t);
            sender.sendMessage("\u00A7cThat command failed (see the server log)");
        }
    }

    private static ClickType clickType(String name) throws Refusal {
        return switch (name) {
            case "left" -> ClickType.LEFT;
            case "right" -> ClickType.RIGHT;
            case "shift_left" -> ClickType.SHIFT_LEFT;
            case "drop" -> ClickType.DROP;
            case "control_drop" -> ClickType.CONTROL_DROP;
            case "number_key" -> ClickType.NUMBER_KEY;
            default -> throw new Refusal("unknown click type " + name);
        };
    }

    // Fires the click, then carries out the plain move unless a listener cancelled it.
    private void click(StandInPlayer p, int raw, ClickType click) throws Refusal {
        StandInPlayer.View v = p.openView();
        if (v == null) throw new Refusal(p.getName() + " has no open view");
        Inventory inv = v.getInventory(raw);
        if (inv == null) throw new Refusal("no slot " + raw + " in the open view");
        int slot = v.convertSlot(raw);
        ItemStack current = inv.getItem(slot);
        ItemStack cursor = p.getItemOnCursor().getType().isAir() ? null : p.getItemOnCursor();
        Inventory hotbar = p.getInventory();
        InventoryAction action = switch (click) {
            // A cursor stack too big for the slot is still reported as PLACE_ALL and only part of
            // it moves, where Bukkit reports PLACE_SOME.
            case LEFT -> current == null ? (cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
                    : cursor == null ? InventoryAction.PICKUP_ALL : cursor.isSimilar(current) ? InventoryAction.PLACE_ALL : InventoryAction.SWAP_WITH_CURSOR;
            case RIGHT -> current == null ? (cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ONE)
                    : cursor == null ? InventoryAction.PICKUP_HALF : cursor.isSimilar(current) ? InventoryAction.PLACE_ONE : InventoryAction.SWAP_WITH_CURSOR;
            case SHIFT_LEFT -> current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
            // NUMBER_KEY always pairs with hotbar slot 0 here, because the console gives no key
            // number to choose another slot.
            case NUMBER_KEY -> current == null && hotbar.getItem(0) == null ? InventoryAction.NOTHING : InventoryAction.HOTBAR_SWAP;
            case DROP -> current == null ? InventoryAction.NOTHING : InventoryAction.DROP_ONE_SLOT;
            default -> current == null ? InventoryAction.NOTHING : InventoryAction.DROP_ALL_SLOT;
        };
        InventoryClickEvent event = new InventoryClickEvent(v, raw, click, action);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        current = inv.getItem(slot);
        switch (action) {
            case PICKUP_ALL, SWAP_WITH_CURSOR -> { inv.setItem(slot, cursor); p.setItemOnCursor(current); }
            case PICKUP_HALF -> {
                ItemStack half = current.clone();
                half.setAmount((current.getAmount() + 1) / 2);
                current.setAmount(current.getAmount() - half.getAmount());
                inv.setItem(slot, current);
                p.setItemOnCursor(half);
            }
            case PLACE_ALL, PLACE_ONE -> {
                int room = current == null ? cursor.getMaxStackSize() : current.getMaxStackSize() - current.getAmount();
                int moved = Math.min(action == InventoryAction.PLACE_ONE ? 1 : cursor.getAmount(), room);
                ItemStack placed = current == null ? cursor.clone() : current;
                placed.setAmount((current == null ? 0 : current.getAmount()) + moved);
                inv.setItem(slot, placed);
                cursor.setAmount(cursor.getAmount() - moved);
                p.setItemOnCursor(cursor);
            }
            case MOVE_TO_OTHER_INVENTORY -> {
                // The whole stack goes to the first empty slot of the other inventory, or stays
                // put if there is none, without first merging into similar stacks as vanilla does.
                Inventory other = inv == v.getTopInventory() ? v.getBottomInventory() : v.getTopInventory();
                int free = other.firstEmpty();
                if (free >= 0) {
                    other.setItem(free, current);
                    inv.setItem(slot, null);
                }
            }
            case HOTBAR_SWAP -> {
                ItemStack held = hotbar.getItem(0);
                hotbar.setItem(0, current);
                inv.setItem(slot, held);
            }
            // Dropped items simply leave the slot; no item entity is spawned in the world, unlike
            // on a real server.
            case DROP_ONE_SLOT -> {
                current.setAmount(current.getAmount() - 1);
                inv.setItem(slot, current);
            }
            case DROP_ALL_SLOT -> inv.setItem(slot, null);
            default -> {}
        }
    }
}
