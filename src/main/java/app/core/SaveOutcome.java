package app.core;

/**
 * What a queue save that threw still achieved: the row counts as saved only when the insert
 * returned a positive row id and was confirmed before the exception.
 */
public final class SaveOutcome {

    private SaveOutcome() {
    }

    public static final class Outcome {
        final boolean saved;
        final String reason;

        Outcome(boolean saved, String reason) {
            this.saved = saved;
            this.reason = reason;
        }
    }

    public static Outcome create(Long rowId, boolean exceptionOccurred, boolean insertSucceeded) {
        boolean saved = rowId != null && rowId > 0 && insertSucceeded;
        return new Outcome(saved, saved ? "QUEUE_ALREADY_SAVED" : (exceptionOccurred ? "EXCEPTION" : "DB_INSERT_FAILED"));
    }

    public static boolean isSaved(Outcome outcome) {
        return outcome != null && outcome.saved;
    }

    public static String getReason(Outcome outcome) {
        return outcome == null ? "EXCEPTION" : outcome.reason;
    }
}
