/*
 * Holds cached values in one map and each key's expiry instant, in System.nanoTime units, in a
 * parallel map. Every read goes through contains, which drops an entry once its deadline has
 * passed, so expired entries disappear only when they are touched.
 */
package top.welbevex.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public class MapCacheStore<KEY, VALUE> implements CacheStore<KEY, VALUE> {
    private final Map<KEY, VALUE> values = new HashMap<>();
    private final Map<KEY, Long> deadlines = new HashMap<>();

    public VALUE get(KEY key) {
        return contains(key) ? values.get(key) : null;
    }

    public VALUE demand(KEY key, Function<KEY, VALUE> loader) {
        return demand(key, loader, Long.MAX_VALUE, TimeUnit.DAYS);
    }

    public VALUE demand(KEY key, Function<KEY, VALUE> loader, long timeout, TimeUnit unit) {
        if (!contains(key)) {
            put(key, loader.apply(key), timeout, unit);
        }
        return values.get(key);
    }

    public void put(KEY key, VALUE value) {
        // The saturated toNanos value makes the deadline wrap negative, but contains compares by
        // difference, so such an entry stays live for about 292 years.
        put(key, value, Long.MAX_VALUE, TimeUnit.DAYS);
    }

    public void put(KEY key, VALUE value, long timeout, TimeUnit unit) {
        values.put(key, value);
        deadlines.put(key, System.nanoTime() + unit.toNanos(timeout));
    }

    public boolean set(KEY key, VALUE value) {
        return set(key, value, Long.MAX_VALUE, TimeUnit.DAYS);
    }

    public boolean set(KEY key, VALUE value, long timeout, TimeUnit unit) {
        if (contains(key)) {
            return false;
        }
        put(key, value, timeout, unit);
        return true;
    }

    /**
     * Overwrites only a live entry and keeps its old deadline.
     */
    public void supply(KEY key, VALUE value) {
        if (contains(key)) {
            values.put(key, value);
        }
    }

    public VALUE remove(KEY key) {
        VALUE value = get(key);
        values.remove(key);
        deadlines.remove(key);
        return value;
    }

    public void clear() {
        values.clear();
        deadlines.clear();
    }

    public Map<KEY, VALUE> toMap() {
        Map<KEY, VALUE> map = new HashMap<>(values);
        // Iterates the copy, so contains can evict from values during the loop.
        map.keySet().removeIf(key -> !contains(key));
        return map;
    }

    public int size() {
        return toMap().size();
    }

    public boolean contains(KEY key) {
        // Subtracting now from the deadline, rather than comparing the two directly, keeps the
        // order right across nanoTime wraparound; a zero timeout makes the entry expire at once.
        if (values.containsKey(key) && deadlines.get(key) - System.nanoTime() <= 0) {
            values.remove(key);
            deadlines.remove(key);
        }
        return values.containsKey(key);
    }
}
