// Stand-in for FastStats (not served by any registry): keeps the plugin's metrics and, at ready(),
// logs through the plugin's logger what it would report. It sends nothing.
package dev.faststats.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import dev.faststats.data.Metric;

import org.bukkit.plugin.Plugin;

public final class BukkitContext {
    private final Plugin plugin;
    private final List<Metric> metrics;
    private boolean running = true;

    private BukkitContext(Plugin plugin, List<Metric> metrics) {
        this.plugin = plugin;
        this.metrics = metrics;
    }

    public void ready() {
        if (!running) return;
        plugin.getLogger().info("FastStats (stand-in, sends nothing): "
                + metrics.stream().map(Metric::toString).collect(Collectors.joining(", ")));
    }

    public void shutdown() {
        running = false;
    }

    public static final class Factory {
        private final Plugin plugin;
        private List<Metric> metrics = new ArrayList<>();

        public Factory(Plugin plugin, String token) {
            this.plugin = plugin;
        }

        public Factory metrics(Function<Metrics.Factory, Metrics> builder) {
            metrics = builder.apply(new Metrics.Factory()).metrics;
            return this;
        }

        public BukkitContext create() {
            return new BukkitContext(plugin, metrics);
        }
    }

    /** The metrics of one context. */
    public static final class Metrics {
        private final List<Metric> metrics;

        private Metrics(List<Metric> metrics) {
            this.metrics = metrics;
        }

        public static final class Factory {
            private final List<Metric> metrics = new ArrayList<>();

            public Factory addMetric(Metric metric) {
                metrics.add(metric);
                return this;
            }

            public Metrics create() {
                return new Metrics(List.copyOf(metrics));
            }
        }
    }
}
