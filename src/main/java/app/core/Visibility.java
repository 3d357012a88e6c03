/*
 * Four visibility constants, with an EnumEntries list built once from values() and returned by
 * getEntries.
 */
package app.core;

import androidx.annotation.NonNull;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
