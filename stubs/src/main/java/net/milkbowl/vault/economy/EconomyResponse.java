// Stand-in for Vault's economy API (not served by any registry): the outcome of a transaction.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    private final boolean success;

    public EconomyResponse(boolean success) {
        this.success = success;
    }
}
