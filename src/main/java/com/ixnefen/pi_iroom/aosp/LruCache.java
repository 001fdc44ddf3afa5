package com.ixnefen.pi_iroom.aosp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Platform-free copy of android.util.LruCache: holds at most maxSize entries and drops the least
 * recently used one when a put goes beyond that. Thread-safe.
 */
public class LruCache<K, V> {
  private final LinkedHashMap<K, V> map;

  public LruCache(int maxSize) {
    map = new LinkedHashMap<K, V>(0, 0.75f, true) {
      @Override
      protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
      }
    };
  }

  public final synchronized V get(K key) {
    return map.get(key);
  }

  /** Returns the value the key held before, or null. */
  public final synchronized V put(K key, V value) {
    return map.put(key, value);
  }

  public final synchronized V remove(K key) {
    return map.remove(key);
  }
}
