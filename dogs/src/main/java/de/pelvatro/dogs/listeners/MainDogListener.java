/*
 * Turns player and combat events around tamed wolves into dog behaviour, and runs two nine-slot
 * chest menus: a status menu and a shop that sells toys and food. Every event handler first
 * resolves the entity to an OwnDog through checkIfEntityIsDog and ignores anything that does not
 * resolve. Dog skills are read from the OwnDog when damage happens and change the damage, healing,
 * fire or cancellation, with chance rolls from OwnDogs.randomInt. The menus are told apart only by
 * their titles, which onInventoryClick compares against the same constants used when the menus are
 * created, and buying debits OwnDogs.economy before handing over items named as the interaction
 * handler expects.
 */
package de.pelvatro.dogs.listeners;

import de.pelvatro.dogs.classes.DogManager;
import de.pelvatro.dogs.classes.ItemCreator;
import de.pelvatro.dogs.classes.OwnDog;
import de.pelvatro.dogs.ex.UMaterial;
import de.pelvatro.dogs.main.OwnDogs;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.EntityEffect;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

// Handles dog-related events, the dog menu and the dog shop.
public class MainDogListener implements Listener
{
    /**
     * Read once when the listener is built, so the OwnDogs instance and its DogManager must
     * already exist at that point.
     */
    private DogManager dogManager = OwnDogs.getInstance().getDogManager();
    /**
     * The menu titles are the only way onInventoryClick recognises these menus, so a title change
     * here changes both opening and click handling together.
     */
    private static final String DOG_MENU_TITLE = "§8§l>>§4§lDog-Menu§8§l<<";
    private static final String DOG_SHOP_TITLE = "§8§l>>§4§lDog-Shop§8§l<<";

    /**
     * Returns null for anything that is not a wolf or not tamed; otherwise the result is whatever
     * DogManager maps the wolf to, and every caller treats null as "not a managed dog".
     */
    public OwnDog checkIfEntityIsDog(Entity e)
    {
        if (e.getType() != EntityType.WOLF)
            return null;
        if (!((Wolf)e).isTamed())
            return null;
        return this.dogManager.getDogByWolf((Wolf)e);
    }

    @EventHandler
    public void onDogDeath(EntityDeathEvent e)
    {
        // A dying tamed wolf that belongs to an OwnDog gets its respawn time set, its name tag
        // hidden and cleared, its stored health set to zero, and its owner told.
        OwnDog dog = this.checkIfEntityIsDog(e.getEntity());
        if (dog != null)
        {
            dog.setNextRespawn();
            dog.getTheDog().setCustomNameVisible(false);
            dog.getTheDog().setCustomName("");
            dog.setCurrentHealth(0.0);
            dog.getOwner().sendMessage(OwnDogs.getPrefix() + "§cYour dog died");
        }
    }

    @EventHandler
    public void onDogBite(EntityDamageByEntityEvent e)
    {
        // The first half handles the dog being hit, the second half the dog doing the hitting;
        // both halves run if a dog hits another dog.
        OwnDog dog = this.checkIfEntityIsDog(e.getEntity());
        if (dog != null) {
            dog.reloadName();
            // One roll decides the defensive skill: the value 0 tries Healing, 1 tries Blocking,
            // and every other value does nothing.
            int r = OwnDogs.randomInt(0, 5);
            if (r == 0) {
                if (!dog.hasSkill("Healing")) {
                    return;
                }
                // Heals 2 points per Healing level, but only when the result stays at or below max
                // health; for example at level 2 and max 20, health 16 heals to 20, while 17 would
                // reach 21 and gets no healing at all instead of being capped.
                if (dog.getTheDog().getHealth() + 2 * dog.getSkillLevel("Healing") <= dog.getMaxHealth()) {
                    dog.getTheDog().setHealth(dog.getTheDog().getHealth() + 2 * dog.getSkillLevel("Healing"));
                    dog.reloadName();
                    dog.getOwner().sendMessage(OwnDogs.getPrefix() + "Your dog used skill: Healing");
                }
            } else if (r == 1 && dog.hasSkill("Blocking")) {
                // Cancelling the event throws away the whole hit, so the dog takes no damage.
                e.setCancelled(true);
                dog.getOwner().sendMessage(OwnDogs.getPrefix() + "Your dogs blocked the attack");
            }
        }
        // From here on dog refers to the attacker, if the damager is a managed dog.
        if ((dog = this.checkIfEntityIsDog(e.getDamager())) == null) {
            return;
        }
        if (dog.hasSkill("Fight")) {
            // Fight replaces the vanilla damage with Fight level plus twice the Bite level; with
            // Fight 2 and Bite 1 the hit deals 2 + 2 = 4, and using the skill trains it.
            e.setDamage(dog.getSkillLevel("Fight") + dog.getSkillLevel("Bite") * 2);
            dog.trainSkill("Fight");
        }
        // A separate roll for the offensive skill: 0 tries Bite, 1 tries Fire, other values do
        // nothing.
        int r = OwnDogs.randomInt(0, 5);
        if (r == 0) {
            if (dog.hasSkill("Bite")) {
                dog.getTheDog().playEffect(EntityEffect.VILLAGER_ANGRY);
                // Bite scales the damage already set above, so it stacks on Fight; continuing the
                // example, Bite level 1 turns 4 into 4 × 1.5 = 6.
                e.setDamage(e.getDamage() * (1.5f * dog.getSkillLevel("Bite")));
                dog.getOwner().sendMessage(OwnDogs.getPrefix() + "Your dog used Bite!");
            }
        } else if (r == 1 && dog.hasSkill("Fire")) {
            // Sets the victim alight for 30 ticks per Fire level, so level 3 gives 90 ticks, which
            // is 4.5 seconds at 20 ticks per second.
            e.getEntity().setFireTicks(dog.getSkillLevel("Fire") * 30);
            dog.getOwner().sendMessage(OwnDogs.getPrefix() + "Your dog used Fire!");
        }
    }

