/*
 * Stand-in for the Android support library's SimpleArrayMap (the support library is not served
 * here): a plain key-value map with the members this app calls.
 */
package android.support.v4.util;

import java.util.HashMap;

public class SimpleArrayMap<K, V> {
    private final HashMap<K, V> map = new HashMap<>();

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public V get(Object key) {
        return map.get(key);
    }
}
