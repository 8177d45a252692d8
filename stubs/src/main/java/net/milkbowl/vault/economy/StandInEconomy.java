// Stand-in for an economy plug-in behind Vault (not served by any registry): balances in memory,
// by unique id, starting at 0. The stand-in server registers it with --with Vault.
package net.milkbowl.vault.economy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;

public class StandInEconomy implements Economy {
    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getUniqueId(), 0D);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    /** Fails, changing nothing, when the amount is negative or more than the balance. */
    @Override
    public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        final double balance = getBalance(player);
        if (amount >= 0 && amount <= balance) balances.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse();
    }

    /** Sets the balance (the console's money line). */
    public synchronized void setBalance(OfflinePlayer player, double balance) {
        balances.put(player.getUniqueId(), balance);
    }
}
