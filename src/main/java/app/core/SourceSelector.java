/*
 * Exposes one shared one-argument Kotlin function returning a LogEntry's getTransactionId() value,
 * which UploadDiagnostics.firstValue scans for as the final record-id fallback.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SourceSelector extends Lambda implements Function1 {
    public static final SourceSelector INSTANCE = new SourceSelector();

    public SourceSelector() {
        super(1);
    }

    public final String select(LogEntry entry) {
        return entry.getTransactionId();
    }

    @Override
    public Object invoke(Object o) {
        return select((LogEntry) o);
    }
}