    @EventHandler
    public void onDogInteract(PlayerInteractAtEntityEvent e)
    {
        OwnDog dog = this.checkIfEntityIsDog(e.getRightClicked());
        if (dog == null) {
            return;
        }
        // Runs one tick later, after the right click has been processed, so the sit toggle a right
        // click normally causes on a tamed wolf is undone and the dog stays standing.
        Bukkit.getScheduler().scheduleSyncDelayedTask(OwnDogs.getInstance(), new Runnable(){
            @Override
            public void run() {
                dog.getTheDog().setSitting(false);
            }
        }, 1);
        // Only the owner with an empty main hand opens the status menu; anyone else, or the owner
        // holding something, falls through to item use.
        if (e.getPlayer() == dog.getOwner() && dog.getOwner().getInventory().getItemInMainHand().getType() == Material.AIR) {
            this.openDogMainGui(e.getPlayer(), dog);
            e.setCancelled(true);
        } else {
            // Items without a meta or display name cannot be dog items, so they are left alone.
            if (e.getPlayer().getInventory().getItemInMainHand() == null || e.getPlayer().getInventory().getItemInMainHand().getItemMeta() == null || e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getDisplayName() == null) {
                return;
            }
            // Items are recognised only by their exact display name, which must match the names
            // the shop hands out when buying; toys give happiness and experience, food gives food,
            // and each use consumes one item.
            switch (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getDisplayName()) {
                case "§6Dog Pillow Toy": {
                    dog.getTheDog().playEffect(EntityEffect.LOVE_HEARTS);
                    this.decreaseItemInMainHand(e.getPlayer());
                    dog.onGetHappy(10);
                    dog.addExp(100);
                    break;
                }
                case "§6Dog Rod Toy": {
                    dog.getTheDog().playEffect(EntityEffect.LOVE_HEARTS);
                    this.decreaseItemInMainHand(e.getPlayer());
                    dog.onGetHappy(20);
                    dog.addExp(200);
                    break;
                }
                case "§6Dog Bone Toy": {
                    dog.getTheDog().playEffect(EntityEffect.LOVE_HEARTS);
                    this.decreaseItemInMainHand(e.getPlayer());
                    dog.onGetHappy(30);
                    dog.addExp(300);
                    break;
                }
                case "§6Dog Food Level 1": {
                    dog.onDogGetFood(5);
                    this.decreaseItemInMainHand(e.getPlayer());
                    dog.getTheDog().playEffect(EntityEffect.LOVE_HEARTS);
                    break;
                }
                case "§6Dog Food Level 2": {
                    dog.onDogGetFood(10);
                    this.decreaseItemInMainHand(e.getPlayer());
                    dog.getTheDog().playEffect(EntityEffect.LOVE_HEARTS);
                    break;
                }
                case "§6Dog Food Level 3": {
                    dog.onDogGetFood(20);
                    this.decreaseItemInMainHand(e.getPlayer());
                    dog.getTheDog().playEffect(EntityEffect.LOVE_HEARTS);
                    break;
                }
                case "§6Dog Super Food": {
                    dog.onDogGetFood(50);
                    this.decreaseItemInMainHand(e.getPlayer());
                    dog.getTheDog().playEffect(EntityEffect.LOVE_HEARTS);
                }
            }
        }
    }

