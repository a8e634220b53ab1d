/*
 * Handles the /dog command for players by dispatching on the first argument, compared
 * case-insensitively, to the spawn, hide, rename, get, shop, buy and delete branches. Each branch
 * checks a permission node and then the argument count before acting on the sender's dog, which it
 * looks up in the plugin's DogManager. An empty argument list or an unknown subcommand shows the
 * help panel. A failure returns false after the player has been told why, while successful
 * branches, and any that fall through to the end, return true.
 */
package de.pelvatro.dogs.commands;

import de.pelvatro.dogs.classes.DogManager;
import de.pelvatro.dogs.classes.OwnDog;
import de.pelvatro.dogs.main.OwnDogs;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DogCommand implements CommandExecutor {
	
	private final String prefix = OwnDogs.getPrefix();
	/**
	 * Fetched again from the plugin instance on every command, so it always matches the manager
	 * the plugin currently holds.
	 */
	private DogManager dogManager;

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Console and other non-player senders get false, which Bukkit answers by sending the
		// command's usage text.
		if(!(sender instanceof Player))
			return false;
		
		Player p = (Player) sender;
		
		dogManager = OwnDogs.getInstance().getDogManager();
		
		if(args.length == 0) {
			sendHelp(p);
		} else if(args[0].equalsIgnoreCase("spawn")) {
			// checkPermission has already messaged the player, so the branch only needs to stop
			// here.
			if(checkPermission(p, "dog.spawn") != true) return false;
			
			if(args.length != 1) {
				p.sendMessage(prefix + "Please use §6/dog spawn");
				return false;
			}
			
			OwnDog pet = dogManager.getPlayersDog(p);
			
			if(pet != null) {
				if(pet.isOnMap() == false){
					// Operators skip the respawn wait that canRespawn enforces.
					if(pet.canRespawn() || pet.getOwner().isOp()) {
						pet.spawn();
						p.sendMessage(prefix + "Your dog spawned!");
						return true;
					}
					p.sendMessage(prefix + "Your dog is dead. Time left: " + pet.getRespawnSecondsLeft());
					return false;
				}
				p.sendMessage(prefix + "Your dog is already there.");
				return false;
			} else {
				p.sendMessage(prefix + "You dont have a dog!");
			}
		} else if(args[0].equalsIgnoreCase("hide")) {
			if(checkPermission(p, "dog.hide") != true) return false;
			
			if(args.length != 1) {
				p.sendMessage(prefix + "Please use §6/dog hide");
				return false;
			}
			
			OwnDog dog = dogManager.getPlayersDog(p);
			
			if(dog != null && dog.isOnMap()) {
				p.sendMessage(prefix + "Dog despawned!");
				dog.hide();
				return true;
			} else {
				p.sendMessage(prefix + "There is no dog!");
				return false;
			}
		} else if(args[0].equalsIgnoreCase("rename")) {
			if(checkPermission(p, "dog.rename") != true) return false;
			
			if(args.length != 2) {
				p.sendMessage(prefix + "Please use §6/dog rename [NAME]");
				return false;
			}
			
			OwnDog dog = dogManager.getPlayersDog(p);
			
			// Renaming needs a dog currently on the map and a name of at most 16 characters, so a
			// 17-character name is refused.
			if(dog != null && dog.isOnMap() && args[1].length() <= 16) {
				p.sendMessage(prefix + "Dog renamed!");
				dog.rename(args[1]);
				return true;
			} else {
				p.sendMessage(prefix + "There is no dog or the name is too long!");
			}
		} else if(args[0].equalsIgnoreCase("get")) {
			if(checkPermission(p, "dog.get") != true) return false;
			
			if(args.length != 1) {
				p.sendMessage(prefix + "Please use §6/dog get");
				return false;
			}
			
			// A dog flagged isDeleted counts as no dog, which lets a player claim a new one after
			// /dog delete confirm.
			if(dogManager.getPlayersDog(p) != null && dogManager.getPlayersDog(p).isDeleted == false) {
				p.sendMessage(prefix + "You already have a dog!");
				return false;
			} 
			
			// The new dog is keyed by the player's UUID string, spawned in the world, and then
			// stored for that player.
			OwnDog dog = new OwnDog(p.getUniqueId().toString(), 0);
			dog.spawn();
			dogManager.savePlayersDog(p, dog);
			return true;
		} else if(args[0].equalsIgnoreCase("shop")) {
			if(checkPermission(p, "dog.shop") != true) return false;
			
			if(args.length != 1) {
				p.sendMessage(prefix + "Please use §6/dog shop");
				return false;
			}
			
			OwnDogs.getInstance().getDogListener().openShop(p);
			return true;
		} else if(args[0].equalsIgnoreCase("buy")) {
			if(checkPermission(p, "dog.buy") != true) return false;
			
			if(args.length != 2) {
				// Without the confirm argument, only the configured price is shown (10000 unless
				// the config sets another), and nothing is charged.
				p.sendMessage(prefix + "A dog costs " + OwnDogs.getInstance().getConfig().getInt("price") + "$. Are you sure?");
				p.sendMessage(prefix + "Please use §6/dog buy confirm");
				return false;
			}
			
			if(args[1].equalsIgnoreCase("confirm")) {
				if(checkPermission(p, "dog.buy") != true) return false;
				
				if(dogManager.getPlayersDog(p) != null && dogManager.getPlayersDog(p).isDeleted == false) {
					p.sendMessage(prefix + "You already have a dog!");
					return false;
				}
				
				// A missing economy provider is reported the same way as a low balance. For
				// example, a balance of 9999 against a price of 10000 is rejected.
				if(OwnDogs.economy == null || OwnDogs.economy.getBalance(p) < OwnDogs.getInstance().getConfig().getInt("price")) {
					p.sendMessage(prefix + "You dont have enough money!");
					return false;
				}
				
				// Money is withdrawn before the dog is created and saved.
				OwnDogs.economy.withdrawPlayer(p, OwnDogs.getInstance().getConfig().getInt("price"));
				OwnDog dog = new OwnDog(p.getUniqueId().toString(), 0);
				dog.spawn();
				dogManager.savePlayersDog(p, dog);
				p.sendMessage(prefix + "You bought a dog! Congrats!");
				return true;
			} else {
				sendHelp(p);
			}
		} else if(args[0].equalsIgnoreCase("delete")) {
			if(checkPermission(p, "dog.delete") != true) return false;
			
			if(args.length == 2) {
				if(args[1].equalsIgnoreCase("confirm")) {
					if(dogManager.getPlayersDog(p) != null) {
						// The dog is only told to delete itself here, and the manager's entry is
						// left in place for the isDeleted checks in get and buy.
						dogManager.getPlayersDog(p).delete();
						p.sendMessage(prefix + "You deleted your dog!");
						return true;
					}
					p.sendMessage(prefix + "You dont have a dog!");
				}
			} else {
				p.sendMessage(prefix + "Use §6/dog delete confirm");
				return false;
			}
		} else {
			sendHelp(p);
		}
		
		return true;
	}
	private boolean checkPermission(Player p, String permission) {
		// Passes if the player holds the node or is an operator, and the failure message names the
		// missing node.
		if(!p.hasPermission(permission) && !p.isOp()) {
			p.sendMessage(prefix + "§cMissing permission: §6" + permission);
			return false;
		}
		return true;
	}
	
	private void sendHelp(Player p) {
		p.sendMessage(prefix + "This is the help panel.");
		p.sendMessage("§6/dog buy §7- Buy a dog");
		p.sendMessage("§6/dog get §7- Get a dog");
		p.sendMessage("§6/dog spawn §7- Spawns your dog");
		p.sendMessage("§6/dog hide §7- Hides your dog");
		p.sendMessage("§6/dog shop §7- Opens the food and toy shop");
		p.sendMessage("§6/dog delete §7- Deletes your dog");
	}
}
