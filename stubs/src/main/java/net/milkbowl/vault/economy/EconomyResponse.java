// Stand-in for Vault's economy API, written from the calls OwnDogs makes (see README).
package net.milkbowl.vault.economy;

/** What a transaction did: the amount moved, the balance after it, and whether it went through */
public class EconomyResponse {

	public final double amount;
	public final double balance;
	public final boolean success;

	public EconomyResponse(double amount, double balance, boolean success) {
		this.amount = amount;
		this.balance = balance;
		this.success = success;
	}
}
