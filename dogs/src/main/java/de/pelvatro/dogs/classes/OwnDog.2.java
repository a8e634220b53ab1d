/*
 * Models one player's pet wolf: stats, experience, a respawn timer, and skills stored as
 * "Name:level" strings. When it is spawned, theDog holds the live Wolf entity, and isOnMap tells
 * whether that entity still exists. Stats persist through the DogManager's savePlayersDog, which
 * hide and delete call. Many methods send messages through getOwner, which is null while the owner
 * is offline.
 */
package de.pelvatro.dogs.classes;

import de.pelvatro.dogs.main.OwnDogs;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.inventory.meta.FireworkMeta;

public class OwnDog {
	
	private String name;
	private String uuid;
	private double maxHealth;
	private double currentHealth;
	private int level;
	private double food;
	private double happy;
	private String ownerid;
	private int updateId;
	
	/**
	 * Epoch milliseconds after which a non-op owner may spawn the dog again.
	 */
	public long nextRespawn;
	public long respawnSeconds;
	public int exp;
	
	private ArrayList<String> skills;
	private Wolf theDog;
	private LivingEntity target = null;
	
	/**
	 * A level of 0 marks a new dog, and onGet gives it starter values; any other level leaves the
	 * fields for the caller to set.
	 */
	public OwnDog(String ownerid, int level) {
		this.ownerid = ownerid;
		this.level = level;
		onGet();
	}
	
	/**
	 * levelUp raises the level to 1 before max health is rolled, so current health is set again
	 * afterwards to match. For example, a roll of 12 gives 24 max health.
	 */
	public void onGet() {
		if(getLevel() != 0) return;
		levelUp(); // level 1
		setMaxHealth(OwnDogs.randomInt(10, 15) * 2);
		setCurrentHealth(getMaxHealth());
		setFood(100);
		setHappy(100);
		setRespawnSeconds(60);
		
		rename("Dog");
	}
	
	/**
	 * Clearing uuid stops getDogByWolf from matching the removed entity, and the entity's health
	 * is kept so it can be saved.
	 */
	public void onDespawn() {
		Bukkit.getScheduler().cancelTask(updateId);
		uuid = null;
		if(theDog != null) setCurrentHealth(theDog.getHealth());
	}
	
	public void attack(LivingEntity target) {
		if(!isLiving(target)) {
			this.target = null;
			return;
		}
		
		this.target = target;
		theDog.setTarget(target);
	}
	
	private boolean isLiving(LivingEntity entity) {
		if(entity == null || entity.isDead()) return false;
		return true;
	}

	public void spawn() {
		if(!ownerIsOnline()) return;
		// Operators ignore the respawn timer.
		if(getOwner().isOp() || canRespawn()) {
			theDog = (Wolf) getOwner().getWorld().spawnEntity(getOwner().getLocation(), EntityType.WOLF);
		
			// Stored health of zero or less means the dog died, so it comes back at full buffed
			// health.
			if(getCurrentHealth() <= 0) {
				setCurrentHealth(getMaxHealth());
				onDogRespawn();
			}
			
			theDog.setTamed(true);
			theDog.setOwner(getOwner());
			// Max health is set before health, since Bukkit rejects health above the maximum.
			theDog.setMaxHealth(getMaxBuffedHealth());
			theDog.setHealth(getCurrentHealth());
			if(!hasName()) rename("Dog");
			uuid = theDog.getUniqueId().toString();
			theDog.setCustomNameVisible(true);
			reloadName();
		}
	}
	
	/**
	 * Each Health skill level adds 8; for example, base 24 with Health:2 gives 40.
	 */
	public double getMaxBuffedHealth() {
		return getMaxHealth() + getSkillLevel("Health") * 4 * 2;
	}
	
	private void onDogRespawn() {
		getOwner().sendMessage(OwnDogs.getPrefix() + "Your dog respawned!");
		theDog.setMaxHealth(getMaxBuffedHealth());
		setCurrentHealth(theDog.getMaxHealth());
	}
	
	public void reloadName() {
		// The cast applies before the division, so 25.5 health shows as 12. This needs theDog to
		// be set.
		theDog.setCustomName("§3" + getName() + " §5>>HP: §6" + (int)theDog.getHealth()/2 + "§5<<");
	}