    /**
     * Lowers the main-hand stack by exactly one.
     */
    private void decreaseItemInMainHand(final Player p) {
        p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
    }

    @EventHandler
    public void onDogTargetEntity(EntityTargetLivingEntityEvent e)
    {
        // Dogs without the Fight skill have every target change cancelled, so only Fight dogs pick
        // targets by themselves.
        OwnDog dog = this.checkIfEntityIsDog(e.getEntity());
        if (dog == null) {
            return;
        }
        if (!dog.hasSkill("Fight")) {
            e.setCancelled(true);
        }
    }

    public void openDogMainGui(Player p, OwnDog dog)
    {
        Inventory inv = Bukkit.createInventory(null, 9, DOG_MENU_TITLE);
        ArrayList<String> skills = new ArrayList<String>();
        // Each skill entry is expected as "name:level"; an entry without a colon has no second
        // part and fails here.
        for (String s : dog.getSkills())
        {
            String[] skill = s.split(":");
            skills.add("§6" + skill[0] + "§8 - §cLevel §6" + skill[1]);
        }
        // Slots 0 to 3 show level, food, happiness and skills, and slot 8 holds the chest that
        // onInventoryClick turns into the shop.
        inv.setItem(0, new ItemCreator().create(UMaterial.DIAMOND.getMaterial(), "§5Level " + dog.getLevel()).setLore("§6Exp: " + dog.getExp()).build());
        inv.setItem(1, new ItemCreator().create(UMaterial.BONE.getMaterial(), "§5Food").setLore("§6" + dog.getFood() + "/100").build());
        inv.setItem(2, new ItemCreator().create(UMaterial.EMERALD.getMaterial(), "§5Happy").setLore("§6" + dog.getHappy() + "/100").build());
        inv.setItem(3, new ItemCreator().create(UMaterial.REDSTONE.getMaterial(), "§5Skills").setLore(skills).build());
        inv.setItem(8, new ItemCreator().create(UMaterial.CHEST.getMaterial(), "§5Shop").setLore("§6Buy toys and food").build());
        p.openInventory(inv);
    }

    public void openShop(Player p) {
        // Toys take slots 0 to 2 and food slots 5 to 8; the materials here must match the cases in
        // onInventoryClick, since a purchase is chosen by material rather than by name.
        Inventory inv = Bukkit.createInventory(null, 9, DOG_SHOP_TITLE);
        inv.setItem(0, new ItemCreator().create(UMaterial.WHITE_WOOL.getMaterial(), "§5Dog Pillow Toy").setLore("§6Price: " + price("pillow_toy") + "$").build());
        inv.setItem(1, new ItemCreator().create(UMaterial.FISHING_ROD.getMaterial(), "§5Dog Rod Toy").setLore("§6Price: " + price("rod_toy") + "$").build());
        inv.setItem(2, new ItemCreator().create(UMaterial.BONE.getMaterial(), "§5Bone Toy").setLore("§6Price: " + price("bone_toy") + "$").build());
        inv.setItem(5, new ItemCreator().create(UMaterial.TROPICAL_FISH.getMaterial(), "§5Dog Food Level 1").setLore("§6Price: " + price("food_1") + "$").build());
        inv.setItem(6, new ItemCreator().create(UMaterial.CHICKEN.getMaterial(), "§5Dog Food Level 2").setLore("§6Price: " + price("food_2") + "$").build());
        inv.setItem(7, new ItemCreator().create(UMaterial.BEEF.getMaterial(), "§5Dog Food Level 3").setLore("§6Price: " + price("food_3") + "$").build());
        inv.setItem(8, new ItemCreator().create(UMaterial.COOKED_BEEF.getMaterial(), "§5Dog Super Food").setLore("§6Price: " + price("food_4") + "$").build());
        p.openInventory(inv);
    }

