/*
 * Key-value map whose backing HashMap is held only through a SoftReference, so the garbage
 * collector may drop all entries at once under memory pressure. Every method fetches the map first
 * and treats a cleared reference as an empty map. No method is synchronized.
 */
package com.nornezo.traditional.common;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * HashMap的内存策略
 */
public class SoftHashMap<K, V> {

    // 软引用持有，内存不足时可被回收
    private SoftReference<HashMap<K, V>> innerMap = new SoftReference<>(null);

    // 保存相应的映射关系
    public void put(K key, V value) {
        HashMap<K, V> map = innerMap.get();
        // After a clear, put starts a new map holding only this entry.
        if (map == null) {
            map = new HashMap<>();
            map.put(key, value);
            innerMap = new SoftReference<>(map);
        } else {
            map.put(key, value);
        }
    }

    // 根据键得到相应的值
    public V get(K key) {
        HashMap<K, V> map = innerMap.get();
        if (map != null) {
            return map.get(key);
        } else {
            return null;
        }
    }

    // 删除相应的映射
    public void remove(K key) {
        HashMap<K, V> map = innerMap.get();
        if (map != null && map.containsKey(key)) {
            map.remove(key);
        }
    }

    // 是否包含key
    public boolean containsKey(K key) {
        HashMap<K, V> map = innerMap.get();
        // The null check covers a map cleared between calls, which reads as "not present".
        return map != null && map.containsKey(key);
    }
}
