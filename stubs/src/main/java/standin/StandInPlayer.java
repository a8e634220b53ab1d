// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A player: what they are told, their inventory, the view they have open and what they do */
public class StandInPlayer extends StandInLiving implements Player {

	private final String name;
	private final boolean op;
	private final Set<String> permissions;
	private final StandInPlayerInventory inventory = new StandInPlayerInventory();
	private final InventoryView ownView = new StandInView(this, new StandInInventory(5, "Crafting"));
	private InventoryView openView = ownView;
	private final List<String> messages = new ArrayList<>();

	StandInPlayer(StandInWorld world, UUID uuid, String name, boolean op, String... permissions) {
		super(world, EntityType.PLAYER, world.getSpawnLocation(), uuid, 20);
		this.name = name;
		this.op = op;
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	/** What the player was told, colour codes left out */
	public List<String> getMessages() {
		return messages;
	}

	public void rightClick(Entity entity) {
		world.server.callEvent(new PlayerInteractAtEntityEvent(this, entity));
	}

	/** Clicks a slot of the open view's top inventory */
	public void click(int slot) {
		click(openView.getTopInventory(), slot);
	}

	/** Clicks a slot of the open view's top inventory or of the player's own */
	public void click(Inventory clicked, int slot) {
		world.server.callEvent(new InventoryClickEvent(openView, clicked, clicked.getItem(slot)));
	}

	@Override
	public String describe() {
		return super.describe() + " " + name;
	}

	/** Dies, and comes back at once with full health */
	@Override
	protected void die() {
		world.server.print("[World] " + name + " died");
		world.server.callEvent(new PlayerDeathEvent(this));
		setHealth(getMaxHealth());
	}

	@Override
	public void sendMessage(String message) {
		messages.add(StandInServer.strip(message));
		world.server.print("[" + name + "] " + StandInServer.strip(message));
	}

	@Override
	public boolean isOp() {
		return op;
	}

	@Override
	public boolean hasPermission(String name) {
		// Every name is granted to an op here, but in Bukkit an op lacks permissions whose default
		// is false.
		return op || permissions.contains(name);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public StandInPlayerInventory getInventory() {
		return inventory;
	}

	/** Opens a chest view; one that is open already is closed first */
	@Override
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		openView = new StandInView(this, (StandInInventory) inventory);
		return openView;
	}

	@Override
	public void closeInventory() {
		if (openView == ownView) return;
		InventoryView closed = openView;
		world.server.callEvent(new InventoryCloseEvent(closed));
		if (openView == closed) openView = ownView;
	}

	/** The chest view that is open, else the player's own one, titled "Crafting" */
	@Override
	public InventoryView getOpenInventory() {
		return openView;
	}
}
