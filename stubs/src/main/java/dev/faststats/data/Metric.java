// Stand-in for FastStats (not served by any registry): a named value read when it is reported.
package dev.faststats.data;

import java.util.function.Supplier;

public final class Metric {
    private final String name;
    private final Supplier<?> supplier;

    private Metric(String name, Supplier<?> supplier) {
        this.name = name;
        this.supplier = supplier;
    }

    public static Metric string(String name, Supplier<String> supplier) {
        return new Metric(name, supplier);
    }

    /** name=value, reading the supplier now. */
    @Override
    public String toString() {
        return name + "=" + supplier.get();
    }
}
