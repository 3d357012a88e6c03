/*
 * Exposes one shared one-argument Kotlin function that parses a LogEntry message into key=value
 * tokens and returns its dbRowId token, or null when absent.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DbRowIdSelector extends Lambda implements Function1 {
    public static final DbRowIdSelector INSTANCE = new DbRowIdSelector();

    public DbRowIdSelector() {
        super(1);
    }

    public final String select(LogEntry entry) {
        return UploadDiagnostics.INSTANCE.parseTokens(entry.getMessage()).get("dbRowId");
    }

    @Override
    public Object invoke(Object o) {
        return select((LogEntry) o);
    }
}
