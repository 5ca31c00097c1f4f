/*
 * Checks that an LruMemoryCache with a maximum size of 2 evicts the least recently used entry,
 * where a get counts as a use.
 */
package app.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LruMemoryCacheTest {

    @Test
    public void putOverMaxSizeEvictsLeastRecentlyUsed() {
        LruMemoryCache<String, Integer> cache = new LruMemoryCache<>(2);
        cache.put("a", 1);
        cache.put("b", 2);
        // Reading a makes b the least recently used, so adding c must evict b and keep a.
        cache.get("a");
        cache.put("c", 3);
        assertNull(cache.get("b"));
        assertEquals(Integer.valueOf(1), cache.get("a"));
        assertEquals(Integer.valueOf(3), cache.get("c"));
    }
}
