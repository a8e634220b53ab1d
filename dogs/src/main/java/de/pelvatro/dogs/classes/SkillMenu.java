/*
 * Runs a two-step skill roll for a player's dog using 9-slot chest menus. openMenu shows the first
 * menu and starts a repeating task that fills it with random skill names on coloured panes. The
 * task id is kept per player in runIds, and either a click or closing the menu cancels it. A click
 * opens the second menu, which offers two random skills; clicking one levels that skill up on the
 * player's dog. Both menus are recognised only by their titles.
 */
package de.pelvatro.dogs.classes;

import de.pelvatro.dogs.ex.UMaterial;
import de.pelvatro.dogs.main.OwnDogs;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SkillMenu implements Listener {

	private final String MENU_NAME = "§8§l>>§3§lClick to stop§8§l<<";
	private final String FINAL_NAME = "§8§l>>§c§lChoose now!§8§l<<";

	/**
	 * Looked up when the menu object is built, so the plugin instance and its dog manager must
	 * already exist by then.
	 */
	DogManager dm = OwnDogs.getInstance().getDogManager();

	/**
	 * Holds each player's running animation task id; click and close handlers read it to cancel
	 * the task.
	 */
	HashMap<Player, Integer> runIds = new HashMap<>();

	public void openMenu(Player p) {
		final Inventory inv = Bukkit.createInventory(null, 9, MENU_NAME);
		final ItemCreator ic = new ItemCreator();
		// Read once per open and captured by the task, so every tick reuses the same version
		// check.
		final boolean isNot13 = OwnDogs.getInstance().isNot13OrHigher();

		p.openInventory(inv);
		// Starts with no delay and repeats every 10 ticks; the returned task id is stored so the
		// animation can be stopped later.
		runIds.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(OwnDogs.getInstance(), new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i <= 8; i++) {
					short d = (short) OwnDogs.randomInt(1, 10);
					Material mat = UMaterial.BLACK_STAINED_GLASS_PANE.getMaterial();
					String s = OwnDogs.skills[OwnDogs.randomInt(0, OwnDogs.skills.length - 1)];
					// Before 1.13 the pane colour comes from the durability, afterwards from the material
					if (isNot13) {
						inv.setItem(i, ic.create(mat, "§5" + s).setDurability(d).build());
					} else {
						// On 1.13 and later the colour must come from the material itself; any
						// unmatched value, such as 9, keeps black.
						if (d == 10) {
							mat = UMaterial.ORANGE_STAINED_GLASS_PANE.getMaterial();
						} else if (d == 1) {
							mat = UMaterial.WHITE_STAINED_GLASS_PANE.getMaterial();
						} else if (d == 2) {
							mat = UMaterial.RED_STAINED_GLASS_PANE.getMaterial();
						} else if (d == 3) {
							mat = UMaterial.GREEN_STAINED_GLASS_PANE.getMaterial();
						} else if (d == 4) {
							mat = UMaterial.YELLOW_STAINED_GLASS_PANE.getMaterial();
						} else if (d == 5) {
							mat = UMaterial.CYAN_STAINED_GLASS_PANE.getMaterial();
						} else if (d == 6) {
							mat = UMaterial.LIGHT_BLUE_STAINED_GLASS_PANE.getMaterial();
						} else if (d == 7) {
							mat = UMaterial.BLUE_STAINED_GLASS_PANE.getMaterial();
						} else if (d == 8) {
							mat = UMaterial.BROWN_STAINED_GLASS_PANE.getMaterial();
						} else {
							mat = UMaterial.BLACK_STAINED_GLASS_PANE.getMaterial();
						}
						inv.setItem(i, ic.create(mat, "§5" + s).build());
					}
				}
			}
		}, 0L, 10L));
	}

	@EventHandler
	public void onInventoryClick(final InventoryClickEvent e) {
		ItemStack item = e.getCurrentItem();
		Player p = (Player) e.getWhoClicked();
		if (item == null)
			return;

		// Any non-empty slot clicked while the spinning menu is open stops it and moves the player
		// to the choice menu.
		if (e.getWhoClicked().getOpenInventory().getTitle().equals(MENU_NAME)) {
			e.setCancelled(true);

			Inventory inv = Bukkit.createInventory(null, 9, FINAL_NAME);
			ItemCreator ic = new ItemCreator();
			for (int i = 0; i <= 8; i++) {
				// Slots 1 to 7 stay as filler panes; slots 0 and 8 are overwritten below with the
				// two offers.
				inv.setItem(i, ic.create(UMaterial.BLACK_STAINED_GLASS_PANE.getMaterial(), "§c").setDurability((short) 15).build());
			}

			// The two picks are drawn independently, so both chests can offer the same skill.
			String s1 = OwnDogs.skills[OwnDogs.randomInt(0, OwnDogs.skills.length - 1)];
			String s2 = OwnDogs.skills[OwnDogs.randomInt(0, OwnDogs.skills.length - 1)];
			Bukkit.getScheduler().cancelTask(runIds.get(p));
			// The id is removed before the next inventory opens, so the close event that follows
			// finds no entry and cancels nothing twice.
			runIds.remove(p);
			inv.setItem(0, ic.create(UMaterial.CHEST.getMaterial(), "§5Skill: §6" + s1).build());
			inv.setItem(8, ic.create(UMaterial.CHEST.getMaterial(), "§5Skill: §6" + s2).build());
			p.openInventory(inv);
			return;
		}
		if (e.getWhoClicked().getOpenInventory().getTitle().equals(FINAL_NAME)) {
			e.setCancelled(true);
			// Filler panes and clicks in the player's own inventory are ignored; only the two
			// chest items pass.
			if (!e.getView().getTopInventory().equals(e.getClickedInventory()) || !item.getItemMeta().getDisplayName().startsWith("§5Skill: §6"))
				return;

			// Stripping the prefix turns a name like "§5Skill: §6<name>" back into the bare skill
			// name.
			String s = item.getItemMeta().getDisplayName().replace("§5Skill: §6", "");
			OwnDog dog = OwnDogs.getInstance().getDogManager().getPlayersDog(p);
			if (dog == null || dog.isDeleted) {
				p.closeInventory();
				p.sendMessage(OwnDogs.getPrefix() + "§cYour dog does not exist!");
				return;
			} else {
				dog.levelUpSkill(s);
				p.closeInventory();
				dog.love();
			}
		}
	}

	@EventHandler
	public void onInventoryClose(final InventoryCloseEvent e) {
		if (e.getView().getTitle().equals(MENU_NAME)) {
			// The entry is already gone when a click moved the player on, so there is nothing left
			// to cancel.
			if (runIds.get(e.getPlayer()) == null)
				return;

			Bukkit.getScheduler().cancelTask(runIds.get(e.getPlayer()));
			runIds.remove(e.getPlayer());
		}
	}
}
