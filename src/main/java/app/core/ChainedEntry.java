/*
 * Interface for an entry exposing children, an IntRange record, a value and a successor.
 */
package app.core;

import java.util.List;

import kotlin.ranges.IntRange;

public interface ChainedEntry {
    List getChildren();

    IntRange getRecord();

    String getValue();

    ChainedEntry next();
}
