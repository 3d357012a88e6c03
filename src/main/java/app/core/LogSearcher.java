/*
 * Searches line-based log files for entries that match a case, transaction or database-row id,
 * under shared limits on characters read and entries returned. searchFiles and searchFilesLimited
 * delegate to searchInternal, which walks the files in the given order. It hands each file to
 * readMatchingLines along with what is left of both budgets, and that method parses each line with
 * LogEntryJson.parseEntry and filters with matchesEntry. Matches from one file are appended to the
 * shared list in reverse reading order. Failures never propagate: a read error ends that file
 * early, and any other error yields an empty result.
 */
package app.core;

import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class LogSearcher {

    @NonNull
    public static final LogSearcher INSTANCE;

    @NonNull
    private static final Charset charset;

    static {
        // Singleton; the static search methods reach the instance methods through INSTANCE.
        LogSearcher logSearcher = new LogSearcher();
        INSTANCE = logSearcher;
        // Every file is decoded as UTF-8 through this charset.
        charset = Charsets.UTF_8;
    }

    /**
     * Returns an empty, non-truncated result when there are no files, no non-blank search id, or
     * any Throwable escapes. truncated is set when a file stopped at a limit, when the entry cap
     * is reached, or when a budget is spent with files still left. exportedEntryCount always
     * equals entries.size().
     */
    public static final SearchResult searchInternal(List sortedFiles, SearchQuery query, long maxTotalBytes, int maxTotalEntries) {
        try {
            if (!sortedFiles.isEmpty() && INSTANCE.hasSearchTerms(query)) {
                List result = new ArrayList(64);
                int size = sortedFiles.size();
                boolean truncated = false;
                long totalBytes = 0;
                for (int i = 0; i < size; i++) {
                    // Checked before each file, so a budget spent by earlier files skips the rest
                    // and marks the result truncated.
                    if (totalBytes >= maxTotalBytes || result.size() >= maxTotalEntries) {
                        truncated = true;
                        break;
                    }
                    File file = (File) sortedFiles.get(i);
                    // Each file gets only the leftover budgets; for example with 1,500,000 in
                    // total and 1,200,000 used, the next file may read 300,000.
                    long remainingBytes = maxTotalBytes - totalBytes;
                    int remainingEntries = maxTotalEntries - result.size();
                    ReadOutcome outcome = INSTANCE.readMatchingLines(file, query, remainingBytes, remainingEntries, result);
                    totalBytes += outcome.getBytesRead();
                    if (outcome.isHitByteLimit() || outcome.isHitMatchLimit()) {
                        truncated = true;
                    }
                    if (result.size() >= maxTotalEntries) {
                        truncated = true;
                    }
                    if (i < CollectionsKt.getLastIndex(sortedFiles) && (totalBytes >= maxTotalBytes || result.size() >= maxTotalEntries)) {
                        truncated = true;
                    }
                }
                // Copies the working list so the returned result does not share the list that was
                // appended to.
                List entries = CollectionsKt.toList(result);
                return new SearchResult(entries, truncated, entries.size());
            }
            return new SearchResult(CollectionsKt.emptyList(), false, 0);
        } catch (Throwable e) {
            return new SearchResult(CollectionsKt.emptyList(), false, 0);
        }
    }

    /**
     * True when at least one of caseId, transactionId or dbRowId is non-null and not blank; a
     * query with no id returns nothing instead of scanning files.
     */
    public final boolean hasSearchTerms(SearchQuery query) {
        String transactionId;
        String caseId = query.getCaseId();
        if ((caseId == null || StringsKt.isBlank(caseId)) && ((transactionId = query.getTransactionId()) == null || StringsKt.isBlank(transactionId))) {
            String dbRowId = query.getDbRowId();
            if (dbRowId == null || StringsKt.isBlank(dbRowId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads file line by line until end of file, the byte budget or the match cap, appends matches
     * to outputToAppendTo and reports what it consumed. A missing path, a directory or a
     * non-positive budget returns a zero outcome without opening anything.
     */
    public final ReadOutcome readMatchingLines(File file, SearchQuery query, long maxBytes, int maxEntries, List outputToAppendTo) {
        if (!file.exists() || !file.isFile() || maxBytes <= 0 || maxEntries <= 0) {
            return new ReadOutcome(0L, false, false);
        }
        long bytesRead = 0;
        boolean hitByteLimit = false;
        boolean hitMatchLimit = false;
        List collected = new ArrayList(32);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), charset), 16384);
            int collectedCount = 0;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // A line costs its character count plus one for the line break, not its encoded
                // size; for example "abc" costs 4. A line that would exceed maxBytes is neither
                // counted nor parsed.
                long newBytesRead = bytesRead + (line.length() + 1);
                if (newBytesRead > maxBytes) {
                    hitByteLimit = true;
                    break;
                }
                bytesRead = newBytesRead;
                // Lines that do not parse to an entry are still charged against the byte budget.
                LogEntry entry = LogEntryJson.INSTANCE.parseEntry(line);
                if (entry != null && matchesEntry(entry, query)) {
                    collected.add(entry);
                    collectedCount++;
                    if (collectedCount >= maxEntries) {
                        hitMatchLimit = true;
                        break;
                    }
                }
            }
        } catch (Throwable e) {
            // A read or parse failure keeps the entries and count gathered so far but reports that
            // the match limit was not hit.
            hitMatchLimit = false;
        } finally {
            if (reader != null) {
                try {
                    // Close errors are ignored so they cannot discard the collected matches.
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }
        // Entries collected so far are appended newest first, also when reading stopped early
        if (!collected.isEmpty()) {
            int i = CollectionsKt.getLastIndex(collected);
            if (0 <= i) {
                while (true) {
                    // The next index is computed before adding, so index 0 is added and then the
                    // loop exits; for three entries the order appended is 2, 1, 0.
                    int idx = i + (-1);
                    outputToAppendTo.add(collected.get(i));
                    if (idx < 0) {
                        break;
                    }
                    i = idx;
                }
            }
        }
        return new ReadOutcome(bytesRead, hitByteLimit, hitMatchLimit);
    }

    /**
     * Returns true if any trimmed, non-blank query id matches. caseId is checked against the
     * entry's caseId or a message starting with "caseId=<id>", and transactionId only against the
     * entry's transactionId. dbRowId is checked against a message starting with "dbRowId=<id>" or
     * the entry's requestId. Comparisons are exact and case-sensitive, and a null message counts
     * as empty.
     */
    public final boolean matchesEntry(LogEntry entry, SearchQuery query) {
        String caseId = query.getCaseId();
        String trimmedCaseId = caseId == null ? null : StringsKt.trim(caseId).toString();
        // Null and whitespace-only ids both end up empty, and the length checks below skip empty
        // ids.
        if (trimmedCaseId == null) {
            trimmedCaseId = "";
        }
        String transactionId = query.getTransactionId();
        String trimmedTransactionId;
        if (transactionId == null) {
            trimmedTransactionId = null;
        } else {
            trimmedTransactionId = StringsKt.trim(transactionId).toString();
        }
        if (trimmedTransactionId == null) {
            trimmedTransactionId = "";
        }
        String dbRowId = query.getDbRowId();
        String trimmedDbRowId;
        if (dbRowId == null) {
            trimmedDbRowId = null;
        } else {
            trimmedDbRowId = StringsKt.trim(dbRowId).toString();
        }
        if (trimmedDbRowId == null) {
            trimmedDbRowId = "";
        }
        String message = entry.getMessage();
        if (message == null) {
            message = "";
        }
        if (trimmedCaseId.length() > 0) {
            if (Intrinsics.areEqual(trimmedCaseId, entry.getCaseId())) {
                return true;
            }
            // Only a message that begins with the key matches. For query " 42 ", "caseId=42 done"
            // matches, but "caseId=421" and "x caseId=42" do not.
            if (startsWithWholeId(message, "caseId=" + trimmedCaseId)) {
                return true;
            }
        }
        if (trimmedTransactionId.length() > 0 && Intrinsics.areEqual(trimmedTransactionId, entry.getTransactionId())) {
            return true;
        }
        if (trimmedDbRowId.length() > 0) {
            if (startsWithWholeId(message, "dbRowId=" + trimmedDbRowId)) {
                return true;
            }
            if (Intrinsics.areEqual(trimmedDbRowId, entry.getRequestId())) {
                return true;
            }
        }
        return false;
    }

    // True when message starts with prefix and the id in it ends right there.
    private static boolean startsWithWholeId(String message, String prefix) {
        // The prefix match is case-sensitive, as ignoreCase is false.
        if (!StringsKt.startsWith(message, prefix, false)) {
            return false;
        }
        if (message.length() == prefix.length()) {
            return true;
        }
        char next = message.charAt(prefix.length());
        // The id must end at a character that could not continue it. For prefix "dbRowId=7",
        // "dbRowId=7," passes while "dbRowId=7_b" and "dbRowId=7-1" fail.
        return !Character.isLetterOrDigit(next) && next != '-' && next != '_';
    }

    /**
     * Mask value 4 selects the default budget of 1,500,000 and mask value 8 the default of 200
     * entries; otherwise the passed values are used as given, and unused is ignored.
     */
    public static List searchFilesWithDefaults$default(List list, SearchQuery searchQuery, long maxTotalBytes, int maxTotalEntries, int mask, Object unused) {
        if ((mask & 4) != 0) {
            maxTotalBytes = 1500000L;
        }
        if ((mask & 8) != 0) {
            maxTotalEntries = 200;
        }
        return searchFilesLimited(list, searchQuery, maxTotalBytes, maxTotalEntries);
    }

    public static final List searchFiles(List list, SearchQuery searchQuery) {
        // Mask 12 sets both bits, so the zero arguments are replaced by both defaults.
        List entries = searchFilesWithDefaults$default(list, searchQuery, 0L, 0, 12, null);
        return entries;
    }

    public static final List searchFilesLimited(List list, SearchQuery searchQuery, long maxTotalBytes, int maxTotalEntries) {
        // Drops the truncation flag and count and returns only the entries.
        List entries = searchInternal(list, searchQuery, maxTotalBytes, maxTotalEntries).getEntries();
        return entries;
    }

    /**
     * Outcome of a search: matching entries in output order, whether limits cut the search short,
     * and the entry count.
     */
    public static final class SearchResult {
        @NonNull
        private final List<LogEntry> entries;
        public final boolean truncated;
        public final int exportedEntryCount;

        public SearchResult(List entries, boolean truncated, int exportedEntryCount) {
            this.entries = entries;
            this.truncated = truncated;
            this.exportedEntryCount = exportedEntryCount;
        }

        /**
         * Each set mask bit (1 entries, 2 truncated, 4 count) keeps this result's value instead of
         * the argument.
         */
        public static SearchResult copy$default(SearchResult result, List entries, boolean truncated, int exportedEntryCount, int mask, Object unused) {
            return result.copy((mask & 1) != 0 ? result.entries : entries, (mask & 2) != 0 ? result.truncated : truncated, (mask & 4) != 0 ? result.exportedEntryCount : exportedEntryCount);
        }

        public final SearchResult copy(List entries, boolean truncated, int exportedEntryCount) {
            return new SearchResult(entries, truncated, exportedEntryCount);
        }

        public final List getEntries() {
            return entries;
        }

        public final int getExportedEntryCount() {
            return exportedEntryCount;
        }

        public final boolean getTruncated() {
            return truncated;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SearchResult)) {
                return false;
            }
            SearchResult other = (SearchResult) o;
            if (!Intrinsics.areEqual(entries, other.entries)) {
                return false;
            }
            if (truncated != other.truncated) {
                return false;
            }
            return exportedEntryCount == other.exportedEntryCount;
        }

        @Override
        public int hashCode() {
            return (entries.hashCode() * 31 + Boolean.hashCode(truncated)) * 31 + exportedEntryCount;
        }

        @Override
        public String toString() {
            return "MatchResult(entries=" + entries + ", truncated=" + truncated + ", exportedEntryCount=" + exportedEntryCount + ")";
        }
    }

    /**
     * Search parameters; matchesEntry trims and compares the three ids, and equality and hashing
     * cover all four fields.
     */
    public static final class SearchQuery {
        @Nullable
        private final String caseId;
        @Nullable
        private final String transactionId;
        @Nullable
        private final String dbRowId;
        @Nullable
        private final String queueType;

        public SearchQuery(String caseId, String transactionId, String dbRowId, String queueType) {
            this.caseId = caseId;
            this.transactionId = transactionId;
            this.dbRowId = dbRowId;
            this.queueType = queueType;
        }

        public final String getCaseId() {
            return caseId;
        }

        public final String getDbRowId() {
            return dbRowId;
        }

        public final String getTransactionId() {
            return transactionId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SearchQuery)) {
                return false;
            }
            SearchQuery other = (SearchQuery) o;
            if (!Intrinsics.areEqual(caseId, other.caseId)) {
                return false;
            }
            if (!Intrinsics.areEqual(transactionId, other.transactionId)) {
                return false;
            }
            if (!Intrinsics.areEqual(dbRowId, other.dbRowId)) {
                return false;
            }
            if (!Intrinsics.areEqual(queueType, other.queueType)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31, using 0 for null fields, so equal queries
            // hash alike.
            int result = (caseId == null ? 0 : caseId.hashCode()) * 31;
            result = (result + (transactionId == null ? 0 : transactionId.hashCode())) * 31;
            result = (result + (dbRowId == null ? 0 : dbRowId.hashCode())) * 31;
            return result + (queueType != null ? queueType.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Query(caseId=" + caseId + ", transactionId=" + transactionId + ", dbRowId=" + dbRowId
                    + ", queueType=" + queueType + ")";
        }
    }

    /**
     * Per-file result of readMatchingLines: characters charged against the budget, and which
     * limit, if any, stopped the read.
     */
    public static final class ReadOutcome {
        /**
         * Sums characters plus one per line, only for lines accepted under the budget.
         */
        public final long bytesRead;
        public final boolean hitByteLimit;
        public final boolean hitMatchLimit;

        public ReadOutcome(long bytesRead, boolean hitByteLimit, boolean hitMatchLimit) {
            this.bytesRead = bytesRead;
            this.hitByteLimit = hitByteLimit;
            this.hitMatchLimit = hitMatchLimit;
        }

        public final long getBytesRead() {
            return bytesRead;
        }

        public final boolean isHitByteLimit() {
            return hitByteLimit;
        }

        public final boolean isHitMatchLimit() {
            return hitMatchLimit;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ReadOutcome)) {
                return false;
            }
            ReadOutcome other = (ReadOutcome) o;
            if (bytesRead != other.bytesRead) {
                return false;
            }
            if (hitByteLimit != other.hitByteLimit) {
                return false;
            }
            return hitMatchLimit == other.hitMatchLimit;
        }

        @Override
        public int hashCode() {
            return (Long.hashCode(bytesRead) * 31 + Boolean.hashCode(hitByteLimit)) * 31 + Boolean.hashCode(hitMatchLimit);
        }

        @Override
        public String toString() {
            return "ReadOutcome(bytesRead=" + bytesRead + ", hitByteLimit=" + hitByteLimit + ", hitMatchLimit=" + hitMatchLimit + ")";
        }
    }
}
