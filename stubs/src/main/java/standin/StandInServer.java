// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** One world, its players, the plug-ins it loads, their events, services and ticks */
public class StandInServer implements Server, PluginManager, ServicesManager, ItemFactory {

	private final File folder;
	private final PrintStream out;
	private final StandInScheduler scheduler = new StandInScheduler(this);
	private final StandInWorld world = new StandInWorld(this);
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Set<String> enabled = new HashSet<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final List<String> consoleMessages = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			consoleMessages.add(strip(message));
			print("[Console] " + strip(message));
		}

		@Override
		public boolean isOp() {
			return true;
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	/** A server in the folder; with vault, the "Vault" plug-in comes first and serves an Economy */
	public StandInServer(File folder, boolean vault, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
		if (vault) {
			enabled.add("Vault");
			register(Economy.class, new StandInEconomy(), null);
			print("[Server] Enabling Vault (an in-memory economy)");
		}
	}

	/** Loads, then enables, the plug-in that the loader's plugin.yml describes */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		print("[Server] Enabling " + description.getName() + " v" + description.getVersion());
		plugins.add(plugin);
		enabled.add(description.getName());
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			report(e);
		}
		return plugin;
	}

	public JavaPlugin load(File jar) throws Exception {
		return load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()));
	}

	/** Disables every plug-in, with the players still online */
	public void stop() {
		// Only calls onDisable, whereas Bukkit, on disabling a plug-in, also cancels its tasks and
		// unregisters its listeners and services. Here those tasks still run on later ticks, its
		// handlers still get events, and isPluginEnabled still answers true.
		for (JavaPlugin plugin : plugins) {
			print("[Server] Disabling " + plugin.getDescription().getName());
			try {
				plugin.onDisable();
			} catch (Throwable e) {
				report(e);
			}
		}
	}

	/** A player joins; offline mode: the UUID comes from the name, so one who comes back is the same player */
	public StandInPlayer join(String name, boolean op, String... permissions) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		StandInPlayer player = new StandInPlayer(world, id, name, op, permissions);
		players.put(name, player);
		print("[Server] " + name + " joined the game");
		callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(StandInPlayer player) {
		callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
		player.remove();
		print("[Server] " + player.getName() + " left the game");
	}

	/** Runs a command line such as "/dog get" for the sender */
	public void command(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command == null) continue;
			try {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			} catch (Throwable e) {
				report(e);
			}
			return;
		}
		sender.sendMessage("Unknown command.");
	}

	/** The damager hits the victim; the damage is what the listeners leave of it, unless they cancel it */
	public void hit(Entity damager, Entity victim, double damage) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, victim, damage);
		callEvent(event);
		if (!event.isCancelled() && victim instanceof Damageable) ((Damageable) victim).damage(event.getDamage());
	}

	/** Spawns a mob one block beside the player */
	public Entity spawn(Player player, EntityType type) {
		Location at = player.getLocation();
		return world.spawnEntity(new Location(world, at.getX() + 1, at.getY(), at.getZ()), type);
	}

	public void tick(int ticks) {
		scheduler.tick(ticks);
	}

	public Economy getEconomy() {
		RegisteredServiceProvider<Economy> provider = getRegistration(Economy.class);
		return provider == null ? null : provider.getProvider();
	}

	public StandInWorld getWorld() {
		return world;
	}

	public StandInPlayer getPlayer(String name) {
		return players.get(name);
	}

	public List<String> getConsoleMessages() {
		return consoleMessages;
	}

	void print(String line) {
		out.println(line);
	}

	void report(Throwable e) {
		e.printStackTrace(out);
	}

	static String strip(String text) {
		return text.replaceAll("§.", "");
	}

	@Override
	public String getVersion() {
		return "git-StandIn (MC: 1.16.5)";
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public Player getPlayer(UUID id) {
		for (StandInPlayer player : players.values()) {
			if (player.getUniqueId().equals(id)) return player;
		}
		return null;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Accepts any size and keeps no owner, whereas Bukkit requires a multiple of 9 from 9 to
		// 54 and throws otherwise.
		return new StandInInventory(size, title);
	}

	@Override
	public ItemFactory getItemFactory() {
		return this;
	}

	@Override
	public ItemMeta getItemMeta(Material material) {
		return material == Material.AIR ? null : new StandInItemMeta();
	}

	@Override
	public ServicesManager getServicesManager() {
		return this;
	}

	@Override
	public <T> void register(Class<T> service, T provider, Plugin plugin) {
		// Keeps one provider per service and ignores the plug-in, so a later registration replaces
		// the earlier one, whereas Bukkit keeps every provider and hands out the one of highest
		// priority.
		services.put(service, provider);
	}

	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = services.get(service);
		return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
	}

	@Override
	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Finds only public @EventHandler methods and later calls them in registration order,
		// whereas Bukkit also takes private ones, orders the calls by each handler's priority and
		// skips cancelled events for handlers marked ignoreCancelled.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method));
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				report(e.getCause());
			} catch (ReflectiveOperationException e) {
				report(e);
			}
		}
	}

	private static final class Handler {

		final Listener listener;
		final Method method;

		Handler(Listener listener, Method method) {
			this.listener = listener;
			this.method = method;
		}
	}
}
