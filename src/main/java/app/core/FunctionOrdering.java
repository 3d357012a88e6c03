/*
 * Orders elements by first mapping each one through a function and then comparing the mapped
 * results with another ordering. Equality, hash code and text form are all built only from that
 * function and that ordering.
 */
package app.core;

import java.io.Serializable;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Ordering;

/**
 * An ordering that orders elements by applying an order first to the result
 * returned by a function on those elements.
 */
public final class FunctionOrdering<F, T> extends Ordering<F> implements Serializable {

    final Function<F, ? extends T> function;
    final Ordering<T> ordering;

    public FunctionOrdering(Function<F, ? extends T> function, Ordering<T> ordering) {
        // Guava's checkNotNull throws NullPointerException for a null function or ordering, so
        // compare never meets a null field.
        this.function = (Function) Preconditions.checkNotNull(function);
        this.ordering = (Ordering) Preconditions.checkNotNull(ordering);
    }

    @Override
    public int compare(F left, F right) {
        // Example: with a length function and natural ordering, "abc" against "de" compares 3 with
        // 2 and gives a positive result.
        return this.ordering.compare(this.function.apply(left), this.function.apply(right));
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof FunctionOrdering) {
            FunctionOrdering<?, ?> that = (FunctionOrdering) object;
            // Two instances built from equal functions and equal orderings are equal, which
            // matches hashCode below.
            return this.function.equals(that.function) && this.ordering.equals(that.ordering);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.function, this.ordering);
    }

    @Override
    public String toString() {
        // Builds text of the form ordering.onResultOf(function) from each part's own toString.
        return String.valueOf(this.ordering).concat(".onResultOf(").concat(String.valueOf(this.function)).concat(")");
    }

    private static final long serialVersionUID = 0;
}
