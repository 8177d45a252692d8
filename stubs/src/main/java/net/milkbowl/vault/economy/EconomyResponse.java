// Stand-in for Vault's economy API (not served by any registry): the outcome of a transaction (the plug-in reads none of it, so it holds nothing).
package net.milkbowl.vault.economy;

public class EconomyResponse {}
