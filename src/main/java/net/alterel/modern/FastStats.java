/*
 * Creates a FastStats metrics context for a Bukkit plugin that reports one string metric,
 * config_version, with the given version, then marks it ready.
 */
package net.alterel.modern;

import dev.faststats.bukkit.BukkitContext;
import dev.faststats.data.Metric;

import org.bukkit.plugin.java.JavaPlugin;

public class FastStats {
	BukkitContext fastStatsMetrics;

	public FastStats(JavaPlugin plugin, String version) {
		fastStatsMetrics = new BukkitContext.Factory(plugin, "YOUR_FASTSTATS_TOKEN").metrics(factory -> {
			return factory.addMetric(Metric.string("config_version", () -> version)).create();
		}).create();
		fastStatsMetrics.ready();
	}

	/**
	 * Nulls the field after shutdown, so later calls do nothing.
	 */
	public void close() {
		if (fastStatsMetrics != null) {
			fastStatsMetrics.shutdown();
			fastStatsMetrics = null;
		}
	}
}