    private int price(String item) {
        // Reads the price from the "prices" section of the plugin config; Bukkit's getInt gives 0
        // when the key is missing.
        return OwnDogs.getInstance().getConfig().getInt("prices." + item);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        // The menu is recognised from the title of the view the player currently has open.
        Player p = (Player)e.getWhoClicked();
        String title = p.getOpenInventory().getTitle();
        ItemStack clickedItem = e.getCurrentItem();
        if (clickedItem == null)
            return;
        if (title.equals(DOG_MENU_TITLE))
        {
            // Cancelling every click in the menu stops items from being taken, including clicks in
            // the player's own inventory, which are then ignored.
            e.setCancelled(true);
            if (!e.getView().getTopInventory().equals(e.getClickedInventory()))
                return;
            switch (clickedItem.getType())
            {
                // The chest in slot 8 is the only item that does something here; it replaces the
                // status menu with the shop.
                case CHEST:
                {
                    this.openShop(p);
                }
                default: {
                    break;
                }
            }
        } else if (title.equals(DOG_SHOP_TITLE))
        {
            // Shop clicks are cancelled the same way, so shop items are never taken directly and
            // only given out as new items.
            e.setCancelled(true);
            if (!e.getView().getTopInventory().equals(e.getClickedInventory()))
                return;
            // The balance is read once before the switch; with no economy set it counts as 0, so
            // only a price of 0 or less passes the check.
            double money = OwnDogs.economy == null ? 0 : OwnDogs.economy.getBalance(p);
            // A successful purchase keeps the shop open; a failed one closes it.
            switch (UMaterial.match(clickedItem))
            {
                // Each case checks the balance against the configured price, withdraws it and
                // gives an item named with the display name onDogInteract matches on.
                case WHITE_WOOL:
                {
                    if (money >= price("pillow_toy")) {
                        OwnDogs.economy.withdrawPlayer(p, price("pillow_toy"));
                        p.sendMessage(OwnDogs.getPrefix() + "You bought the item.");
                        p.getInventory().addItem(new ItemCreator().create(UMaterial.WHITE_WOOL.getMaterial(), "§6Dog Pillow Toy").build());
                        return;
                    }
                    p.sendMessage(OwnDogs.getPrefix() + "You dont have enough money!");
                    break;
                }
                case FISHING_ROD:
                {
                    if (money >= price("rod_toy")) {
                        OwnDogs.economy.withdrawPlayer(p, price("rod_toy"));
                        p.sendMessage(OwnDogs.getPrefix() + "You bought the item.");
                        p.getInventory().addItem(new ItemCreator().create(UMaterial.FISHING_ROD.getMaterial(), "§6Dog Rod Toy").build());
                        return;
                    }
                    p.sendMessage(OwnDogs.getPrefix() + "You dont have enough money!");
                    break;
                }
                case BONE:
                {
                    if (money >= price("bone_toy")) {
                        OwnDogs.economy.withdrawPlayer(p, price("bone_toy"));
                        // Unlike the other cases the item is added before the confirmation
                        // message, which changes nothing for the player.
                        p.getInventory().addItem(new ItemCreator().create(UMaterial.BONE.getMaterial(), "§6Dog Bone Toy").build());
                        p.sendMessage(OwnDogs.getPrefix() + "You bought the item.");
                        return;
                    }
                    p.sendMessage(OwnDogs.getPrefix() + "You dont have enough money!");
                    break;
                }
                case TROPICAL_FISH:
                {
                    if (money >= price("food_1")) {
                        OwnDogs.economy.withdrawPlayer(p, price("food_1"));
                        p.sendMessage(OwnDogs.getPrefix() + "You bought the item.");
                        p.getInventory().addItem(new ItemCreator().create(UMaterial.TROPICAL_FISH.getMaterial(), "§6Dog Food Level 1").build());
                        return;
                    }
                    p.sendMessage(OwnDogs.getPrefix() + "You dont have enough money!");
                    break;
                }
                case CHICKEN:
                {
                    if (money >= price("food_2")) {
                        OwnDogs.economy.withdrawPlayer(p, price("food_2"));
                        p.sendMessage(OwnDogs.getPrefix() + "You bought the item.");
                        p.getInventory().addItem(new ItemCreator().create(UMaterial.CHICKEN.getMaterial(), "§6Dog Food Level 2").build());
                        return;
                    }
                    p.sendMessage(OwnDogs.getPrefix() + "You dont have enough money!");
                    break;
                }
                case BEEF:
                {
                    if (money >= price("food_3")) {
                        OwnDogs.economy.withdrawPlayer(p, price("food_3"));
                        p.sendMessage(OwnDogs.getPrefix() + "You bought the item.");
                        p.getInventory().addItem(new ItemCreator().create(UMaterial.BEEF.getMaterial(), "§6Dog Food Level 3").build());
                        return;
                    }
                    p.sendMessage(OwnDogs.getPrefix() + "You dont have enough money!");
                    break;
                }
                case COOKED_BEEF: {
                    if (money >= price("food_4")) {
                        OwnDogs.economy.withdrawPlayer(p, price("food_4"));
                        p.sendMessage(OwnDogs.getPrefix() + "You bought the item.");
                        p.getInventory().addItem(new ItemCreator().create(UMaterial.COOKED_BEEF.getMaterial(), "§6Dog Super Food").build());
                        return;
                    } else
                        p.sendMessage(OwnDogs.getPrefix() + "You dont have enough money!");
                }
            }
            // Reached after a failed purchase or a click on a slot whose material matches no case.
            p.closeInventory();
        }
    }
}
