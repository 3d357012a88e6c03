package app.core;

public interface Indexable extends IterableSequence {
    /**
     * Returns the child sequence at the given index.
     */
    IterableSequence getChild(int index);
}
