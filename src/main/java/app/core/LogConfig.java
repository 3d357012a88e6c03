/*
 * An immutable value of six limits: a long byte size, a file count, a minimum LogLevel, a queue
 * size and two character caps. Static directory and file names sit beside them. equals, hashCode
 * and toString cover the six instance limits but not the static names. The mask constructor lets a
 * caller give only some limits and take defaults for the rest before it delegates to the full
 * constructor.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.NonNull;

public final class LogConfig {
    @NonNull
    public static final String CRASH_DIR_NAME = "crash";
    @NonNull
    public static final String CRASH_FILE_NAME = "emergency-crash.log";
    @NonNull
    public static final String CRASH_MARKER_FILE_NAME = "last-crash.flag";
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    public static final String LOG_DIR_NAME = "diagnostics";
    @NonNull
    public static final String LOG_FILE_NAME = "app-diagnostics.log";
    /**
     * This is the byte limit per file; the default 524288 equals 512 × 1024.
     */
    public final long maxFileBytes;
    public final int maxFiles;
    /**
     * equals compares this field by reference, so two configs match only when they hold the same
     * LogLevel instance.
     */
    @NonNull
    private final LogLevel minLevel;
    public final int maxQueueSize;
    public final int maxMessageChars;
    public final int maxStackChars;

    /**
     * An empty holder. The DefaultConstructorMarker overload ignores its argument and exists only
     * to give a distinct signature.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogConfig)) {
            return false;
        }
        LogConfig logConfig = (LogConfig) obj;
        // Fields are compared in declaration order, and the first difference returns false.
        if (this.maxFileBytes != logConfig.maxFileBytes) {
            return false;
        }
        if (this.maxFiles != logConfig.maxFiles) {
            return false;
        }
        if (this.minLevel != logConfig.minLevel) {
            return false;
        }
        if (this.maxQueueSize != logConfig.maxQueueSize) {
            return false;
        }
        if (this.maxMessageChars != logConfig.maxMessageChars) {
            return false;
        }
        return this.maxStackChars == logConfig.maxStackChars;
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Long.hashCode mixes the two
        // 32-bit halves, so the default 524288 hashes to itself, and adding maxFiles gives 524288
        // * 31 + 4 = 16252932.
        return (((((((((Long.hashCode(this.maxFileBytes) * 31) + this.maxFiles) * 31) + this.minLevel.hashCode()) * 31) + this.maxQueueSize) * 31) + this.maxMessageChars) * 31) + this.maxStackChars;
    }

    public String toString() {
        return "LogConfig(maxFileBytes=" + this.maxFileBytes + ", maxFiles=" + this.maxFiles + ", minLevel=" + this.minLevel + ", maxQueueSize=" + this.maxQueueSize + ", maxMessageChars=" + this.maxMessageChars + ", maxStackChars=" + this.maxStackChars + ")";
    }

    /** The default limits: 512 KB files, 4 files, DEBUG and up, 512 queued lines, 12000/4000 chars. */
    public LogConfig() {
        this(524288, 4, LogLevel.DEBUG, 512, 12000, 4000);
    }

    /**
     * There are no range checks, so zero or negative limits are stored as given.
     */
    public LogConfig(long maxFileBytes, int maxFiles, LogLevel minLevel, int maxQueueSize, int maxMessageChars, int maxStackChars) {
        this.maxFileBytes = maxFileBytes;
        this.maxFiles = maxFiles;
        this.minLevel = minLevel;
        this.maxQueueSize = maxQueueSize;
        this.maxMessageChars = maxMessageChars;
        this.maxStackChars = maxStackChars;
    }

    public final long getMaxFileBytes() {
        return this.maxFileBytes;
    }

    public final int getMaxFiles() {
        return this.maxFiles;
    }

    @NonNull
    public final LogLevel getMinLevel() {
        return this.minLevel;
    }

    public final int getMaxQueueSize() {
        return this.maxQueueSize;
    }

    public final int getMaxMessageChars() {
        return this.maxMessageChars;
    }

    public final int getMaxStackChars() {
        return this.maxStackChars;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public LogConfig(long maxFileBytes, int maxFiles, LogLevel minLevel, int maxQueueSize, int maxMessageChars, int maxStackChars, int mask, DefaultConstructorMarker marker) {
        // Defaults are 524288 bytes, 4 files, DEBUG, 512, 12000 and 4000 chars; e.g. mask = 3
        // replaces only maxFileBytes and maxFiles and keeps the other four arguments.
        this((mask & 1) != 0 ? 524288 : maxFileBytes, (mask & 2) != 0 ? 4 : maxFiles, (mask & 4) != 0 ? LogLevel.DEBUG : minLevel, (mask & 8) != 0 ? 512 : maxQueueSize, (mask & 16) != 0 ? 12000 : maxMessageChars, (mask & 32) != 0 ? 4000 : maxStackChars);
    }

}
