package com.telvevel.enlp.segment.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A fixed-size map that drops the least recently used entry when full. Safe for concurrent
 * callers.
 */
public class LRUCache<K, V> {

    private final Map<K, V> map;

    public LRUCache(final int capacity) {
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > capacity;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }
}
