// Part of the stand-in server (see README): it hosts OwnDogs in place of a Spigot 1.16 server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The server's console: loads the plug-in jar (Vault first, unless --no-vault) into the folder "server",
 * then takes a line at a time from standard input until "stop" or its end.
 */
public class Console {

	private static final String HELP = "join NAME [op | PERMISSION,...] | quit NAME | NAME /COMMAND | money NAME AMOUNT | tick N\n"
			+ "rightclick NAME ID | hold NAME SLOT | click NAME [inv] SLOT | close NAME | spawn NAME TYPE | hit ID ID DAMAGE\n"
			+ "leash ID | unleash ID | entities | view NAME | inv NAME | stop";

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("Usage: java -jar stand-in-server.jar PLUGIN.jar [--no-vault]");
			return;
		}
		StandInServer server = new StandInServer(new File("server"), !Arrays.asList(args).contains("--no-vault"), System.out);
		server.load(new File(args[0]));
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			if (line.trim().isEmpty()) continue;
			System.out.println("> " + line.trim());
			try {
				run(server, line.trim().split(" +"));
			} catch (RuntimeException e) {
				System.out.println("Cannot do that: " + e.getMessage() + " (type help)");
			}
		}
		server.stop();
	}

	private static void run(StandInServer server, String[] words) {
		StandInWorld world = server.getWorld();
		if (words.length > 1 && words[1].startsWith("/")) {
			server.command(player(server, words[0]), String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
			return;
		}
		switch (words[0]) {
			case "join":
				boolean op = words.length > 2 && words[2].equals("op");
				server.join(words[1], op, words.length > 2 && !op ? words[2].split(",") : new String[0]);
				break;
			case "quit":
				server.quit(player(server, words[1]));
				break;
			case "money":
				server.getEconomy().depositPlayer(player(server, words[1]), Double.parseDouble(words[2]));
				break;
			case "tick":
				server.tick(Integer.parseInt(words[1]));
				break;
			case "rightclick":
				player(server, words[1]).rightClick(entity(world, words[2]));
				break;
			case "hold":
				player(server, words[1]).getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
				break;
			case "click":
				StandInPlayer clicker = player(server, words[1]);
				if (words[2].equals("inv")) {
					clicker.click(clicker.getInventory(), Integer.parseInt(words[3]));
				} else {
					clicker.click(Integer.parseInt(words[2]));
				}
				break;
			case "close":
				player(server, words[1]).closeInventory();
				break;
			case "spawn":
				System.out.println(server.spawn(player(server, words[1]), EntityType.valueOf(words[2].toUpperCase())) + " spawned");
				break;
			case "hit":
				server.hit(entity(world, words[1]), entity(world, words[2]), Double.parseDouble(words[3]));
				break;
			case "leash":
			case "unleash":
				((StandInLiving) entity(world, words[1])).setLeashed(words[0].equals("leash"));
				break;
			case "entities":
				for (StandInEntity entity : world.getEntities()) {
					System.out.println(entity.describe());
				}
				break;
			case "view":
				System.out.println("View: " + StandInServer.strip(player(server, words[1]).getOpenInventory().getTitle()));
				print(player(server, words[1]).getOpenInventory().getTopInventory());
				break;
			case "inv":
				StandInPlayer player = player(server, words[1]);
				System.out.println("Balance: " + server.getEconomy().getBalance(player));
				print(player.getInventory());
				break;
			default:
				System.out.println(HELP);
		}
	}

	private static void print(Inventory inventory) {
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item == null) continue;
			ItemMeta meta = item.getItemMeta();
			System.out.println("  slot " + slot + ": " + item.getAmount() + " " + item.getType()
					+ (meta.getDisplayName() != null ? " \"" + StandInServer.strip(meta.getDisplayName()) + "\"" : "")
					+ (meta.getLore() != null ? " " + StandInServer.strip(meta.getLore().toString()) : ""));
		}
	}

	private static StandInPlayer player(StandInServer server, String name) {
		StandInPlayer player = server.getPlayer(name);
		if (player == null) throw new IllegalArgumentException(name + " is not online");
		return player;
	}

	private static StandInEntity entity(StandInWorld world, String id) {
		StandInEntity entity = world.getEntity(Integer.parseInt(id));
		if (entity == null) throw new IllegalArgumentException("no entity #" + id);
		return entity;
	}
}
