// Stand-in of Vault's Economy: balances by player name; the stand-in server provides it.
package net.milkbowl.vault.economy;

public interface Economy {

    double getBalance(String player);

    /**
     * Returns nothing here, unlike Vault, which returns an EconomyResponse.
     */
    void depositPlayer(String player, double amount);

    void withdrawPlayer(String player, double amount);
}
