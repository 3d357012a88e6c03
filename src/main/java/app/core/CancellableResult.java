/*
 * Pairs a result value with a cancellation callback and gives the pair value semantics: equals
 * compares both fields, hashCode combines them, and toString prints them under the label
 * CompletedWithCancellation.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CancellableResult {
    @FieldMarker2
    @Nullable
    public final Object result;
    @NonNull
    @FieldMarker2
    public final Function1 onCancellation;

    public CancellableResult(Object obj, Function1 cancelHandler) {
        this.result = obj;
        this.onCancellation = cancelHandler;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CancellableResult)) {
            return false;
        }
        CancellableResult cancellableResult = (CancellableResult) other;
        return Intrinsics.areEqual(this.result, cancellableResult.result) && Intrinsics.areEqual(this.onCancellation, cancellableResult.onCancellation);
    }

    @Override
    public int hashCode() {
        Object value = this.result;
        // Combines the two hashes as result hash times 31 plus callback hash, with a null result
        // counting as 0; e.g. result hash 2 and callback hash 5 give 67.
        return ((value == null ? 0 : value.hashCode()) * 31) + this.onCancellation.hashCode();
    }

    @Override
    public String toString() {
        return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ')';
    }
}
