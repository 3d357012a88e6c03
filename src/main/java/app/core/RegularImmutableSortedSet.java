/*
 * Implements an immutable sorted set over a list kept in comparator order. Lookups go through
 * Collections.binarySearch in K (first index at or after a value) and J (count of elements before
 * a value). Floor, ceiling, lower, higher and the head, tail and sub-range views are all derived
 * from those two positions. Range views are cut by I, which wraps elements.subList with the same
 * comparator.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public final class RegularImmutableSortedSet
        extends ImmutableSortedSet {
    static final RegularImmutableSortedSet NATURAL_EMPTY_SET = new RegularImmutableSortedSet(ImmutableList.bb(), l91.c());
    /**
     * Must be sorted by comparator for every binary search here to be meaningful; being transient,
     * default Java serialization skips it.
     */
    @FieldMarker
    final transient ImmutableList elements;

    public RegularImmutableSortedSet(ImmutableList immutableList, Comparator comparator) {
        super(comparator);
        this.elements = immutableList;
    }

    @Override
    public ImmutableSortedSet B(Object object, boolean bl, Object object2, boolean bl2) {
        // Sub-range: E first trims the lower end, then y trims the upper end of that result, each
        // with its own inclusive flag.
        return this.E(object, bl).y(object2, bl2);
    }

    @Override
    public ImmutableSortedSet E(Object object, boolean bl) {
        // Tail view from K's index to the end; with elements 10, 20, 30 and object 20, that index
        // is 1 when bl is true and 2 when false.
        return this.I(this.K(object, bl), this.size());
    }

    @Override
    public UnmodifiableIterator descendingIterator() {
        return this.elements.m().f_3();
    }

    // Set of the elements in the index range [n, n2).
    public RegularImmutableSortedSet I(int n, int n2) {
        if (n == 0 && n2 == this.size()) {
            return this;
        }
        if (n < n2) {
            return new RegularImmutableSortedSet(this.elements.subList(n, n2), this.comparator);
        }
        return ImmutableSortedSet.v(this.comparator);
    }

    // Count of elements below object, counting object itself when bl is true.
    public int J(Object object, boolean bl) {
        int n;
        object = Preconditions.i(object);
        // With elements 10, 20, 30, object 20 is found at 1, giving 2 when bl is true and 1
        // otherwise; object 25 is missing, binarySearch returns -3, and ~(-3) is the insertion
        // point 2.
        int n2 = n = Collections.binarySearch(this.elements, object, this.comparator());
        if (n >= 0) {
            n2 = bl ? n + 1 : n;
        } else {
            n2 = ~ n;
        }
        return n2;
    }

    // Index of the first element at or above object (strictly above when bl is false).
    public int K(Object object, boolean bl) {
        int n;
        object = Preconditions.i(object);
        // A miss is decoded as in J, since ~n undoes binarySearch's -(insertion point) - 1; a hit
        // steps past the match only when bl is false.
        int n2 = n = Collections.binarySearch(this.elements, object, this.comparator());
        if (n >= 0) {
            n2 = bl ? n : n + 1;
        } else {
            n2 = ~ n;
        }
        return n2;
    }

    // Binary search without a null check; may throw ClassCastException.
    public final int L(Object object) {
        return Collections.binarySearch(this.elements, object, this.M());
    }

    public Comparator M() {
        return this.comparator;
    }

    @Override
    public int a(Object[] objectArray, int n) {
        return this.elements.a(objectArray, n);
    }

    @Override
    public Object[] b() {
        return this.elements.b();
    }

    @Override
    public int c() {
        return this.elements.c();
    }

    @Override
    public Object ceiling(Object object) {
        int n = this.K(object, true);
        // K returns size() when every element is below object, e.g. 35 against 10, 20, 30, which
        // means there is no ceiling.
        if (n == this.size()) {
            return null;
        }
        return this.elements.get(n);
    }

    @Override
    public boolean contains(Object object) {
        boolean bl2 = false;
        // Null is answered before searching, so L never receives it; a ClassCastException from an
        // incomparable argument is also mapped to false.
        if (object == null) {
            return false;
        }
        try {
            if (this.L(object) >= 0) {
                bl2 = true;
            }
        }
        catch (ClassCastException classCastException) {
            bl2 = false;
        }
        return bl2;
    }

    @Override
    public boolean containsAll(Collection collection) {
        if (collection instanceof SortedCollectionView) {
            collection = ((SortedCollectionView) collection).j();
        }
        // Unless ComparatorUtils.b accepts this comparator with the collection, or the collection
        // has at most one element, the superclass check replaces the merge walk below.
        if (!ComparatorUtils.b(this.comparator(), collection) || collection.size() <= 1) {
            return super.containsAll(collection);
        }
        UnmodifiableIterator unmodifiableIterator = this.f_3();
        Iterator iterator = collection.iterator();
        if (!unmodifiableIterator.hasNext()) {
            return false;
        }
        Object target = iterator.next();
        Object k = unmodifiableIterator.next();
        try {
            do {
                int n;
                // Merge walk on the sign of F(k, target): negative advances this set's iterator,
                // zero moves to the next target and returns true when none remain, and positive
                // returns false, as does running out of this set's elements.
                if ((n = F(k, target)) >= 0) {
                    if (n != 0) {
                        if (n <= 0) continue;
                        return false;
                    }
                    if (!iterator.hasNext()) {
                        return true;
                    }
                    target = iterator.next();
                    continue;
                }
                if (unmodifiableIterator.hasNext()) {
                    k = unmodifiableIterator.next();
                    continue;
                }
                return false;
            } while (true);
        }
        catch (NullPointerException | ClassCastException runtimeException) {
            return false;
        }
    }

    @Override
    public int d() {
        return this.elements.d();
    }

    @Override
    public boolean e() {
        return this.elements.e();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set set = (Set) object;
        // Sizes must match first so that the lockstep walk below pairs elements one to one; two
        // empty sets are then equal at once.
        if (this.size() != set.size()) {
            return false;
        }
        if (this.isEmpty()) {
            return true;
        }
        // When ComparatorUtils.b accepts the comparator with the other set, elements are paired in
        // iteration order and each pair must give F == 0; otherwise membership is checked through
        // containsAll.
        if (ComparatorUtils.b(this.comparator, set)) {
            Iterator iterator = set.iterator();
            try {
                Iterator iterator2 = this.f_3();
                while (iterator2.hasNext()) {
                    object = iterator2.next();
                    Object next = iterator.next();
                    if (next == null || this.F(object, next) != 0) {
                        return false;
                    }
                }
                return true;
            }
            catch (ClassCastException | NoSuchElementException runtimeException) {
                return false;
            }
        }
        return this.containsAll(set);
    }

    @Override
    public UnmodifiableIterator f_3() {
        return this.elements.f_3();
    }

    @Override
    public Object first() {
        if (this.isEmpty()) {
            throw new NoSuchElementException();
        }
        return this.elements.get(0);
    }

    @Override
    public Object floor(Object object) {
        // J with bl true counts the elements at or below object, so the last of them is one index
        // lower; 25 against 10, 20, 30 gives 2 - 1 = 1, element 20, while 5 gives -1 and null.
        int n = this.J(object, true) - 1;
        if (n == -1) {
            return null;
        }
        return this.elements.get(n);
    }

    @Override
    public Object higher(Object object) {
        int n = this.K(object, false);
        if (n == this.size()) {
            return null;
        }
        return this.elements.get(n);
    }

    @Override
    public Iterator iterator() {
        return this.f_3();
    }

    @Override
    public Object last() {
        if (this.isEmpty()) {
            throw new NoSuchElementException();
        }
        return this.elements.get(this.size() - 1);
    }

    @Override
    public Object lower(Object object) {
        int n = this.J(object, false) - 1;
        if (n == -1) {
            return null;
        }
        return this.elements.get(n);
    }

    @Override
    public int size() {
        return this.elements.size();
    }

    @Override
    public ImmutableSortedSet t() {
        Comparator comparator = Collections.reverseOrder(this.comparator);
        if (this.isEmpty()) {
            return ImmutableSortedSet.v(comparator);
        }
        return new RegularImmutableSortedSet(this.elements.m(), comparator);
    }

    @Override
    public ImmutableSortedSet y(Object object, boolean bl) {
        // Head view from index 0 up to J's count; object 20 on 10, 20, 30 keeps 10 and 20 when bl
        // is true, and only 10 when false.
        return this.I(0, this.J(object, bl));
    }
}
