/*
 * Filters raw emergency-crash log lines for the exporter, one line at a time. A line is parsed,
 * kept only if it is an APP_CRASH entry whose case or transaction ID matches, turned into a
 * redacted JSON key, and added to the crash bucket. The exporter hands an instance to a
 * line-by-line file reader, which calls invoke for each line.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.List;
import java.util.Set;

public final class CrashEntryCollector
        extends Lambda
        implements Function1 {

    final String caseId;
    final String transactionId;
    /**
     * Shared with the exporter, which fills it from the search results first, so a crash already
     * exported there is not added again.
     */
    final Set<String> seenKeys;
    final List<String> crashBucket;

    public CrashEntryCollector(
            String caseId,
            String transactionId,
            Set seenKeys,
            List crashBucket
    ) {
        super(1);

        this.caseId = caseId;
        this.transactionId = transactionId;
        this.seenKeys = seenKeys;
        this.crashBucket = crashBucket;
    }

    public final void collect(String line) {
        LogEntry entry = LogEntryJson.INSTANCE.parseEntry(line);
        if (entry == null) {
            return;
        }

        if (!Intrinsics.areEqual(entry.getEvent(), "APP_CRASH")) {
            return;
        }

        DiagnosticExporter exporter =
                DiagnosticExporter.INSTANCE;

        if (
                !DiagnosticExporter.matchesIds(
                        exporter,
                        entry,
                        caseId,
                        transactionId
                )
        ) {
            return;
        }

        String key =
                DiagnosticExporter.crashEntryKey(
                        exporter,
                        entry
                );

        // A null key means formatting threw, so the line is dropped.
        if (key == null) {
            return;
        }

        if (seenKeys.add(key)) {
            crashBucket.add(key);
        }
    }

    @Override
    public Object invoke(Object p1) {
        collect((String) p1);
        return Unit.INSTANCE;
    }
}
