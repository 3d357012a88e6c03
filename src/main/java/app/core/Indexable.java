/*
 * Kotlin Sequence that can also return a child Sequence for an int index.
 */
package app.core;

public interface Indexable extends kotlin.sequences.Sequence {
    kotlin.sequences.Sequence getChild(int index);
}
