/*
 * Sets up and shuts down the plugin. On enable it writes the default price to the config,
 * publishes the static instance, looks up the economy service and starts metrics. It then creates
 * the DogManager, loads saved dogs into it, creates the listener, registers the manager and
 * listener for events, and binds /dog to DogCommand. registerClasses must run before
 * registerListeners, or null listeners would be registered.
 */
package de.pelvatro.dogs.main;

import de.pelvatro.dogs.bstats.Metrics;
import de.pelvatro.dogs.classes.DogManager;
import de.pelvatro.dogs.commands.DogCommand;
import de.pelvatro.dogs.listeners.MainDogListener;

import java.util.concurrent.ThreadLocalRandom;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class OwnDogs extends JavaPlugin {
	
	private static OwnDogs instance;
	private static String prefix = "§8[§bOwnDogs§8] §7";
	/**
	 * Stays null when no economy provider is registered, and DogCommand checks for that before
	 * buying.
	 */
	public static Economy economy;
	private DogManager dogManager;
	private MainDogListener dogListener;
	
	@Override
	public void onEnable() {
		// Writes price 10000 to the saved config only when the key is absent, and keeps an
		// existing value.
		getConfig().options().copyDefaults(true);
		getConfig().addDefault("price", 10000);
		saveConfig();
		
		// Set before any component is created, so getInstance works for them and for the command.
		instance = this;
		
		
		registerClasses();
		registerListeners(Bukkit.getPluginManager());
		registerCommands();
		
		
	}

	@Override
	public void onDisable() {
		// Lets the DogManager finish its work when the server stops the plugin.
		getDogManager().onDisable();
	}
	
	private void registerCommands() {
		getCommand("dog").setExecutor(new DogCommand());
	}
	
	private void registerListeners(PluginManager pm) {
		pm.registerEvents(dogListener, this);
		pm.registerEvents(dogManager, this);
	}
	
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		return (economy != null);
	}
	
	private void registerClasses() {
		setupEconomy();
		new Metrics(this);
		dogManager = new DogManager();
		dogManager.loadDogs();
		dogListener = new MainDogListener();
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
	
	/**
	 * Both bounds are inclusive because the upper bound passed to nextInt is exclusive. For
	 * example, randomInt(1, 3) yields 1, 2 or 3.
	 */
	public static int randomInt(int min, int max) {
		return ThreadLocalRandom.current().nextInt(min, max + 1);
	}
	
}
