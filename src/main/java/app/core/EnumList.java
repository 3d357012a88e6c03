/*
 * A read-only list over an enum array, in which lookups treat an element's ordinal as its expected
 * index. An element counts as present only when the array slot at its ordinal holds that same
 * constant. Otherwise contains gives false and the index methods give -1. Arguments that are not
 * enums get false or -1 without a cast, and serialization substitutes an EnumHolder of the array.
 */
package app.core;

import java.io.Serializable;

public final class EnumList<T extends Enum<T>> extends BaseList<T> implements EnumEntryList<T>, Serializable {
    public final T[] entries;

    public EnumList(T[] entries) {
        this.entries = entries;
    }

    // Serialized through a holder of the entries instead of this list itself.
    private final Object writeReplace() {
        return new EnumHolder(this.entries);
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    public boolean containsEntry(T element) {
        // Correct results require the array to be in ordinal order; a constant stored at a slot
        // other than its ordinal is reported absent.
        return ((Enum) ArrayUtils.getOrNull(this.entries, element.ordinal())) == element;
    }

    @Override
    public T get(int index) {
        BaseList.Companion.checkElementIndex(index, this.entries.length);
        return this.entries[index];
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Enum)) {
            return false;
        }
        return containsEntry((T) obj);
    }

    public int indexOfEntry(T element) {
        int ordinal = element.ordinal();
        if (((Enum) ArrayUtils.getOrNull(this.entries, ordinal)) != element) {
            return -1;
        }
        return ordinal;
    }

    public int lastIndexOfEntry(T element) {
        // Enum constants are distinct instances, so the first and last index are always the same.
        return indexOf(element);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        return indexOfEntry((T) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Enum)) {
            return -1;
        }
        return lastIndexOfEntry((T) obj);
    }
}
