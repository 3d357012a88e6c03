/*
 * Maps a view to an iterator over its direct children, or to null when the view is not a
 * ViewGroup. It is a one-argument function object, and ViewGroupKt.descendants passes its shared
 * INSTANCE to FlatteningIterator along with a children iterator.
 */
package app.core;

import androidx.core.view.ViewGroupKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

public final class DescendantsTransform extends Lambda implements Function1 {
    public static final DescendantsTransform INSTANCE = new DescendantsTransform();

    public DescendantsTransform() {
        super(1);
    }

    public final Iterator transform(View view) {
        Iterator it = null;
        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
        if (viewGroup != null) {
            Sequence children = ViewGroupKt.getChildren(viewGroup);
            if (children != null) {
                it = children.iterator();
            }
        }
        return it;
    }

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException for a non-View argument, while null passes the cast
        // and yields null.
        return transform((View) o);
    }
}
