/*
 * Exposes one shared one-argument Kotlin function returning a LogEntry's getRequestId() value,
 * which UploadDiagnostics.firstValue scans for first when resolving the request id.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RequestIdSelector extends Lambda implements Function1 {
    public static final RequestIdSelector INSTANCE = new RequestIdSelector();

    public RequestIdSelector() {
        super(1);
    }

    public final String select(LogEntry entry) {
        return entry.getRequestId();
    }

    @Override
    public Object invoke(Object o) {
        return select((LogEntry) o);
    }
}
