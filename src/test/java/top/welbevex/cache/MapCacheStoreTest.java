/*
 * Exercises MapCacheStore through the CacheStore interface with a fresh cache per test, covering
 * removal, loading once, conditional writes and expiry.
 */
package top.welbevex.cache;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class MapCacheStoreTest {
    private final CacheStore<String, String> cache = new MapCacheStore<>();

    @Test
    public void storesReadsAndRemoves() {
        cache.put("a", "1");
        cache.put("b", "2");
        assertEquals("1", cache.remove("a"));
        assertEquals("{b=2}", cache.toMap().toString());
        cache.clear();
        assertEquals(0, cache.size());
    }

    @Test
    public void demandLoadsOnce() {
        cache.demand("a", key -> "1");
        // The entry exists, so this loader and its one-minute timeout are both ignored.
        assertEquals("1", cache.demand("a", key -> "2", 1, MINUTES));
    }

    @Test
    public void setWhenAbsentSupplyWhenPresent() {
        assertTrue(cache.set("a", "1"));
        assertFalse(cache.set("a", "2"));
        cache.supply("a", "3");
        // b is absent, so this supply adds nothing.
        cache.supply("b", "4");
        assertEquals("{a=3}", cache.toMap().toString());
    }

    @Test
    public void entryExpiresAfterItsSpan() throws Exception {
        cache.put("a", "1", 20, MILLISECONDS);
        cache.put("b", "2", 0, SECONDS);
        cache.set("c", "3", 1, SECONDS);
        Thread.sleep(50);
        assertNull(cache.get("a"));
        // After 50 ms, a (20 ms) and b (zero span) have expired, leaving only c.
        assertEquals(1, cache.size());
    }
}
