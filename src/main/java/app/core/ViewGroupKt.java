/*
 * Offers lazy iteration over a ViewGroup's children and descendants. Each iterator() call starts a
 * new pass over the live child list, so views added or removed between passes are seen.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public abstract class ViewGroupKt {
    public static final IterableSequence children(final ViewGroup children) {
        return new IterableSequence() {
            @Override
            public Iterator iterator() {
                return childIterator(children);
            }
        };
    }

    public static final IterableSequence descendants(final ViewGroup descendants) {
        return new IterableSequence() {
            @Override
            public Iterator iterator() {
                // Each child goes through DescendantsTransform, which yields an iterator over its
                // children when it is a ViewGroup and null otherwise.
                return new FlatteningIterator(children(descendants).iterator(), DescendantsTransform.INSTANCE);
            }
        };
    }

    public static final Iterator childIterator(ViewGroup childIterator) {
        return new ChildViewIterator(childIterator);
    }

    private static final class ChildViewIterator implements Iterator, Progression {
        public int index;
        final ViewGroup parent;

        public ChildViewIterator(ViewGroup viewGroup) {
            parent = viewGroup;
        }

        @Override
        public View next() {
            View child = this.parent.getChildAt(this.index++);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            return child;
        }

        @Override
        public boolean hasNext() {
            // Reads the live child count on every call, so children added during iteration are
            // reached.
            return this.index < this.parent.getChildCount();
        }

        @Override
        public void remove() {
            ViewGroup viewGroup = this.parent;
            // Steps back before removing so that the following child, which shifts into the freed
            // slot, is not skipped. For example, after next returns child 2, remove deletes it and
            // the next call returns the former child 3.
            int i = this.index - 1;
            this.index = i;
            viewGroup.removeViewAt(i);
        }
    }
}
