/*
 * Accumulates Constraint objects in insertion order; getConstraints hands back the same backing
 * list, so callers can see and change it.
 */
package app.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class ConstraintSet {
    @NonNull
    private final List<Constraint> constraints = new ArrayList();

    public final void addConstraint(Constraint constraint) {
        this.constraints.add(constraint);
    }

    public final List getConstraints() {
        return this.constraints;
    }
}
