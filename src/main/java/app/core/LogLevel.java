package app.core;

/** Severity of a diagnostic log entry, lowest first. */
public enum LogLevel {
    DEBUG, INFO, WARN, ERROR, FATAL;

    public boolean isAtLeast(LogLevel other) {
        return ordinal() >= other.ordinal();
    }
}
