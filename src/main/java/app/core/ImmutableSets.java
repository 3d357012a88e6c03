/*
 * Static helpers for small sets: the empty case returns one shared instance from d40, and
 * one-element inputs are rebuilt through dw1.a.
 */
package app.core;

import java.util.Set;

import app.core.d40;
import app.core.dw1;
import app.core.q5;

public abstract class ImmutableSets extends dw1 {

    public static Set emptySet() {
        return d40.INSTANCE;
    }

    public static final Set copyOf(Set set) {
        switch (set.size()) {
            case 0:
                return ImmutableSets.emptySet();
            case 1:
                return dw1.a(set.iterator().next());
            default:
                // With two or more elements, the same set object comes back unchanged and is not
                // copied.
                return set;
        }
    }

    public static Set of(Object... elements) {
        return elements.length > 0 ? q5.x(elements) : emptySet();
    }
}
