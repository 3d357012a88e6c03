/*
 * Forwards get, put, remove, isEmpty and entrySet to an access-ordered LinkedHashMap that never
 * evicts. A get or put of an existing key moves that entry to the end, so put a, put b, then get a
 * leaves entrySet ordered b, a.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Set;

public final class AccessOrderedMap {
   @NonNull
   private final LinkedHashMap map;

   public AccessOrderedMap(int initialCapacity, float loadFactor) {
      // access order, so iteration runs from least to most recently used
      this.map = new LinkedHashMap(initialCapacity, loadFactor, true);
   }

   public final Object get(Object key) {
      return this.map.get(key);
   }

   public final Set entrySet() {
      return this.map.entrySet();
   }

   public final boolean isEmpty() {
      return this.map.isEmpty();
   }

   public final Object put(Object key, Object value) {
      return this.map.put(key, value);
   }

   public final Object remove(Object key) {
      return this.map.remove(key);
   }
}
