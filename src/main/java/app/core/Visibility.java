package app.core;

import androidx.annotation.NonNull;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;
    
    /**
     * Built once from values(), so getEntries always returns this same instance.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.create(values());

    @NonNull
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
