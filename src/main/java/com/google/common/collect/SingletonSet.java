/*
 * Immutable set of exactly one non-null element; contains, hashCode, iteration and toString all
 * delegate to that element.
 */
package com.google.common.collect;

import com.google.common.base.Preconditions;

public final class SingletonSet extends ImmutableSet {
    final transient Object element;

    public SingletonSet(Object obj) {
        // A null element throws NullPointerException at construction.
        this.element = Preconditions.checkNotNull(obj);
    }

    @Override
    public int copyIntoArray(Object[] objArr, int i) {
        objArr[i] = this.element;
        // Returns the next free index, so the caller can keep filling objArr from there.
        return i + 1;
    }

    @Override
    public boolean contains(Object obj) {
        return this.element.equals(obj);
    }

    @Override
    public boolean isPartialView() {
        return false;
    }

    @Override
    public UnmodifiableIterator iterator() {
        return Iterators.singletonIterator(this.element);
    }

    @Override
    public final int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public String toString() {
        String obj = this.element.toString();
        // The capacity covers the element text plus two brackets, so element "x" gives "[x]".
        return new StringBuilder(String.valueOf(obj).length() + 2).append('[').append(obj).append(']').toString();
    }
}
