/*
 * Checks the inventory menus on the test server. The shop charges the configured prices, the dog
 * menu shows level, exp, food, happiness and skills, bought items are used up on the wolf, and a
 * level-up opens the skill roulette.
 */
package de.pelvatro.dogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelvatro.dogs.classes.OwnDog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class MenuTest extends ServerTest {

	@Test
	void shopSellsAtTheConfiguredPrices() throws Exception {
		File config = new File(folder, "plugins/OwnDogs/config.yml");
		config.getParentFile().mkdirs();
		// Written before the start so the plugin reads these prices; they add up to 98, the
		// balance deposited below.
		Files.write(config.toPath(), ("prices: {pillow_toy: 11, rod_toy: 12, bone_toy: 13, food_1: 14, food_2: 15, food_3: 16, food_4: 17}\n")
				.getBytes(StandardCharsets.UTF_8));
		StandInPlayer steve = startWithOp();
		server.getEconomy().depositPlayer(steve, 98);
		server.command(steve, "/dog shop");
		assertTrue(steve.getOpenInventory().getTitle().contains("Dog-Shop"));
		steve.getInventory().setItem(9, new ItemStack(Material.BONE));
		// A click in the player's own inventory buys nothing, so the balance stays 98.
		steve.click(steve.getInventory(), 9);
		assertEquals(98, server.getEconomy().getBalance(steve));
		// Shop slots 0, 1, 2 and 5 to 8 hold the seven items in the order of the price keys,
		// costing 11 to 17.
		int[] slots = { 0, 1, 2, 5, 6, 7, 8 };
		String[] names = { "Pillow Toy", "Rod Toy", "Bone Toy", "Food Level 1", "Food Level 2", "Food Level 3", "Super Food" };
		for (int i = 0; i < slots.length; i++) {
			Inventory shop = steve.getOpenInventory().getTopInventory();
			assertEquals(Arrays.asList("§6Price: " + (11 + i) + "$"), shop.getItem(slots[i]).getItemMeta().getLore());
			double balance = server.getEconomy().getBalance(steve);
			steve.click(slots[i]);
			assertEquals(balance - 11 - i, server.getEconomy().getBalance(steve));
			assertEquals("§6Dog " + names[i], steve.getInventory().getItem(i).getItemMeta().getDisplayName());
		}
		// With the balance now 0 the click fails, the shop closes back to the Crafting view, and
		// no item is given.
		steve.click(0);
		assertEquals("[OwnDogs] You dont have enough money!", last(steve.getMessages()));
		assertEquals("Crafting", steve.getOpenInventory().getTitle());
		assertNull(steve.getInventory().getItem(7));
	}

	@Test
	void dogMenuShowsTheDogAndOpensTheShop() throws Exception {
		StandInPlayer steve = startWithDog("'Fight:1'", 70, 60, 123);
		steve.rightClick(wolf(steve));
		Inventory menu = steve.getOpenInventory().getTopInventory();
		assertTrue(steve.getOpenInventory().getTitle().contains("Dog-Menu"));
		assertEquals("§5Level 1", menu.getItem(0).getItemMeta().getDisplayName());
		assertEquals(Arrays.asList("§6Exp: 123"), menu.getItem(0).getItemMeta().getLore());
		// Food (60) is in slot 1 and happiness (70) in slot 2, each shown with one decimal.
		assertEquals(Arrays.asList("§660.0/100"), menu.getItem(1).getItemMeta().getLore());
		assertEquals(Arrays.asList("§670.0/100"), menu.getItem(2).getItemMeta().getLore());
		assertEquals(Arrays.asList("§6Fight§8 - §cLevel §61"), menu.getItem(3).getItemMeta().getLore());
		steve.click(8);
		assertTrue(steve.getOpenInventory().getTitle().contains("Dog-Shop"));
	}

	@Test
	void toysAndFoodAreUsedUp() throws Exception {
		StandInPlayer steve = startWithDog("", 50, 50, 0);
		buy(steve, 100, 0);
		steve.rightClick(wolf(steve));
		OwnDog dog = dog(steve);
		assertEquals(60, dog.getHappy());
		// The pillow toy gives an unskilled dog +10 happiness and +100 exp; slot 5's Food Level 1
		// later gives +5 food.
		assertEquals(100, dog.getExp());
		assertNull(steve.getInventory().getItem(0));
		buy(steve, 100, 5);
		steve.rightClick(wolf(steve));
		assertEquals(55, dog.getFood());
		assertNull(steve.getInventory().getItem(0));
	}

	@Test
	void levelUpCarriesTheExpOverAndOpensTheSkillRoulette() throws Exception {
		StandInPlayer steve = startWithDog("", 50, 50, 950);
		buy(steve, 100, 0);
		steve.rightClick(wolf(steve));
		OwnDog dog = dog(steve);
		assertEquals(2, dog.getLevel());
		// 950 + 100 = 1050 exp reaches level 2 with 50 left over, so the level took 1000.
		assertEquals(50, dog.getExp());
		// The level-up adds Fight:1 to the empty skill list, heals to 20 and shoots a firework.
		assertEquals(Arrays.asList("Fight:1"), dog.getSkills());
		assertEquals("[OwnDogs] Your dog is now level 2", last(steve.getMessages()));
		assertEquals(20, wolf(steve).getHealth());
		assertTrue(server.getWorld().getEntities().stream().anyMatch(e -> e.getType() == EntityType.FIREWORK));
		assertTrue(steve.getOpenInventory().getTitle().contains("Click to stop"));

		// One tick in, a click stops the roulette and it asks to choose; a second click on slot 4
		// changes no skill.
		server.tick(1);
		steve.click(4);
		assertTrue(steve.getOpenInventory().getTitle().contains("Choose now!"));
		steve.click(4);
		assertEquals(Arrays.asList("Fight:1"), dog.getSkills());
		ItemStack offered = steve.getOpenInventory().getTopInventory().getItem(8);
		String skill = offered.getItemMeta().getDisplayName().replace("§5Skill: §6", "");
		int level = dog.getSkillLevel(skill);
		// Clicking the skill offered in slot 8 raises it by one and closes the menu.
		steve.click(8);
		assertEquals(level + 1, dog.getSkillLevel(skill));
		assertEquals("Crafting", steve.getOpenInventory().getTitle());
	}
}
