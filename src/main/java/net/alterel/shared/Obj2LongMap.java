/*
 * Defines an object-to-long map whose get and remove return a settable default for absent keys,
 * with bulk visiting, filtering and an emptiness test. JavaImplementation keeps boxed Longs in a
 * HashMap and holds the default in a field.
 */
package net.alterel.shared;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

public interface Obj2LongMap<K> {
	void put(K object, long value);

	long get(K object);

	long remove(K object);

	void forEachFast(BiConsumer<K, Long> action);

	void defaultReturnValue(long value);

	void removeIf(BiPredicate<K, Long> filter);

	boolean isEmpty();

	class JavaImplementation<K> implements Obj2LongMap<K> {
		private final Map<K, Long> internalMap = new HashMap<>();
		/**
		 * Shared by get and remove; stays 0 until defaultReturnValue changes it.
		 */
		private long defaultValue = 0L;

		@Override
		public void put(K object, long value) {
			internalMap.put(object, value);
		}

		@Override
		public long get(K object) {
			// For example, after defaultReturnValue(-1), a missing key makes this return -1.
			return internalMap.getOrDefault(object, defaultValue);
		}

		@Override
		public long remove(K object) {
			// absent keys yield the default return value, like get
			Long removed = internalMap.remove(object);
			return removed != null ? removed : defaultValue;
		}

		@Override
		public void forEachFast(BiConsumer<K, Long> action) {
			internalMap.forEach(action);
		}

		@Override
		public void defaultReturnValue(long value) {
			this.defaultValue = value;
		}

		@Override
		public void removeIf(BiPredicate<K, Long> filter) {
			// Only entries for which the predicate holds are removed from the backing HashMap.
			internalMap.entrySet().removeIf(entry -> filter.test(entry.getKey(), entry.getValue()));
		}

		@Override
		public boolean isEmpty() {
			return internalMap.isEmpty();
		}
	}
}
