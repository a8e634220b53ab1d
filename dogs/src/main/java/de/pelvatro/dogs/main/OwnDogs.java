/*
 * Plugin entry point that starts the dog features only when Vault is enabled; otherwise it
 * registers just itself as a listener and warns operators on join. With Vault, onEnable reads the
 * server version string, writes default prices to the config and sets the static instance. It then
 * builds the economy hook, metrics, DogManager (loading saved dogs), SkillMenu and
 * MainDogListener, and registers the three as event listeners plus the "dog" command executor. The
 * components exist only on that path, so they and onDisable depend on hasVault being true.
 */
package de.pelvatro.dogs.main;

import de.pelvatro.dogs.bstats.Metrics;
import de.pelvatro.dogs.classes.DogManager;
import de.pelvatro.dogs.classes.SkillMenu;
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

@SuppressWarnings("deprecation")
public class OwnDogs extends JavaPlugin implements Listener {
	
	boolean mc18;
	boolean isNot13OrHigher;
	private static OwnDogs instance;
	private static String prefix = "§8[§bOwnDogs§8] §7";
	
	public static Economy economy;
	
	// Classes
	private DogManager dogManager;
	private MainDogListener dogListener;
	private SkillMenu skillMenu;

	public boolean hasVault = false;
	
	/**
	 * Several names repeat, so one name can sit at more than one index; the trailing comments give
	 * each entry's index.
	 */
	public static String[] skills = { 
			"Happy", "Happy", // 0..1
			"Food", "Food", // 2..3
			"Fight", // 4
			"Healing", // 5
			"Fire", "Fire", // 6..7
			"Producing", // 8
			"Health", "Health", "Health", // 9..11
			"Bite", // 12
			"Respawning", // 13
			"Blocking" // 14
	};
	
	public void onEnable() {
		hasVault = Bukkit.getPluginManager().isPluginEnabled("Vault");
	    
		// Returning here leaves dogManager, skillMenu and dogListener null, so onDisable and the
		// getters must not rely on them.
		if(!hasVault) {
			Bukkit.getConsoleSender().sendMessage(prefix + "§cVault not found!");
			Bukkit.getPluginManager().registerEvents(this, this);
			return;
		}
		
		String v = Bukkit.getVersion();
	    mc18 = v.contains("1.8.");
	    // Matches on substrings of the version text, so "1.12.2" sets this true and "1.16.5"
	    // leaves it false.
	    isNot13OrHigher = v.contains("1.12.") || v.contains("1.11.") || v.contains("1.10.") || v.contains("1.9.") || v.contains("1.8.");
	    
	    // Config
	    getConfig().options().copyDefaults(true);
	    getConfig().addDefault("prices.dog", 10000);
	    getConfig().addDefault("prices.pillow_toy", 100);
	    getConfig().addDefault("prices.rod_toy", 200);
	    getConfig().addDefault("prices.bone_toy", 300);
	    getConfig().addDefault("prices.food_1", 100);
	    getConfig().addDefault("prices.food_2", 300);
	    getConfig().addDefault("prices.food_3", 500);
	    getConfig().addDefault("prices.food_4", 1000);
	    saveConfig();
	    
	    // Assigned before registerClasses, so getInstance returns this plugin while the components
	    // are being built.
	    instance = this;
		registerClasses();
		
		registerListeners(Bukkit.getPluginManager());
		registerCommands();
	}
	
	public boolean isNot13OrHigher() {
		return isNot13OrHigher;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		final Player p = event.getPlayer();
		
		// Only operators are shown the missing-Vault notice.
		if(!p.isOp())
			return;
		
		if(!hasVault) {
			// Runs on the main thread 10 server ticks after the join event.
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				@Override
				public void run() {		
					p.sendMessage("§7----------------------------------");
					p.sendMessage(prefix + "§aPlugin is not working without Vault!");
					p.sendMessage("§aPlease get a Vault version here: ");
					p.sendMessage("§5Vault: §6https://www.spigotmc.org/resources/vault.34315/");
					p.sendMessage("§7----------------------------------");
				}
			}, 10L);
		}
	}
	
	public SkillMenu getSkillMenu() {
		return skillMenu;
	}
	
	public void onDisable() {
		// Without Vault no DogManager was created, so there is nothing to shut down.
		if(!hasVault)
			return;
		
		getDogManager().onDisable();
	}
	
	private void registerCommands() {
		getCommand("dog").setExecutor(new DogCommand());
	}
	
	/**
	 * Needs registerClasses to have run first, or null listeners would be passed in.
	 */
	private void registerListeners(PluginManager pm) {
		// Listener
		pm.registerEvents(dogListener, this);
		pm.registerEvents(dogManager, this);
		pm.registerEvents(skillMenu, this);
	}
	
	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(net.milkbowl.vault.economy.Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		// Stays false and leaves economy null when no provider is registered.
		return (economy != null);
	}
	
	private void registerClasses() {
		setupEconomy();
		new Metrics(this);
		
		// Handle DogManager
	    dogManager = new DogManager();
		dogManager.loadDogs();
		
		// SkillMenu
		skillMenu = new SkillMenu();
 		
		// Listeners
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
	
	/**
	 * Both bounds are inclusive: randomInt(1, 3) gives 1, 2 or 3, since nextInt excludes its upper
	 * bound. min must not exceed max, or nextInt throws.
	 */
	public static int randomInt(int min, int max) {
	    return ThreadLocalRandom.current().nextInt(min, max + 1);
	}
}
