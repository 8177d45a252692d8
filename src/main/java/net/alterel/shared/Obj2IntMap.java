/*
 * Defines a map from objects to int values that has a primitive get, bulk visiting, filtering and
 * an Iterable of key/value entries. JavaImplementation backs it with a plain HashMap of boxed
 * Integers, while the fastutil class backs it with a primitive map. Both return 0 from get for
 * absent keys.
 */
package net.alterel.shared;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

public interface Obj2IntMap<K> {
	void put(K object, int value);

	int get(K object);

	void remove(K object);

	void forEachFast(BiConsumer<K, Integer> action);

	void removeIf(BiPredicate<K, Integer> filter);

	Iterable<Entry<K>> fastIterable();

	int getOrDefault(K key, int defaultValue);

	boolean contains(K key);

	interface Entry<K> {
		K getKey();

		int getIntValue();
	}

	/**
	 * Since put takes a primitive int, no stored value is ever null, so unboxing in get and
	 * getIntValue cannot fail.
	 */
	class JavaImplementation<K> implements Obj2IntMap<K> {
		private final Map<K, Integer> internalMap = new HashMap<>();

		@Override
		public void put(K object, int value) {
			internalMap.put(object, value);
		}

		@Override
		public int get(K object) {
			// Falls back to 0 for absent keys, matching the primitive contract of get.
			return internalMap.getOrDefault(object, 0);
		}

		@Override
		public void remove(K object) {
			internalMap.remove(object);
		}

		@Override
		public void forEachFast(BiConsumer<K, Integer> action) {
			// The BiConsumer is handed straight to HashMap.forEach, which supplies the boxed keys
			// and values.
			internalMap.forEach(action);
		}

		@Override
		public void removeIf(BiPredicate<K, Integer> filter) {
			internalMap.entrySet().removeIf((e) -> {
				return filter.test(e.getKey(), e.getValue());
			});
		}

		@Override
		public Iterable<Entry<K>> fastIterable() {
			return () -> {
				// Each iterator() call streams the current entry set anew, wrapping every HashMap
				// entry as an Entry that unboxes on read.
				return internalMap.entrySet().stream().<Entry<K>>map((e) -> {
					return new Entry<K>() {
						@Override
						public K getKey() {
							return e.getKey();
						}

						@Override
						public int getIntValue() {
							return e.getValue();
						}
					};
				}).iterator();
			};
		}

		@Override
		public int getOrDefault(K key, int defaultValue) {
			return internalMap.getOrDefault(key, defaultValue);
		}

		@Override
		public boolean contains(K key) {
			return internalMap.containsKey(key);
		}
	}
}
