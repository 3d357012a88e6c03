/*
 * Iterable that also exposes a Comparator through comparator().
 */
package app.core;

import java.util.Comparator;

public interface SortedIterable extends Iterable {
   Comparator comparator();
}
