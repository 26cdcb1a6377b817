package utils;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Map.entry for API levels that lack it.
 */
public class MapEntryHelper {

    public static <K, V> Map.Entry<K, V> entry(K key, V value) {
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
