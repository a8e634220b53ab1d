/*
 * Keeps the OwnDog objects in memory and stores them in dogs.yml in the plugin data folder, with
 * one section per owner UUID and a "playerswithdogs" list of owners that have a saved dog. Dogs
 * are loaded when the manager is built and when a player joins. They are saved when a player
 * quits, when the plugin is disabled, and whenever an OwnDog hides itself. A repeating sync task
 * runs every spawned dog's game logic. Owners are matched by Player identity, and wolves by the
 * UUID an OwnDog records when it spawns.
 */
package de.pelvatro.dogs.classes;

import de.pelvatro.dogs.enums.DogBehavior;
import de.pelvatro.dogs.main.OwnDogs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class DogManager implements Listener {
	
	/**
	 * Entries stay here after their wolf despawns; an entry whose OwnDog is deleted is dropped the
	 * next time getPlayersDog looks it up.
	 */
	private ArrayList<OwnDog> dogs;
	
	YamlConfiguration config;
	File file;
	
	public DogManager() {
		file = new File(OwnDogs.getInstance().getDataFolder().getPath(), "dogs.yml");
		config = YamlConfiguration.loadConfiguration(file);
		
		// On first run this writes an empty owner list and saves the file at once.
		if (!config.isSet("playerswithdogs")) {
			config.set("playerswithdogs", new ArrayList<String>());
			saveConfig();
		}
		
		dogs = new ArrayList<>();
		
		// Loading comes before the task is scheduled, so dogs of players who are already online
		// are in the list for the first run.
		loadDogs();
		
		update();
	}
	
	/**
	 * Runs on the main thread, first after 80 ticks and then every 80 ticks, which is every four
	 * seconds at the normal 20 ticks per second.
	 */
	private void update() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(OwnDogs.getInstance(), new Runnable() {

			@Override
			public void run() {
				for (OwnDog dog : dogs) {

					// Every step below uses the wolf, so dogs with no live, valid wolf are
					// skipped.
					if (!dog.isOnMap()) continue;
					
					dog.addExp(OwnDogs.randomInt(0, 10));
					
					if (dog.getBehavior() == DogBehavior.AGGRESSIVE) {
						// Aggressive dogs scan only the chunk the wolf stands in, and ignore
						// players.
						for (Entity entity : dog.getTheDog().getWorld().getChunkAt(dog.getTheDog().getLocation()).getEntities()) {
							if (entity instanceof LivingEntity && !(entity instanceof Player)) {
								// A new target is taken only while the wolf has none or the stored
								// target is missing or dead. Once attack sets a live target, the
								// rest of the chunk is passed over.
								if (entity != dog.getTheDog() && entity != dog.getOwner() && (dog.getTheDog().getTarget() == null || !dog.hasTarget())) {
									dog.attack((LivingEntity) entity);
								}
							}
						}
					} else if (dog.getBehavior() == DogBehavior.SIT) {
						dog.getTheDog().setSitting(true);
					} else dog.getTheDog().setSitting(false);

					// Happiness and food can only drop in ticks where this roll is 0; how often
					// that happens depends on OwnDogs.randomInt.
					int r = OwnDogs.randomInt(0, 2);
					if (r == 0) {
						dog.setHappy(dog.getHappy() - OwnDogs.randomInt(0, 1));
						dog.setFood(dog.getFood() - OwnDogs.randomInt(0, 1));
					}
					
					dog.reloadName();
					
					// A leashed dog gains happiness, scaled by its Happy skill in onGetHappy, and
					// shows hearts.
					if (dog.getTheDog().isLeashed()) {
						dog.onGetHappy(OwnDogs.randomInt(0, 10));
						dog.love();
					}
					
					if (dog.hasSkill("Producing")) {
						int chance = OwnDogs.randomInt(0, 100);
						// A higher Producing level widens the range of rolls that drop a bone.
						if (chance <= dog.getSkillLevel("Producing")) {
							dog.getTheDog().getWorld().dropItemNaturally(dog.getTheDog().getLocation(), new ItemCreator().create(Material.BONE, "Bone").build());
						}
					}
				}
			}
			
		}, 80L, 80L);
	}
	
	private void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only spawned dogs can match, because an OwnDog's uuid is cleared on despawn.
	 */
	public OwnDog getDogByWolf(Wolf wolf) {
		for (OwnDog dog : dogs) {
			if (wolf.getUniqueId().toString().equals(dog.getUuid())) return dog;
		}
		return null;
	}
	
	/**
	 * Each online player's dog is saved first, and then a dog that is not deleted is hidden; hide
	 * saves it again once the wolf's current health has been recorded.
	 */
	public void onDisable() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			OwnDog dog = getPlayersDog(p);
			savePlayersDog(p, dog);
			if (dog != null) {
				if (!dog.isDeleted) dog.hide();
			}
		}
	}
	
	/**
	 * Matching is by reference against getOwner(), which is null while the owner is offline, so
	 * dogs of offline owners are never returned.
	 */
	public OwnDog getPlayersDog(Player player) {
		for (OwnDog dog : dogs) {
			if (dog.getOwner() != player) continue;
			if (dog.isDeleted) {
				// It returns right after removing, so the loop never continues over the changed
				// list.
				dogs.remove(dog);
				return null;
			}
			return dog;
		}
		return null;
	}
	
	public void loadDogs() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			loadPlayersDog(p);
		}
	}
	
	private void loadPlayersDog(Player p) {
		@SuppressWarnings("unchecked")
		ArrayList<String> playersWithDogs = (ArrayList<String>) config.getStringList("playerswithdogs");
		// Skips owners with no saved dog and owners whose dog is already in memory, so a join or a
		// repeated load never creates a duplicate.
		if (!playersWithDogs.contains(p.getUniqueId().toString()) || getPlayersDog(p) != null) return;
		
		String ownerId = p.getUniqueId().toString();
		
		String name = config.getString(ownerId+".name");
		int level = config.getInt(ownerId+".level");
		double maxHealth = config.getDouble(ownerId+".maxHealth");
		double happy = config.getDouble(ownerId+".happy");
		double food = config.getDouble(ownerId+".food");
		double currentHealth = config.getDouble(ownerId+".currentHealth");
		long nextRespawnLong = config.getLong(ownerId+".nextRespawnLong");
		int respawnSeconds = config.getInt(ownerId+".respawnSeconds");
		int exp = config.getInt(ownerId+".exp");
		ArrayList<String> skills = (ArrayList<String>) config.getStringList(ownerId+".skills");
		
		// The stored level is nonzero for any saved dog, so the constructor skips the new-dog
		// defaults, and the values below overwrite the fresh object. The wolf is not spawned here.
		OwnDog dog = new OwnDog(p.getUniqueId().toString(), level);
		
		dog.setMaxHealth(maxHealth);
		dog.rename(name);
		
		dog.setFood(food);
		dog.setHappy(happy);
		dog.setSkills(skills);
		dog.setCurrentHealth(currentHealth);
		dog.setNextRespawnLong(nextRespawnLong);
		dog.setRespawnSeconds(respawnSeconds);
		dog.setExp(exp);
		
		dogs.add(dog);
	}
	
	public void savePlayersDog(Player p, OwnDog dog) {
		String ownerId = p.getUniqueId().toString();
		
		// A null or deleted dog clears the owner's section and list entry, so the next load finds
		// nothing.
		if (dog == null || dog.isDeleted) {
			if (dogs.contains(dog)) {
				dogs.remove(dog);
			}
			config.set(ownerId, null);
			
			if (config.getStringList("playerswithdogs").contains(p.getUniqueId().toString())) {
				@SuppressWarnings("unchecked")
				ArrayList<String> list = (ArrayList<String>) config.getStringList("playerswithdogs");
				list.remove(p.getUniqueId().toString());
				config.set("playerswithdogs", list);
			}
			
			saveConfig();
		} else {
		
			String name = dog.getName();
			int level = dog.getLevel();
			
			double maxHealth = dog.getMaxHealth();
			double happy = dog.getHappy();
			double food = dog.getFood();
			
			config.set(ownerId+".name", name);
			config.set(ownerId+".level", level);
			config.set(ownerId+".maxHealth", maxHealth);
			config.set(ownerId+".ownerId", ownerId);
			config.set(ownerId+".happy", happy);
			config.set(ownerId+".food", food);
			config.set(ownerId+".skills", dog.getSkills());
			config.set(ownerId+".currentHealth", dog.getCurrentHealth());
			config.set(ownerId+".respawnSeconds", dog.getRespawnSeconds());
			// It is written under the key nextRespawnLong, which is the key loadPlayersDog reads
			// back.
			config.set(ownerId+".nextRespawnLong", dog.getNextRespawn());
			config.set(ownerId+".exp", dog.getExp());
			
			if (!config.getStringList("playerswithdogs").contains(p.getUniqueId().toString())) {
				@SuppressWarnings("unchecked")
				ArrayList<String> list = (ArrayList<String>) config.getStringList("playerswithdogs");
				list.add(p.getUniqueId().toString());
				config.set("playerswithdogs", list);
			}

			saveConfig();
			
			// This lets a dog created elsewhere join the ticked list on its first save.
			if (!dogs.contains(dog)) dogs.add(dog);
		}
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent event) {
		Player p = event.getEntity();
		OwnDog d = getPlayersDog(p);
		if (d == null) return;
		// Hiding saves the dog and removes the wolf, so it does not stay in the world while the
		// owner is dead.
		d.hide();
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		loadPlayersDog(p);
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		Player p = event.getPlayer();
		// It saves first and then hides, which records the wolf's health and saves again; last it
		// drops the in-memory entry.
		savePlayersDog(p, getPlayersDog(p));
		if (getPlayersDog(p) != null) {
			getPlayersDog(p).hide();
		}
		dogs.remove(getPlayersDog(p));
	}

}
