/*
 * Implements the shared object-to-long map on a fastutil Object2LongOpenHashMap with primitive
 * long values. Lookups and removals of absent keys return the map's configurable default return
 * value.
 */
package net.alterel.modern;

import it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap;

import java.util.function.BiConsumer;
import java.util.function.BiPredicate;

import net.alterel.shared.Obj2LongMap;

public class FastUtilObj2Long<K> implements Obj2LongMap<K> {
	private final Object2LongOpenHashMap<K> internalMap = new Object2LongOpenHashMap<>();

	@Override
	public void put(K object, long value) {
		internalMap.put(object, value);
	}

	@Override
	public long get(K object) {
		// An absent key yields the value set through defaultReturnValue, or 0 if none was set.
		return internalMap.getLong(object);
	}

	@Override
	public long remove(K object) {
		// Returns the removed value, or the default return value when the key was absent.
		return internalMap.removeLong(object);
	}

	@Override
	public void forEachFast(BiConsumer<K, Long> action) {
		// The entry may be reused between calls, so its key and value are read at once and each
		// long is boxed for the callback.
		internalMap.object2LongEntrySet().fastForEach((entry) -> {
			action.accept(entry.getKey(), entry.getLongValue());
		});
	}

	@Override
	public void defaultReturnValue(long value) {
		internalMap.defaultReturnValue(value);
	}

	@Override
	public void removeIf(BiPredicate<K, Long> filter) {
		internalMap.object2LongEntrySet().removeIf((entry) -> {
			return filter.test(entry.getKey(), entry.getLongValue());
		});
	}

	@Override
	public boolean isEmpty() {
		return internalMap.isEmpty();
	}
}
