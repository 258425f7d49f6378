/*
 * Holds one value per (model, width, height) triple and evicts the least recently used entry once
 * the map holds more than size entries. get and put are synchronized on the cache, so one instance
 * can be shared between threads.
 */
package model;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** A small LRU cache of values keyed by (model, width, height). */
public class ModelCache<A, B> {
    private final Map<CacheEntryKey, B> cache;

    public ModelCache(int size) {
        // The third argument, true, orders entries by access, so get also moves an entry to the
        // newest end. For example, with size 2, the sequence put A, put B, get A, put C evicts B.
        cache = new LinkedHashMap<CacheEntryKey, B>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<CacheEntryKey, B> eldest) {
                // Here size() is the map's entry count and size is the constructor argument. The
                // method runs after each put and drops the eldest entry once the count exceeds the
                // limit.
                return size() > size;
            }
        };
    }

    /**
     * get has to be synchronized as well, because an access-ordered get reorders the map.
     */
    public synchronized B get(A model, int width, int height) {
        return cache.get(new CacheEntryKey(model, width, height));
    }

    public synchronized void put(A model, int width, int height, B value) {
        cache.put(new CacheEntryKey(model, width, height), value);
    }

    private static final class CacheEntryKey {
        private final Object model;
        private final int width;
        private final int height;

        CacheEntryKey(Object model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CacheEntryKey)) {
                return false;
            }
            CacheEntryKey other = (CacheEntryKey) o;
            // The model may be null; Objects.equals and Objects.hash accept that.
            return width == other.width && height == other.height && Objects.equals(model, other.model);
        }

        @Override
        public int hashCode() {
            return Objects.hash(model, width, height);
        }
    }
}
