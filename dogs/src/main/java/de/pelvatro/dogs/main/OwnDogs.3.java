/*
 * Acts as the plugin entry point. When Vault is not enabled it only registers itself to warn ops
 * on join, and stops. Otherwise it sets the default price in the config, stores the static
 * instance, hooks Vault's economy, builds the DogManager (loading stored dogs) and the main
 * listener, registers both, and binds /dog to DogCommand. Other classes reach the manager,
 * listener, prefix and economy through the static instance and fields, so getInstance returns null
 * when Vault was missing.
 */
package de.pelvatro.dogs.main;

import de.pelvatro.dogs.bstats.Metrics;
import de.pelvatro.dogs.classes.DogManager;
import de.pelvatro.dogs.commands.DogCommand;
import de.pelvatro.dogs.listeners.MainDogListener;

import java.util.concurrent.ThreadLocalRandom;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class OwnDogs extends JavaPlugin implements Listener {

	/**
	 * True when the server version string contains "1.8.".
	 */
	boolean mc18;
	private static OwnDogs instance;

	private static String prefix = "§8[§bOwnDogs§8] §7";

	public static Economy economy;

	private DogManager dogManager;
	private MainDogListener dogListener;

	public boolean hasVault = false;

	@Override
	public void onEnable() {

		hasVault = Bukkit.getPluginManager().isPluginEnabled("Vault");
		if (!hasVault) {
			Bukkit.getConsoleSender().sendMessage(prefix + "§cVault not found!");
			// Without Vault, only this class listens, so onJoin can warn ops.
			Bukkit.getPluginManager().registerEvents(this, this);
			return;
		}

		mc18 = Bukkit.getVersion().contains("1.8.");
		// Copying defaults, then saving, writes price 10000 into the config file when the key is
		// absent. Existing values are kept.
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("price", 10000);
		saveConfig();

		// Set before the listeners and the command are registered, so anything they trigger sees a
		// non-null instance.
		instance = this;

		registerClasses();
		registerListeners(Bukkit.getPluginManager());
		registerCommands();

	}

	@EventHandler
	public void onJoin(final PlayerJoinEvent event) {

		final Player p = event.getPlayer();
		if (!p.isOp()) {
			return;
		}

		if (!hasVault) {
			// Delayed by 10 ticks so the warning reaches the op after joining rather than during
			// it.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

				@Override
				public void run() {
					p.sendMessage("§7----------------------------------");
					p.sendMessage(prefix + "§aPlugin is not working without Vault!");
					p.sendMessage("§aPlease get a Vault version here: ");
					p.sendMessage("§5Vault: §6https://www.spigotmc.org/resources/vault.34315/");
					p.sendMessage("§7----------------------------------");
				}
			}, 10);

		}

	}

	@Override
	public void onDisable() {
		// Mirrors the early return in onEnable. In that case no DogManager was ever created.
		if (!hasVault) {
			return;
		}
		getDogManager().onDisable();
	}

	private void registerCommands() {
		getCommand("dog").setExecutor(new DogCommand());
	}

	private void registerListeners(final PluginManager pm) {
		// Depends on registerClasses having run first; otherwise both fields are still null.
		pm.registerEvents(dogListener, this);
		pm.registerEvents(dogManager, this);
	}

	private boolean setupEconomy() {
		final RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager()
				.getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			// The economy remains null when no provider is registered, and DogCommand treats that
			// as too little money.
			economy = economyProvider.getProvider();
		}
		return economy != null;
	}

	private void registerClasses() {
		setupEconomy();
		new Metrics(this);
		dogManager = new DogManager();
		dogManager.loadDogs();
		dogListener = new MainDogListener();
	}

	public boolean isMc18() {
		return mc18;
	}

	public static OwnDogs getInstance() {
		return instance;
	}

	public static String getPrefix() {
		return prefix;
	}

	public DogManager getDogManager() {
		return dogManager;
	}

	public MainDogListener getDogListener() {
		return dogListener;
	}

	public static int randomInt(int min, int max) {
	    // The upper bound of nextInt is exclusive, so max + 1 makes max reachable. For example,
	    // randomInt(1, 3) yields 1, 2 or 3.
	    return ThreadLocalRandom.current().nextInt(min, max + 1);
	}

}
