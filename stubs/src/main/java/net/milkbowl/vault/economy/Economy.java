// Stand-in for Vault's economy API, written from the calls OwnDogs makes (see README).
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/** The server's money, handed out by Vault through the ServicesManager */
public interface Economy {

	double getBalance(OfflinePlayer player);

	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

	EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
