package app.core;

import androidx.annotation.NonNull;

public enum Severity2 {
    WARNING,
    ERROR,
    HIDDEN;

    /**
     * Built once from values(), so getEntries always returns the same instance.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
