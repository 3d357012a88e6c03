package app.core;

import java.io.Serializable;

/**
 * Mutable serializable holder for one int; toString gives its decimal value.
 */
public final class IntBox implements Serializable {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
