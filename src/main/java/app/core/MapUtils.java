/*
 * Looks up a key and throws NoSuchElementException when it is absent, while still returning null
 * for a key that is mapped to null.
 */
package app.core;

import java.util.Map;
import java.util.NoSuchElementException;

import app.core.ay0;

public abstract class MapUtils {
    public static final Object getOrThrow(Map map, Object key) {
        // ay0 maps do the lookup themselves through f.
        if (map instanceof ay0) {
            return ((ay0) map).f(key);
        }
        Object value = map.get(key);
        // containsKey is consulted only after a null result, to tell a stored null from a missing
        // key.
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }
}
