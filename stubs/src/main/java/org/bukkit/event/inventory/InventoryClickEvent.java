// Stand-in for the Bukkit 1.16 API, written from the calls OwnDogs makes (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A player clicks a slot of the view they have open: of its top inventory or of their own */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {

	private final Inventory clicked;
	private final ItemStack current;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, Inventory clicked, ItemStack current) {
		super(view);
		this.clicked = clicked;
		this.current = current;
	}

	public Inventory getClickedInventory() {
		return clicked;
	}

	/** The clicked slot's item, null when the slot is empty */
	public ItemStack getCurrentItem() {
		return current;
	}

	public HumanEntity getWhoClicked() {
		return getView().getPlayer();
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