	private void spawnFireworks(Location loc, int amount){
	    Firework fw = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
	    FireworkMeta fwm = fw.getFireworkMeta();
	       
	    fwm.setPower(2);
	    fwm.addEffect(FireworkEffect.builder().withColor(Color.LIME).flicker(true).build());
	       
	    //Then apply this to our rocket
	    fw.setFireworkMeta(fwm);
	    // The first rocket bursts at once; the loop adds amount more rockets with the same effect
	    // that fly before bursting.
	    fw.detonate();
	    
	       
	    for(int i = 0;i<amount; i++){
	        Firework fw2 = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
	        fw2.setFireworkMeta(fwm);
	    }
	}

	/**
	 * Resets experience, heals to the buffed max and adds 100 happiness, which is capped. Level 2
	 * also grants Fight. The level message is skipped at level 1, but the skill message is always
	 * sent.
	 */
	public void levelUp() {
		level++;
		setExp(0);
		if(isOnMap()) {
			getTheDog().setMaxHealth(getMaxBuffedHealth());
			getTheDog().setHealth(getMaxBuffedHealth());
		}
		setCurrentHealth(getMaxBuffedHealth());
		onGetHappy(100);
		
		if(isOnMap()) spawnFireworks(getTheDog().getLocation(), 1);
		if(level == 2) levelUpSkill("Fight");
		if(level != 1) getOwner().sendMessage(OwnDogs.getPrefix() + "Your dog is now level §6" + getLevel());
		
		// Duplicates weight the draw: Health appears three times, and Happy, Food and Fire twice
		// each.
		String[] skills = new String[]{"Happy", "Happy", "Food", "Food", "Fight", "Healing", "Fire", "Fire", "Producing", "Health", "Health", "Health", "Bite", "Respawning", "Blocking"};
		int r = OwnDogs.randomInt(0, skills.length-1);
		levelUpSkill(skills[r]);
		getOwner().sendMessage(OwnDogs.getPrefix() + "Skill Level-Up or learned: " + skills[r]);
	}

	public void setHappy(double happy) {
		this.happy = happy;
		// Clamps to 0. Each time it is set at or below zero, a spawned dog targets its owner and
		// the owner is warned.
		if(happy <= 0) {
			this.happy = 0;
			if(isOnMap()) {
				theDog.setTarget(getOwner());
				getOwner().sendMessage(OwnDogs.getPrefix() + "Your dog is angry! You have to play!");
			}
		} 
	}

	public void onGetHappy(int amount) {
		// Gains are multiplied by the Happy level; for example, 10 with Happy:3 adds 30.
		if(hasSkill("Happy")) setHappy(getHappy() + amount*getSkillLevel("Happy"));
		else setHappy(getHappy() + amount);
		if(getHappy() > 100) setHappy(100);
	}
	
	public void onDogGetFood(int amount) {
		if(hasSkill("Food")) setFood(getFood() + amount*getSkillLevel("Food"));
		else setFood(getFood() + amount);
		if(getFood() > 100) setFood(100);
	}
	
	public boolean isDeleted = false;
	public void delete() {
		// The flag is set before hide, so savePlayersDog wipes the owner's saved entry instead of
		// writing it.
		isDeleted = true;
		hide();
		OwnDogs.getInstance().getDogManager().savePlayersDog(getOwner(), this);
	}

	public void setFood(double food) {
		this.food = food;
		if(food <= 0) {
			this.food = 0;
			// A spawned dog takes 1 damage each time food is set at or below zero.
			if(isOnMap()) theDog.damage(1);
		}
	}
	
	public boolean canRespawn() {
		if(getNextRespawn() <= System.currentTimeMillis()) return true;
		return false;
	}
	
	public long getNextRespawn() {
		return nextRespawn;
	}

	public int getRespawnSecondsLeft() {
		// Negative once the dog may respawn.
		return (int) ((getNextRespawn() - System.currentTimeMillis()) / 1000);
	}
	
	public long getRespawnSeconds() {
		return respawnSeconds;
	}
	
	public void setRespawnSeconds(int seconds) {
		this.respawnSeconds = seconds;
	}
	
	public void setNextRespawn() {
		// Each Respawning level cuts 5 seconds; for example, 60 seconds with level 2 waits 50
		// seconds.
		nextRespawn = (getRespawnSeconds()-getSkillLevel("Respawning")*5)*1000 + System.currentTimeMillis();
	}

	public void setNextRespawnLong(long num) {
		nextRespawn = num;
	}
	
	public double getFood() {
		return food;
	}
	
	public double getHappy() {
		return happy;
	}
	

