/*
 * Implements the shared object-to-int map on a fastutil Object2IntOpenHashMap, so values are
 * stored as primitive ints rather than boxed Integer objects. Callers use the Obj2IntMap methods
 * only, and each one forwards to the matching fastutil call. Values are boxed only where the
 * shared interface takes Integer callbacks.
 */
package net.alterel.modern;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Iterator;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

import net.alterel.shared.Obj2IntMap;

public class FastUtilObj2Int<K> implements Obj2IntMap<K> {
	private final Object2IntOpenHashMap<K> internalMap = new Object2IntOpenHashMap<>();

	@Override
	public void put(K object, int value) {
		internalMap.put(object, value);
	}

	@Override
	public int get(K object) {
		// For an absent key, getInt returns fastutil's default return value, which stays 0 because
		// this class never changes it; this matches the Java implementation's 0.
		return internalMap.getInt(object);
	}

	@Override
	public void remove(K object) {
		// The removed value is discarded because the shared interface returns void here.
		internalMap.removeInt(object);
	}

	@Override
	public void forEachFast(BiConsumer<K, Integer> action) {
		// fastForEach may reuse one entry object, so the key and value are passed on at once and
		// each int is boxed for the BiConsumer.
		internalMap.object2IntEntrySet().fastForEach((entry) -> {
			action.accept(entry.getKey(), entry.getIntValue());
		});
	}

	@Override
	public void removeIf(BiPredicate<K, Integer> filter) {
		// Removing through the entry set deletes the matching pairs from the backing map itself.
		internalMap.object2IntEntrySet().removeIf((entry) -> {
			return filter.test(entry.getKey(), entry.getIntValue());
		});
	}

	@Override
	public Iterable<Obj2IntMap.Entry<K>> fastIterable() {
		Object2IntMap.FastEntrySet<K> fastEntrySet = internalMap.object2IntEntrySet();
		return () -> {
			return new Iterator<Obj2IntMap.Entry<K>>() {
				// A new fastutil iterator is made for each iterator() call, so the Iterable can be
				// traversed repeatedly.
				private final Iterator<Object2IntMap.Entry<K>> fastIterator = fastEntrySet.fastIterator();

				public boolean hasNext() {
					return fastIterator.hasNext();
				}

				public Obj2IntMap.Entry<K> next() {
					Object2IntMap.Entry<K> next = fastIterator.next();
					// The wrapper reads the key and value through the fastutil entry on each call
					// instead of copying them.
					return new Obj2IntMap.Entry<K>() {
						public K getKey() {
							return next.getKey();
						}

						public int getIntValue() {
							return next.getIntValue();
						}
					};
				}
			};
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
