/*
 * Hands out one shared Object instance, usable as an identity-compared sentinel.
 */
package app.core;

import androidx.annotation.NonNull;

public abstract class DeletedMarker {
    @NonNull
    private static final Object DELETED = new Object();

    public static final Object getDeleted() {
        return DELETED;
    }
}