	public void hide() {
		// onDespawn runs first so the entity's health is captured before saving and removal.
		onDespawn();
		OwnDogs.getInstance().getDogManager().savePlayersDog(getOwner(), this);
		if(isOnMap()) theDog.remove();
	}

	public void setCurrentHealth(double currentHealth) {
		this.currentHealth = currentHealth;
	}

	public double getCurrentHealth() {
		return currentHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
	}

	public LivingEntity getTarget() {
		return target;
	}
	
	public boolean hasTarget() {
		if(target == null || target.isDead()) return false;
		return true;
	}

	public boolean hasName() {
		if(name == null || name.length() <= 0) return false;
		return true;
	}
	
	public String getName() {
		return name;
	}
	
	public int getExp() {
		return exp;
	}
	
	public void setExp(int exp) {
		this.exp = exp;
	}
	
	public void addExp(int exp) {
		setExp(getExp()+exp);
		// The threshold is 1000 times the level (3000 at level 3). levelUp resets experience to 0,
		// so any surplus is lost and at most one level is gained per call.
		if(getExp() >= 1000 * level) levelUp();
	}
	
	public int getLevel() {
		return level;
	}
	
	public double getMaxHealth() {
		return maxHealth;
	}

	public ArrayList<String> getSkills() {
		// Created on first use, so callers never see null.
		if(skills == null) skills = new ArrayList<String>();
		return skills;
	}
	
	public void setSkills(ArrayList<String> skills) {
		this.skills = skills;
	}

	public Wolf getTheDog() {
		return theDog;
	}
	
	public void trainSkill(String name) {
		// Only learned skills train. A skill levels up when the roll is 0, and the roll's range
		// grows with the skill level.
		int sl = getSkillLevel(name);
		if(sl <= 0) return;
		int num = OwnDogs.randomInt(0, getSkillLevel(name)*2);
		if(num == 0) levelUpSkill(name);
	}
	
	public void levelUpSkill(String name) {
		
		if(!hasSkill(name)) {
			ArrayList<String> list = getSkills();
			list.add(name + ":1");
			setSkills(list);
			onLearnedSkill(name);
		} else {
			// Edits a copy while iterating the original. The matching entry is removed by index
			// and re-added with level + 1, so an upgraded skill moves to the end of the list.
			ArrayList<String> list = (ArrayList<String>) getSkills().clone();
			int counter = 0;
			for(String s : getSkills()) {
				if(!s.split(":")[0].equals(name)) {
					counter++;
					continue;
				}
				int skillLevel = Integer.parseInt(s.split(":")[1]);
				String newSkill = name + ":" + (++skillLevel);
				list.remove(counter);
				list.add(newSkill);
				setSkills(list);
				return;
			}
		}
	}

	public void onLearnedSkill(String name) {
		getOwner().sendMessage(OwnDogs.getPrefix() + "Your dog learned a new skill: §6" + name);
		if(name.equals("Inventory")) getOwner().sendMessage(OwnDogs.getPrefix() + "Use the inventory with §6/dog inv");
	}
	
	public boolean hasSkill(String name) {
		for(String s : getSkills()) {
			// Matches the part before the colon exactly and case-sensitively.
			if(s.split(":")[0].equals(name)) return true;
		}
		return false;
	}
	
	public int getSkillLevel(String name) {
		for(String s : getSkills()) {
			// Uses the first matching entry and returns 0 for an unknown skill.
			if(s.split(":")[0].equals(name)) return Integer.parseInt(s.split(":")[1]);
		}
		return 0;
	}

	public void rename(String newName) {
		this.name = newName;
		if(isOnMap()) {
			theDog.setCustomNameVisible(true);
			// reloadName right after replaces this plain name with the HP-decorated one.
			theDog.setCustomName(name);
			reloadName();
		} 
	}
	
	public boolean isOnMap() {
		if(theDog == null 
				|| theDog.isDead() 
				|| !theDog.isValid()) return false;
		return true;
	}
	
	public boolean ownerIsOnline() {
		// ownerid must be a valid UUID string, or UUID.fromString throws.
		if(Bukkit.getPlayer(UUID.fromString(ownerid)) != null) return true;
		return false;
	}
	
	public Player getOwner() {
		if(ownerIsOnline()) return Bukkit.getPlayer(UUID.fromString(ownerid));
		return null;
	}

	public String getUuid() {
		return uuid;
	}
	
}
