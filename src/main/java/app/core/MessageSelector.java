/*
 * Exposes one shared one-argument Kotlin function returning a LogEntry's getAppVersion() value,
 * which UploadDiagnostics.firstValue scans for as the app-version fallback.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageSelector extends Lambda implements Function1 {
    public static final MessageSelector INSTANCE = new MessageSelector();

    public MessageSelector() {
        super(1);
    }

    public final String select(LogEntry entry) {
        return entry.getAppVersion();
    }

    @Override
    public Object invoke(Object o) {
        return select((LogEntry) o);
    }
}
