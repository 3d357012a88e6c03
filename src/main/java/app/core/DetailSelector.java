/*
 * Exposes one shared one-argument Kotlin function returning a LogEntry's getCaseId() value, which
 * UploadDiagnostics.firstValue scans for as the case-id fallback.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DetailSelector extends Lambda implements Function1 {
    public static final DetailSelector INSTANCE = new DetailSelector();

    public DetailSelector() {
        super(1);
    }

    public final String select(LogEntry entry) {
        return entry.getCaseId();
    }

    @Override
    public Object invoke(Object o) {
        return select((LogEntry) o);
    }
}
