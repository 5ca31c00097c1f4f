package app.memory;

import android.annotation.SuppressLint;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Map-backed cache whose toString reports the hit and miss counters with its maximum size.
 */
public class LruMemoryCache<K, V> {
    private int maxSize;
    private int hitCount;
    private int missCount;                      //计数器
    private final LinkedHashMap<K, V> map;      //linkedhashmap是基于LRU原理的，accessOrder=false是按插入顺序（FIFO）

    public LruMemoryCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;                                     //最大值
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);      //初始容量为0，加载因子为0.75；将accessOrder设置为true，使被访问过的Node都将其放置到最后，即实现LRU
    }

    /**
     * Returns the cached value, or null, and counts the access as a hit or a miss.
     */
    public final synchronized V get(K key) {
        V value = map.get(key);
        if (value != null) {
            hitCount++;
        } else {
            missCount++;
        }
        return value;
    }

    /**
     * Caches value under key, then drops the least recently used entries beyond maxSize.
     */
    public final synchronized V put(K key, V value) {
        V previous = map.put(key, value);
        Iterator<K> eldest = map.keySet().iterator();
        while (map.size() > maxSize) {
            eldest.next();
            eldest.remove();
        }
        return previous;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final synchronized String toString() {
        int accesses = hitCount + missCount;                //总共访问次数
        // Integer percent that rounds down: 2 hits in 3 accesses gives 66, and zero accesses gives
        // 0 instead of dividing by zero.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;//命中率
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", maxSize, hitCount, missCount, hitPercent);
    }

}
