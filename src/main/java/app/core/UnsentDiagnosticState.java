/*
 * Records diagnostic details for an item whose status is UNSENT, as an immutable value whose
 * fields are all text except the available flag, with NOT_AVAILABLE standing in for any unknown
 * entry. The nested Factory, reached through the static Companion and the static shortcuts at the
 * bottom, builds three kinds of state: a crash state, an image-check state, and an unavailable
 * state that carries a message. The long constructor and copyDefault both take bit masks. The
 * masks choose which fields fall back to a default, or to a base state's value. This is why the
 * factory methods pass null for every field they leave to a mask. ImageFileSnapshot carries the
 * four image fields, built either from a File on disk or from stored text, and withImageSnapshot
 * copies them into an existing state.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Locale;

/**
 * Instances are immutable: every field is final, and the only way to change one is to build a new
 * state through copy, copyDefault or withImageSnapshot. Equality and hashing cover every field, so
 * two states built from the same inputs compare equal.
 */
public final class UnsentDiagnosticState {
    /**
     * Placeholder for any text field whose value is unknown. The mask constructors default most
     * fields to it, firstAvailable treats it like null or blank, and snapshotOfValues skips it
     * when reading stored image text.
     */
    @NonNull
    public static final String NOT_AVAILABLE = "NOT_AVAILABLE";

    /**
     * These three status values are the ones snapshotOfFile and snapshotOfValues write into
     * imageFileStatus. fromImageSnapshot reads EMPTY and MISSING to set the failure stage and
     * reason, while AVAILABLE, like NOT_AVAILABLE, leaves both at NOT_AVAILABLE.
     */
    @NonNull
    public static final String IMAGE_STATUS_AVAILABLE = "AVAILABLE";
    @NonNull
    public static final String IMAGE_STATUS_EMPTY = "EMPTY_0_BYTES";
    @NonNull
    public static final String IMAGE_STATUS_MISSING = "MISSING";

    /**
     * True for states made by fromCrash and fromImageSnapshot, and false for those made by
     * withMessage and empty. withImageSnapshot keeps the base state's value, because its mask sets
     * bit 0x1 and so the false it passes is dropped.
     */
    public final boolean available;
    @NonNull
    private final String caseId;
    @NonNull
    private final String transactionId;
    @NonNull
    private final String queueType;
    /**
     * Every Factory-built state holds UNSENT here. fromCrash passes it directly, and the masks of
     * fromImageSnapshot and withMessage both set bit 0x10, whose default is UNSENT rather than
     * NOT_AVAILABLE.
     */
    @NonNull
    private final String unsentStatus;
    /**
     * Names the event that produced the state: APP_CRASH from fromCrash,
     * UNSENT_IMAGE_STATUS_CHECKED from fromImageSnapshot, and NOT_AVAILABLE from withMessage.
     */
    @NonNull
    private final String lastKnownEvent;
    /**
     * fromCrash fills this with the crash time, so it matches lastCrashTime. The other factory
     * methods leave it at NOT_AVAILABLE through bit 0x40 of their masks.
     */
    @NonNull
    private final String lastAttemptTime;
    /**
     * No factory method fills lastApiName, lastHttpStatus, lastAppResponseCode or retryCount. Each
     * passes null and sets bits 0x80 to 0x400, so these fields read NOT_AVAILABLE unless a caller
     * sets them through the full constructor or copy.
     */
    @NonNull
    private final String lastApiName;
    @NonNull
    private final String lastHttpStatus;
    @NonNull
    private final String lastAppResponseCode;
    @NonNull
    private final String retryCount;
    /**
     * CRASH from fromCrash, IMAGE_UPLOAD from fromImageSnapshot when the image is empty or
     * missing, and NOT_AVAILABLE otherwise.
     */
    @NonNull
    private final String failureStage;
    /**
     * Pairs with failureStage: UNCAUGHT_EXCEPTION for a crash, LOCAL_FILE_EMPTY or
     * LOCAL_FILE_MISSING for an image problem, and NOT_AVAILABLE otherwise.
     */
    @NonNull
    private final String failureReason;
    /**
     * fromCrash copies the normalized transaction ID here, so a crash state's diagnostic ID equals
     * its transaction ID. The other factory methods default it to NOT_AVAILABLE.
     */
    @NonNull
    private final String diagnosticId;
    @NonNull
    private final String appVersion;
    @NonNull
    private final String dbRowId;
    /**
     * serverAccepted through sanitizedResponseJson are left to the masks by fromCrash,
     * fromImageSnapshot and withMessage, which all set every bit from 0x10000 up for them. Only
     * the full constructor and copy can give these fields other values.
     */
    @NonNull
    private final String serverAccepted;
    @NonNull
    private final String localCleanup;
    @NonNull
    private final String requestId;
    @NonNull
    private final String durationMs;
    @NonNull
    private final String requestPayloadLength;
    @NonNull
    private final String responsePayloadLength;
    @NonNull
    private final String requestBodyTruncated;
    @NonNull
    private final String responseBodyTruncated;
    @NonNull
    private final String httpMethod;
    @NonNull
    private final String apiAttempt;
    @NonNull
    private final String sanitizedRequestJson;
    @NonNull
    private final String sanitizedResponseJson;
    /**
     * The four image fields mirror ImageFileSnapshot. Among the factory paths, they get real
     * values only through withImageSnapshot; fromCrash and withMessage leave them at
     * NOT_AVAILABLE.
     */
    @NonNull
    private final String imageAvailable;
    @NonNull
    private final String imageFileExists;
    @NonNull
    private final String imageFileSize;
    @NonNull
    private final String imageFileStatus;
    /**
     * YES for a crash state. Every other factory state gets NO, which is the default for bit 0x1
     * of the second mask, rather than NOT_AVAILABLE.
     */
    @NonNull
    private final String crashDetected;
    /**
     * lastCrashTime, crashModule and crashException come straight from fromCrash, with null turned
     * into NOT_AVAILABLE but blank text kept. States from the other factory methods hold
     * NOT_AVAILABLE here.
     */
    @NonNull
    private final String lastCrashTime;
    @NonNull
    private final String crashModule;
    @NonNull
    private final String crashException;
    /**
     * The only field allowed to be null. It is null in crash and image states, and it carries the
     * text given to withMessage when available is false.
     */
    @Nullable
    private final String unavailableMessage;

    public boolean getAvailable() {
        return available;
    }

    @NonNull
    public String getCaseId() {
        return caseId;
    }

    @NonNull
    public String getTransactionId() {
        return transactionId;
    }

    @NonNull
    public String getQueueType() {
        return queueType;
    }

    @NonNull
    public String getUnsentStatus() {
        return unsentStatus;
    }

    @NonNull
    public String getLastKnownEvent() {
        return lastKnownEvent;
    }

    @NonNull
    public String getLastAttemptTime() {
        return lastAttemptTime;
    }

    @NonNull
    public String getLastApiName() {
        return lastApiName;
    }

    @NonNull
    public String getLastHttpStatus() {
        return lastHttpStatus;
    }

    @NonNull
    public String getLastAppResponseCode() {
        return lastAppResponseCode;
    }

    @NonNull
    public String getRetryCount() {
        return retryCount;
    }

    @NonNull
    public String getFailureStage() {
        return failureStage;
    }

    @NonNull
    public String getFailureReason() {
        return failureReason;
    }

    @NonNull
    public String getDiagnosticId() {
        return diagnosticId;
    }

    @NonNull
    public String getAppVersion() {
        return appVersion;
    }

    @NonNull
    public String getDbRowId() {
        return dbRowId;
    }

    @NonNull
    public String getServerAccepted() {
        return serverAccepted;
    }

    @NonNull
    public String getLocalCleanup() {
        return localCleanup;
    }

    /**
     * Factory-built states never return null from these getters: every null the factory methods
     * pass for these fields is masked to NOT_AVAILABLE or replaced by the snapshot text.
     */
    public String getRequestId() { return requestId; }

    public String getDurationMs() { return durationMs; }

    public String getRequestPayloadLength() { return requestPayloadLength; }

    public String getResponsePayloadLength() { return responsePayloadLength; }

    public String getRequestBodyTruncated() { return requestBodyTruncated; }

    public String getResponseBodyTruncated() { return responseBodyTruncated; }

    public String getHttpMethod() { return httpMethod; }

    public String getApiAttempt() { return apiAttempt; }

    public String getSanitizedRequestJson() { return sanitizedRequestJson; }

    public String getSanitizedResponseJson() { return sanitizedResponseJson; }

    public String getImageAvailable() { return imageAvailable; }

    public String getImageFileExists() { return imageFileExists; }

    public String getImageFileSize() { return imageFileSize; }

    public String getImageFileStatus() { return imageFileStatus; }

    @NonNull
    public String getCrashDetected() {
        return crashDetected;
    }

    @NonNull
    public String getLastCrashTime() {
        return lastCrashTime;
    }

    @NonNull
    public String getCrashModule() {
        return crashModule;
    }

    @NonNull
    public String getCrashException() {
        return crashException;
    }

    @Nullable
    public String getUnavailableMessage() {
        return unavailableMessage;
    }

    /**
     * Holds the builders. It keeps no state, so the one shared Companion instance serves every
     * caller.
     */
    public static final class Factory{
        /**
         * Builds the same empty Factory as the no-argument form; the Companion field is created
         * through this form with a null argument.
         */
        public Factory(ConstructorMarker marker) {
            this();
        }

        public Factory() {
        }

        // Returns the first value that is neither null, blank nor NOT_AVAILABLE.
        @Nullable
        public String firstAvailable(@Nullable String... values) {
            // Checks the values in order and stops at the first that passes. For example, (null, "
            // ", NOT_AVAILABLE, "42") returns 42. If every value is skipped, or none is given, the
            // result is null.
            for (String v : values) {
                if (v != null && !StringsKt.isBlank(v) && !Intrinsics.areEqual(v, NOT_AVAILABLE)) {
                    return v;
                }
            }
            return null;
        }

        /**
         * Builds an available crash state. Each ID is normalized, the crash time doubles as the
         * last attempt time, the failure stage and reason are CRASH and UNCAUGHT_EXCEPTION, and
         * crashDetected is YES. Image, request and response fields are left to the mask and read
         * NOT_AVAILABLE.
         */
        @NonNull
        public UnsentDiagnosticState fromCrash(
                @Nullable String caseId,
                @Nullable String transactionId,
                @Nullable String queueType,
                @Nullable String dbRowId,
                @Nullable String appVersion,
                @Nullable String crashTime,
                @Nullable String crashModule,
                @Nullable String crashException
        ) {
            // Null or blank text becomes NOT_AVAILABLE for the case ID, queue type, app version
            // and row ID, so those fields are never blank in the result. For example, a caseId of
            // three spaces is stored as NOT_AVAILABLE.
            String safeCaseId = caseId == null || StringsKt.isBlank(caseId) ? NOT_AVAILABLE : caseId;
            // The transaction ID check also lists NOT_AVAILABLE, so the result is either a
            // non-blank ID or NOT_AVAILABLE.
            String safeTransactionId = transactionId == null || StringsKt.isBlank(transactionId)
                || Intrinsics.areEqual(transactionId, NOT_AVAILABLE) ? NOT_AVAILABLE : transactionId;
            // The crash state's diagnostic ID is the normalized transaction ID, so a null
            // transaction ID gives NOT_AVAILABLE in both fields.
            String safeDiagnosticId = safeTransactionId;
            String safeQueueType = queueType == null || StringsKt.isBlank(queueType) ? NOT_AVAILABLE : queueType;
            String safeAppVersion = appVersion == null || StringsKt.isBlank(appVersion) ? NOT_AVAILABLE : appVersion;
            String safeDbRowId = dbRowId == null || StringsKt.isBlank(dbRowId) ? NOT_AVAILABLE : dbRowId;
            // The three crash values are checked only for null. Unlike the IDs above, an empty or
            // blank crash time, module or exception is stored as given.
            String safeCrashTime = crashTime == null ? NOT_AVAILABLE : crashTime;
            String safeCrashModule = crashModule == null ? NOT_AVAILABLE : crashModule;
            String safeCrashException = crashException == null ? NOT_AVAILABLE : crashException;
            // -63616 is 0xFFFF0780. It defaults lastApiName through retryCount (bits 0x80 to
            // 0x400) and every field from serverAccepted on (0x10000 up). The IDs, queue type,
            // status, event, attempt time, failure stage and reason, app version and row ID come
            // from the arguments. The second mask, 16 (0x10), defaults only unavailableMessage, to
            // null, so the crash fields come from the arguments, a null one becoming NOT_AVAILABLE.
            return new UnsentDiagnosticState(
                true,
                safeCaseId,
                safeTransactionId,
                safeQueueType,
                "UNSENT",
                "APP_CRASH",
                safeCrashTime,
                null,
                null,
                null,
                null,
                "CRASH",
                "UNCAUGHT_EXCEPTION",
                safeDiagnosticId,
                safeAppVersion,
                safeDbRowId,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                "YES",
                safeCrashTime,
                safeCrashModule,
                safeCrashException,
                null,
                -63616,
                16,
                null
            );
        }

        /**
         * Builds an available image-check state with queue type FILE, event
         * UNSENT_IMAGE_STATUS_CHECKED and crashDetected NO, and chooses the failure stage and
         * reason from the snapshot status. The state then passes through withImageSnapshot, which
         * copies the four snapshot fields in and keeps all others.
         */
        @NonNull
        public UnsentDiagnosticState fromImageSnapshot(
            @Nullable String caseId,
            @Nullable String dbRowId,
            @NonNull ImageFileSnapshot snapshot
        ) {
            // Same null-or-blank rule as fromCrash: either ID becomes NOT_AVAILABLE when it is
            // null or blank.
            String safeCaseId = caseId == null || StringsKt.isBlank(caseId) ? NOT_AVAILABLE : caseId;
            String safeDbRowId = dbRowId == null || StringsKt.isBlank(dbRowId) ? NOT_AVAILABLE : dbRowId;
            // Only EMPTY_0_BYTES and MISSING count as a problem. A snapshot status of AVAILABLE or
            // NOT_AVAILABLE sets no failure stage.
            boolean imageProblem = Intrinsics.areEqual(snapshot.getImageFileStatus(), IMAGE_STATUS_EMPTY)
                || Intrinsics.areEqual(snapshot.getImageFileStatus(), IMAGE_STATUS_MISSING);
            String failureStage = imageProblem ? "IMAGE_UPLOAD" : NOT_AVAILABLE;
            // Example: a snapshot from a zero-length file has status EMPTY_0_BYTES, giving stage
            // IMAGE_UPLOAD and reason LOCAL_FILE_EMPTY. A missing file gives IMAGE_UPLOAD and
            // LOCAL_FILE_MISSING.
            String failureReason = Intrinsics.areEqual(snapshot.getImageFileStatus(), IMAGE_STATUS_EMPTY)
                ? "LOCAL_FILE_EMPTY"
                : Intrinsics.areEqual(snapshot.getImageFileStatus(), IMAGE_STATUS_MISSING)
                ? "LOCAL_FILE_MISSING" : NOT_AVAILABLE;
            // The mask -38956 is 0xFFFF67D4. Its set bits default transactionId, lastAttemptTime,
            // lastApiName through retryCount, diagnosticId, appVersion and every field from
            // serverAccepted up, and they turn the null unsentStatus into UNSENT. The case ID,
            // queue type, event, failure stage and reason, and row ID come from the arguments. The
            // second mask, 31, defaults all five crash and message fields, giving crashDetected NO
            // and unavailableMessage null. withImageSnapshot then overwrites the image fields
            // defaulted here.
            return new UnsentDiagnosticState(
                true,
                safeCaseId,
                null,
                "FILE",
                null,
                "UNSENT_IMAGE_STATUS_CHECKED",
                null,
                null,
                null,
                null,
                null,
                failureStage,
                failureReason,
                null,
                null,
                safeDbRowId,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                -38956,
                31,
                null
            ).withImageSnapshot(snapshot);
        }

        /**
         * Reads the file on disk and reports it as four text fields: an availability flag, whether
         * the file exists, its size with a bytes suffix, and one of the image status constants.
         * Any Throwable during the checks yields a snapshot with every field NOT_AVAILABLE instead
         * of reaching the caller.
         */
        public ImageFileSnapshot snapshotOfFile(@Nullable File imageFile) {
            try {
                // A null file and a file that does not exist give the same MISSING snapshot, so
                // the result does not tell the two apart.
                if (imageFile == null) {
                    return new ImageFileSnapshot(
                        "NO",
                        "false",
                        NOT_AVAILABLE,
                        IMAGE_STATUS_MISSING
                    );
                }
                if (!imageFile.exists()) {
                    return new ImageFileSnapshot(
                        "NO",
                        "false",
                        NOT_AVAILABLE,
                        IMAGE_STATUS_MISSING
                    );
                }
                // A length of zero or below counts as empty. The file does exist, so
                // imageFileExists is true while imageAvailable is NO.
                long size = imageFile.length();
                if (size <= 0) {
                    return new ImageFileSnapshot(
                        "NO",
                        "true",
                        "0 bytes",
                        IMAGE_STATUS_EMPTY
                    );
                }
                // Example: a 2048-byte file gives YES, true, "2048 bytes" and AVAILABLE.
                // snapshotOfValues reads that size text back by dropping the " bytes" suffix.
                return new ImageFileSnapshot(
                    "YES",
                    "true",
                    size + " bytes",
                    IMAGE_STATUS_AVAILABLE
                );
            } catch (Throwable t) {
                // This fallback holds no image status constant, so fromImageSnapshot sets no
                // failure stage for it.
                return new ImageFileSnapshot(NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE);
            }
        }

        /**
         * Rebuilds a snapshot from four stored text values and maps them onto the same four
         * outcomes snapshotOfFile can produce: missing, empty, available, or all NOT_AVAILABLE.
         * The checks below run in a fixed order, and the first that matches decides the result, so
         * reordering them changes which outcome wins.
         */
        public ImageFileSnapshot snapshotOfValues(
            @Nullable String imageAvailable,
            @Nullable String imageFileExists,
            @Nullable String imageFileSize,
            @Nullable String imageFileStatus
        ) {
            // Turns stored text back into a snapshot. The flag comes from imageFileExists, or else
            // from imageAvailable. The size comes from imageFileSize, or else from
            // imageFileStatus. In both cases null, blank and NOT_AVAILABLE entries are skipped.
            try {
                String availableValue = firstAvailable(imageFileExists, imageAvailable);
                // When the size is missing, the status text is tried instead. A status constant
                // such as MISSING does not parse as a number, so in that case the size stays
                // unknown.
                String sizeValue = firstAvailable(imageFileSize, imageFileStatus);
                Boolean availableFlag = null;
                if (availableValue != null) {
                    // Only true, false or YES, in any letter case, sets the flag, YES meaning true.
                    // Any other text, such as NO, leaves the flag unknown.
                    String normalized = availableValue.toLowerCase(Locale.ROOT);
                    if (Intrinsics.areEqual(normalized, "true") || Intrinsics.areEqual(normalized, "yes")) {
                        availableFlag = true;
                    } else if (Intrinsics.areEqual(normalized, "false")) {
                        availableFlag = false;
                    }
                }
                Long sizeValueLong = null;
                if (sizeValue != null) {
                    // removeSuffix drops a trailing " bytes" if one is present, and toLongOrNull
                    // returns null for anything that is not a whole number. Examples: "2048 bytes"
                    // gives 2048, "0 bytes" gives 0, "-1" gives -1, and "MISSING" gives null.
                    sizeValueLong = StringsKt.toLongOrNull(StringsKt.removeSuffix(sizeValue, " bytes"));
                }
                // A false flag, or a stored size of -1, means missing whatever the other values
                // say. For example, ("NO", "false", "0 bytes", EMPTY_0_BYTES) is reported as
                // MISSING, not EMPTY, because this check runs first.
                if (Intrinsics.areEqual(availableFlag, false) || (sizeValueLong != null && sizeValueLong == -1L)) {
                    return new ImageFileSnapshot("NO", "false", NOT_AVAILABLE, IMAGE_STATUS_MISSING);
                }
                // A file known to exist with size 0 is empty. This matches what snapshotOfFile
                // writes for a zero-length file, so that output reads back unchanged.
                if (Intrinsics.areEqual(availableFlag, true) && sizeValueLong != null && sizeValueLong == 0L) {
                    return new ImageFileSnapshot("NO", "true", "0 bytes", IMAGE_STATUS_EMPTY);
                }
                // A size of 0 with no usable flag is also taken as empty. The false and true cases
                // have already returned above, so here the flag is unknown and the exists text
                // comes out as true.
                if (sizeValueLong != null && sizeValueLong == 0L) {
                    String normalizedExisting = availableFlag == null ? "true" : String.valueOf(availableFlag);
                    return new ImageFileSnapshot("NO", normalizedExisting, "0 bytes", IMAGE_STATUS_EMPTY);
                }
                // A file known to exist with a positive size gets its size written back in the
                // same "N bytes" form, so "2048" and "2048 bytes" both give "2048 bytes".
                if (Intrinsics.areEqual(availableFlag, true) && sizeValueLong != null && sizeValueLong > 0L) {
                    return new ImageFileSnapshot(
                        "YES",
                        "true",
                        sizeValueLong + " bytes",
                        IMAGE_STATUS_AVAILABLE
                    );
                }
                // A file known to exist with no usable size, or with a negative size other than
                // -1, is still reported as AVAILABLE, with the size NOT_AVAILABLE.
                if (Intrinsics.areEqual(availableFlag, true)) {
                    return new ImageFileSnapshot("YES", "true", NOT_AVAILABLE, IMAGE_STATUS_AVAILABLE);
                }
                // A positive size with no usable flag is enough to treat the image as available.
                // For example, (null, null, "512", null) gives YES, true, "512 bytes", AVAILABLE.
                // A NO in imageAvailable alone also lands here, since NO does not set the flag.
                if (sizeValueLong != null && sizeValueLong > 0L) {
                    return new ImageFileSnapshot(
                        "YES",
                        "true",
                        sizeValueLong + " bytes",
                        IMAGE_STATUS_AVAILABLE
                    );
                }
                // Reached when nothing usable was found, for example when all four inputs are
                // null, blank or NOT_AVAILABLE, or when the flag text is NO and there is no size.
                return new ImageFileSnapshot(NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE);
            } catch (Throwable t) {
                // Any failure while parsing gives the same all-NOT_AVAILABLE snapshot as the
                // fallback above.
                return new ImageFileSnapshot(NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE);
            }
        }

        /**
         * Returns an unavailable state with a fixed message; withMessage sets the other field
         * values.
         */
        public UnsentDiagnosticState empty() {
            return withMessage("Diagnostic information is not available for this record.");
        }

        /**
         * Builds an unavailable state with available false. Mask -2 is 0xFFFFFFFE, every bit but
         * 0x1, so all text fields from caseId to imageFileStatus take their defaults:
         * NOT_AVAILABLE, except unsentStatus, which becomes UNSENT. Mask 15 sets crashDetected to
         * NO and the three crash fields to NOT_AVAILABLE but leaves bit 0x10 clear, so
         * unavailableMessage holds the given text.
         */
        public UnsentDiagnosticState withMessage(@NonNull String message) {
            return new UnsentDiagnosticState(
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                message,
                -2,
                15,
                null
            );
        }
    }

    /**
     * Stores each argument exactly as given, with no defaults. The bit-mask constructor and copy
     * both end here. Callers of this form must supply every field except unavailableMessage,
     * because hashCode calls hashCode on each of the others.
     */
    public UnsentDiagnosticState(
        boolean available,
        @NonNull String caseId,
        @NonNull String transactionId,
        @NonNull String queueType,
        @NonNull String unsentStatus,
        @NonNull String lastKnownEvent,
        @NonNull String lastAttemptTime,
        @NonNull String lastApiName,
        @NonNull String lastHttpStatus,
        @NonNull String lastAppResponseCode,
        @NonNull String retryCount,
        @NonNull String failureStage,
        @NonNull String failureReason,
        @NonNull String diagnosticId,
        @NonNull String appVersion,
        @NonNull String dbRowId,
        @NonNull String serverAccepted,
        @NonNull String localCleanup,
        String requestId,
        String durationMs,
        String requestPayloadLength,
        String responsePayloadLength,
        String requestBodyTruncated,
        String responseBodyTruncated,
        String httpMethod,
        String apiAttempt,
        String sanitizedRequestJson,
        String sanitizedResponseJson,
        String imageAvailable,
        String imageFileExists,
        String imageFileSize,
        String imageFileStatus,
        @NonNull String crashDetected,
        @NonNull String lastCrashTime,
        @NonNull String crashModule,
        @NonNull String crashException,
        @Nullable String unavailableMessage
    ) {
        this.available = available;
        this.caseId = caseId;
        this.transactionId = transactionId;
        this.queueType = queueType;
        this.unsentStatus = unsentStatus;
        this.lastKnownEvent = lastKnownEvent;
        this.lastAttemptTime = lastAttemptTime;
        this.lastApiName = lastApiName;
        this.lastHttpStatus = lastHttpStatus;
        this.lastAppResponseCode = lastAppResponseCode;
        this.retryCount = retryCount;
        this.failureStage = failureStage;
        this.failureReason = failureReason;
        this.diagnosticId = diagnosticId;
        this.appVersion = appVersion;
        this.dbRowId = dbRowId;
        this.serverAccepted = serverAccepted;
        this.localCleanup = localCleanup;
        this.requestId = requestId;
        this.durationMs = durationMs;
        this.requestPayloadLength = requestPayloadLength;
        this.responsePayloadLength = responsePayloadLength;
        this.requestBodyTruncated = requestBodyTruncated;
        this.responseBodyTruncated = responseBodyTruncated;
        this.httpMethod = httpMethod;
        this.apiAttempt = apiAttempt;
        this.sanitizedRequestJson = sanitizedRequestJson;
        this.sanitizedResponseJson = sanitizedResponseJson;
        this.imageAvailable = imageAvailable;
        this.imageFileExists = imageFileExists;
        this.imageFileSize = imageFileSize;
        this.imageFileStatus = imageFileStatus;
        this.crashDetected = crashDetected;
        this.lastCrashTime = lastCrashTime;
        this.crashModule = crashModule;
        this.crashException = crashException;
        this.unavailableMessage = unavailableMessage;
    }

    // Each bit set in the masks replaces the matching argument with its default value.
    public UnsentDiagnosticState(
        boolean available,
        String caseId,
        String transactionId,
        String queueType,
        String unsentStatus,
        String lastKnownEvent,
        String lastAttemptTime,
        String lastApiName,
        String lastHttpStatus,
        String lastAppResponseCode,
        String retryCount,
        String failureStage,
        String failureReason,
        String diagnosticId,
        String appVersion,
        String dbRowId,
        String serverAccepted,
        String localCleanup,
        String requestId,
        String durationMs,
        String requestPayloadLength,
        String responsePayloadLength,
        String requestBodyTruncated,
        String responseBodyTruncated,
        String httpMethod,
        String apiAttempt,
        String sanitizedRequestJson,
        String sanitizedResponseJson,
        String imageAvailable,
        String imageFileExists,
        String imageFileSize,
        String imageFileStatus,
        String crashDetected,
        String lastCrashTime,
        String crashModule,
        String crashException,
        String unavailableMessage,
        int defaultsMask,
        int moreDefaultsMask,
        ConstructorMarker marker
    ) {
        // No bit tests available, so the fields start at bit 0x2 for caseId and double per field
        // up to 0x80000000 for imageFileStatus; the second mask covers the last five fields from
        // 0x1. Defaults are NOT_AVAILABLE, except UNSENT for unsentStatus, NO for crashDetected
        // and null for unavailableMessage.
        this(
            available,
            (defaultsMask & 0x2) != 0 ? NOT_AVAILABLE : caseId,
            (defaultsMask & 0x4) != 0 ? NOT_AVAILABLE : transactionId,
            (defaultsMask & 0x8) != 0 ? NOT_AVAILABLE : queueType,
            (defaultsMask & 0x10) != 0 ? "UNSENT" : unsentStatus,
            (defaultsMask & 0x20) != 0 ? NOT_AVAILABLE : lastKnownEvent,
            (defaultsMask & 0x40) != 0 ? NOT_AVAILABLE : lastAttemptTime,
            (defaultsMask & 0x80) != 0 ? NOT_AVAILABLE : lastApiName,
            (defaultsMask & 0x100) != 0 ? NOT_AVAILABLE : lastHttpStatus,
            (defaultsMask & 0x200) != 0 ? NOT_AVAILABLE : lastAppResponseCode,
            (defaultsMask & 0x400) != 0 ? NOT_AVAILABLE : retryCount,
            (defaultsMask & 0x800) != 0 ? NOT_AVAILABLE : failureStage,
            (defaultsMask & 0x1000) != 0 ? NOT_AVAILABLE : failureReason,
            (defaultsMask & 0x2000) != 0 ? NOT_AVAILABLE : diagnosticId,
            (defaultsMask & 0x4000) != 0 ? NOT_AVAILABLE : appVersion,
            (defaultsMask & 0x8000) != 0 ? NOT_AVAILABLE : dbRowId,
            (defaultsMask & 0x10000) != 0 ? NOT_AVAILABLE : serverAccepted,
            (defaultsMask & 0x20000) != 0 ? NOT_AVAILABLE : localCleanup,
            (defaultsMask & 0x40000) != 0 ? NOT_AVAILABLE : requestId,
            (defaultsMask & 0x80000) != 0 ? NOT_AVAILABLE : durationMs,
            (defaultsMask & 0x100000) != 0 ? NOT_AVAILABLE : requestPayloadLength,
            (defaultsMask & 0x200000) != 0 ? NOT_AVAILABLE : responsePayloadLength,
            (defaultsMask & 0x400000) != 0 ? NOT_AVAILABLE : requestBodyTruncated,
            (defaultsMask & 0x800000) != 0 ? NOT_AVAILABLE : responseBodyTruncated,
            (defaultsMask & 0x1000000) != 0 ? NOT_AVAILABLE : httpMethod,
            (defaultsMask & 0x2000000) != 0 ? NOT_AVAILABLE : apiAttempt,
            (defaultsMask & 0x4000000) != 0 ? NOT_AVAILABLE : sanitizedRequestJson,
            (defaultsMask & 0x8000000) != 0 ? NOT_AVAILABLE : sanitizedResponseJson,
            (defaultsMask & 0x10000000) != 0 ? NOT_AVAILABLE : imageAvailable,
            (defaultsMask & 0x20000000) != 0 ? NOT_AVAILABLE : imageFileExists,
            (defaultsMask & 0x40000000) != 0 ? NOT_AVAILABLE : imageFileSize,
            (defaultsMask & 0x80000000) != 0 ? NOT_AVAILABLE : imageFileStatus,
            (moreDefaultsMask & 0x1) != 0 ? "NO" : crashDetected,
            (moreDefaultsMask & 0x2) != 0 ? NOT_AVAILABLE : lastCrashTime,
            (moreDefaultsMask & 0x4) != 0 ? NOT_AVAILABLE : crashModule,
            (moreDefaultsMask & 0x8) != 0 ? NOT_AVAILABLE : crashException,
            (moreDefaultsMask & 0x10) != 0 ? null : unavailableMessage
        );
    }

    /**
     * Returns a new state equal to this one except for the four image fields, which are taken from
     * the snapshot. This state itself is left unchanged.
     */
    @NonNull
    public UnsentDiagnosticState withImageSnapshot(@NonNull ImageFileSnapshot snapshot) {
        // Mask 268435455 is 0x0FFFFFFF, bits 0x1 to 0x8000000, so available and every field up to
        // sanitizedResponseJson come from this state, while the four clear top bits let the
        // snapshot values through. Mask 31 also keeps the four crash fields and the message from
        // this state, so the false and the nulls passed here are all discarded.
        return copyDefault(this,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            snapshot.getImageAvailable(),
            snapshot.getImageFileExists(),
            snapshot.getImageFileSize(),
            snapshot.getImageFileStatus(),
            null,
            null,
            null,
            null,
            null,
            268435455,
            31,
            null
        );
    }

    /**
     * Builds a new state from the given values with no masks, so every field takes exactly the
     * argument passed. It reads nothing from this state; copyDefault calls it after filling in the
     * base values.
     */
    @NonNull
    public final UnsentDiagnosticState copy(
        boolean available,
        String caseId,
        String transactionId,
        String queueType,
        String unsentStatus,
        String lastKnownEvent,
        String lastAttemptTime,
        String lastApiName,
        String lastHttpStatus,
        String lastAppResponseCode,
        String retryCount,
        String failureStage,
        String failureReason,
        String diagnosticId,
        String appVersion,
        String dbRowId,
        String serverAccepted,
        String localCleanup,
        String requestId,
        String durationMs,
        String requestPayloadLength,
        String responsePayloadLength,
        String requestBodyTruncated,
        String responseBodyTruncated,
        String httpMethod,
        String apiAttempt,
        String sanitizedRequestJson,
        String sanitizedResponseJson,
        String imageAvailable,
        String imageFileExists,
        String imageFileSize,
        String imageFileStatus,
        String crashDetected,
        String lastCrashTime,
        String crashModule,
        String crashException,
        String unavailableMessage
    ) {
        return new UnsentDiagnosticState(
            available,
            caseId,
            transactionId,
            queueType,
            unsentStatus,
            lastKnownEvent,
            lastAttemptTime,
            lastApiName,
            lastHttpStatus,
            lastAppResponseCode,
            retryCount,
            failureStage,
            failureReason,
            diagnosticId,
            appVersion,
            dbRowId,
            serverAccepted,
            localCleanup,
            requestId,
            durationMs,
            requestPayloadLength,
            responsePayloadLength,
            requestBodyTruncated,
            responseBodyTruncated,
            httpMethod,
            apiAttempt,
            sanitizedRequestJson,
            sanitizedResponseJson,
            imageAvailable,
            imageFileExists,
            imageFileSize,
            imageFileStatus,
            crashDetected,
            lastCrashTime,
            crashModule,
            crashException,
            unavailableMessage
        );
    }

    // Each bit set in the masks keeps the base state's value instead of the argument.
    public static UnsentDiagnosticState copyDefault(
        @NonNull UnsentDiagnosticState base,
        boolean available,
        String caseId,
        String transactionId,
        String queueType,
        String unsentStatus,
        String lastKnownEvent,
        String lastAttemptTime,
        String lastApiName,
        String lastHttpStatus,
        String lastAppResponseCode,
        String retryCount,
        String failureStage,
        String failureReason,
        String diagnosticId,
        String appVersion,
        String dbRowId,
        String serverAccepted,
        String localCleanup,
        String requestId,
        String durationMs,
        String requestPayloadLength,
        String responsePayloadLength,
        String requestBodyTruncated,
        String responseBodyTruncated,
        String httpMethod,
        String apiAttempt,
        String sanitizedRequestJson,
        String sanitizedResponseJson,
        String imageAvailable,
        String imageFileExists,
        String imageFileSize,
        String imageFileStatus,
        String crashDetected,
        String lastCrashTime,
        String crashModule,
        String crashException,
        String unavailableMessage,
        int requireNonNullMask,
        int defaultsMask,
        Object o
    ) {
        // Each mask bit set here swaps in base's value before copy runs. The first mask covers
        // available at 0x1 through imageFileStatus at 0x80000000, and the second covers the crash
        // fields and the message from 0x1 to 0x10. With both masks zero the result depends on the
        // arguments alone; with 0xFFFFFFFF and 0x1F it equals base.
        if ((requireNonNullMask & 0x1) != 0) {
            available = base.available;
        }
        if ((requireNonNullMask & 0x2) != 0) {
            caseId = base.caseId;
        }
        if ((requireNonNullMask & 0x4) != 0) {
            transactionId = base.transactionId;
        }
        if ((requireNonNullMask & 0x8) != 0) {
            queueType = base.queueType;
        }
        if ((requireNonNullMask & 0x10) != 0) {
            unsentStatus = base.unsentStatus;
        }
        if ((requireNonNullMask & 0x20) != 0) {
            lastKnownEvent = base.lastKnownEvent;
        }
        if ((requireNonNullMask & 0x40) != 0) {
            lastAttemptTime = base.lastAttemptTime;
        }
        if ((requireNonNullMask & 0x80) != 0) {
            lastApiName = base.lastApiName;
        }
        if ((requireNonNullMask & 0x100) != 0) {
            lastHttpStatus = base.lastHttpStatus;
        }
        if ((requireNonNullMask & 0x200) != 0) {
            lastAppResponseCode = base.lastAppResponseCode;
        }
        if ((requireNonNullMask & 0x400) != 0) {
            retryCount = base.retryCount;
        }
        if ((requireNonNullMask & 0x800) != 0) {
            failureStage = base.failureStage;
        }
        if ((requireNonNullMask & 0x1000) != 0) {
            failureReason = base.failureReason;
        }
        if ((requireNonNullMask & 0x2000) != 0) {
            diagnosticId = base.diagnosticId;
        }
        if ((requireNonNullMask & 0x4000) != 0) {
            appVersion = base.appVersion;
        }
        if ((requireNonNullMask & 0x8000) != 0) {
            dbRowId = base.dbRowId;
        }
        if ((requireNonNullMask & 0x10000) != 0) {
            serverAccepted = base.serverAccepted;
        }
        if ((requireNonNullMask & 0x20000) != 0) {
            localCleanup = base.localCleanup;
        }
        if ((requireNonNullMask & 0x40000) != 0) {
            requestId = base.requestId;
        }
        if ((requireNonNullMask & 0x80000) != 0) {
            durationMs = base.durationMs;
        }
        if ((requireNonNullMask & 0x100000) != 0) {
            requestPayloadLength = base.requestPayloadLength;
        }
        if ((requireNonNullMask & 0x200000) != 0) {
            responsePayloadLength = base.responsePayloadLength;
        }
        if ((requireNonNullMask & 0x400000) != 0) {
            requestBodyTruncated = base.requestBodyTruncated;
        }
        if ((requireNonNullMask & 0x800000) != 0) {
            responseBodyTruncated = base.responseBodyTruncated;
        }
        if ((requireNonNullMask & 0x1000000) != 0) {
            httpMethod = base.httpMethod;
        }
        if ((requireNonNullMask & 0x2000000) != 0) {
            apiAttempt = base.apiAttempt;
        }
        if ((requireNonNullMask & 0x4000000) != 0) {
            sanitizedRequestJson = base.sanitizedRequestJson;
        }
        if ((requireNonNullMask & 0x8000000) != 0) {
            sanitizedResponseJson = base.sanitizedResponseJson;
        }
        if ((requireNonNullMask & 0x10000000) != 0) {
            imageAvailable = base.imageAvailable;
        }
        if ((requireNonNullMask & 0x20000000) != 0) {
            imageFileExists = base.imageFileExists;
        }
        if ((requireNonNullMask & 0x40000000) != 0) {
            imageFileSize = base.imageFileSize;
        }
        // 0x80000000 is the sign bit of an int, so any negative first mask includes
        // imageFileStatus, and -1 selects every field.
        if ((requireNonNullMask & 0x80000000) != 0) {
            imageFileStatus = base.imageFileStatus;
        }
        // The second mask uses the same one-bit-per-field pattern for crashDetected,
        // lastCrashTime, crashModule, crashException and unavailableMessage, in that order.
        if ((defaultsMask & 0x1) != 0) {
            crashDetected = base.crashDetected;
        }
        if ((defaultsMask & 0x2) != 0) {
            lastCrashTime = base.lastCrashTime;
        }
        if ((defaultsMask & 0x4) != 0) {
            crashModule = base.crashModule;
        }
        if ((defaultsMask & 0x8) != 0) {
            crashException = base.crashException;
        }
        if ((defaultsMask & 0x10) != 0) {
            unavailableMessage = base.unavailableMessage;
        }
        // copy reads nothing from base, so base serves only as the receiver here; every value it
        // needs was moved into the arguments above.
        return base.copy(
            available,
            caseId,
            transactionId,
            queueType,
            unsentStatus,
            lastKnownEvent,
            lastAttemptTime,
            lastApiName,
            lastHttpStatus,
            lastAppResponseCode,
            retryCount,
            failureStage,
            failureReason,
            diagnosticId,
            appVersion,
            dbRowId,
            serverAccepted,
            localCleanup,
            requestId,
            durationMs,
            requestPayloadLength,
            responsePayloadLength,
            requestBodyTruncated,
            responseBodyTruncated,
            httpMethod,
            apiAttempt,
            sanitizedRequestJson,
            sanitizedResponseJson,
            imageAvailable,
            imageFileExists,
            imageFileSize,
            imageFileStatus,
            crashDetected,
            lastCrashTime,
            crashModule,
            crashException,
            unavailableMessage
        );
    }

    /**
     * Compares available first and then each text field in declaration order, using
     * Intrinsics.areEqual, which treats two nulls as equal. An object of any other class is
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UnsentDiagnosticState)) {
            return false;
        }
        UnsentDiagnosticState other = (UnsentDiagnosticState) o;
        if (available != other.available) {
            return false;
        }
        if (!Intrinsics.areEqual(caseId, other.caseId)) {
            return false;
        }
        if (!Intrinsics.areEqual(transactionId, other.transactionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(queueType, other.queueType)) {
            return false;
        }
        if (!Intrinsics.areEqual(unsentStatus, other.unsentStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastKnownEvent, other.lastKnownEvent)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastAttemptTime, other.lastAttemptTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastApiName, other.lastApiName)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastHttpStatus, other.lastHttpStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastAppResponseCode, other.lastAppResponseCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(retryCount, other.retryCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(failureStage, other.failureStage)) {
            return false;
        }
        if (!Intrinsics.areEqual(failureReason, other.failureReason)) {
            return false;
        }
        if (!Intrinsics.areEqual(diagnosticId, other.diagnosticId)) {
            return false;
        }
        if (!Intrinsics.areEqual(appVersion, other.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(dbRowId, other.dbRowId)) {
            return false;
        }
        if (!Intrinsics.areEqual(serverAccepted, other.serverAccepted)) {
            return false;
        }
        if (!Intrinsics.areEqual(localCleanup, other.localCleanup)) {
            return false;
        }
        if (!Intrinsics.areEqual(requestId, other.requestId)) {
            return false;
        }
        if (!Intrinsics.areEqual(durationMs, other.durationMs)) {
            return false;
        }
        if (!Intrinsics.areEqual(requestPayloadLength, other.requestPayloadLength)) {
            return false;
        }
        if (!Intrinsics.areEqual(responsePayloadLength, other.responsePayloadLength)) {
            return false;
        }
        if (!Intrinsics.areEqual(requestBodyTruncated, other.requestBodyTruncated)) {
            return false;
        }
        if (!Intrinsics.areEqual(responseBodyTruncated, other.responseBodyTruncated)) {
            return false;
        }
        if (!Intrinsics.areEqual(httpMethod, other.httpMethod)) {
            return false;
        }
        if (!Intrinsics.areEqual(apiAttempt, other.apiAttempt)) {
            return false;
        }
        if (!Intrinsics.areEqual(sanitizedRequestJson, other.sanitizedRequestJson)) {
            return false;
        }
        if (!Intrinsics.areEqual(sanitizedResponseJson, other.sanitizedResponseJson)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageAvailable, other.imageAvailable)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageFileExists, other.imageFileExists)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageFileSize, other.imageFileSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageFileStatus, other.imageFileStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(crashDetected, other.crashDetected)) {
            return false;
        }
        if (!Intrinsics.areEqual(lastCrashTime, other.lastCrashTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(crashModule, other.crashModule)) {
            return false;
        }
        if (!Intrinsics.areEqual(crashException, other.crashException)) {
            return false;
        }
        if (!Intrinsics.areEqual(unavailableMessage, other.unavailableMessage)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals, using the usual multiply-by-31 scheme, so
     * equal states hash alike. Only unavailableMessage is checked for null; every other field must
     * be non-null here, which holds whenever each null argument was masked to a default.
     */
    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false; that value seeds the fold of
        // the remaining fields.
        int result = Boolean.hashCode(available);
        result = result * 31 + caseId.hashCode();
        result = result * 31 + transactionId.hashCode();
        result = result * 31 + queueType.hashCode();
        result = result * 31 + unsentStatus.hashCode();
        result = result * 31 + lastKnownEvent.hashCode();
        result = result * 31 + lastAttemptTime.hashCode();
        result = result * 31 + lastApiName.hashCode();
        result = result * 31 + lastHttpStatus.hashCode();
        result = result * 31 + lastAppResponseCode.hashCode();
        result = result * 31 + retryCount.hashCode();
        result = result * 31 + failureStage.hashCode();
        result = result * 31 + failureReason.hashCode();
        result = result * 31 + diagnosticId.hashCode();
        result = result * 31 + appVersion.hashCode();
        result = result * 31 + dbRowId.hashCode();
        result = result * 31 + serverAccepted.hashCode();
        result = result * 31 + localCleanup.hashCode();
        result = result * 31 + requestId.hashCode();
        result = result * 31 + durationMs.hashCode();
        result = result * 31 + requestPayloadLength.hashCode();
        result = result * 31 + responsePayloadLength.hashCode();
        result = result * 31 + requestBodyTruncated.hashCode();
        result = result * 31 + responseBodyTruncated.hashCode();
        result = result * 31 + httpMethod.hashCode();
        result = result * 31 + apiAttempt.hashCode();
        result = result * 31 + sanitizedRequestJson.hashCode();
        result = result * 31 + sanitizedResponseJson.hashCode();
        result = result * 31 + imageAvailable.hashCode();
        result = result * 31 + imageFileExists.hashCode();
        result = result * 31 + imageFileSize.hashCode();
        result = result * 31 + imageFileStatus.hashCode();
        result = result * 31 + crashDetected.hashCode();
        result = result * 31 + lastCrashTime.hashCode();
        result = result * 31 + crashModule.hashCode();
        result = result * 31 + crashException.hashCode();
        // A null message contributes 0 to the final step.
        return result * 31 + (unavailableMessage == null ? 0 : unavailableMessage.hashCode());
    }

    /**
     * Lists every field as name=value in declaration order. The sanitized JSON fields are included
     * in full, so the text can be long.
     */
    @Override
    public String toString() {
        return "UnsentDiagnosticState(available=" + available + ", caseId=" + caseId + ", transactionId=" + transactionId
                + ", queueType=" + queueType + ", unsentStatus=" + unsentStatus + ", lastKnownEvent=" + lastKnownEvent
                + ", lastAttemptTime=" + lastAttemptTime + ", lastApiName=" + lastApiName + ", lastHttpStatus="
                + lastHttpStatus + ", lastAppResponseCode=" + lastAppResponseCode + ", retryCount=" + retryCount
                + ", failureStage=" + failureStage + ", failureReason=" + failureReason + ", diagnosticId="
                + diagnosticId + ", appVersion=" + appVersion + ", dbRowId=" + dbRowId + ", serverAccepted="
                + serverAccepted + ", localCleanup=" + localCleanup + ", requestId=" + requestId + ", durationMs="
                + durationMs + ", requestPayloadLength=" + requestPayloadLength + ", responsePayloadLength="
                + responsePayloadLength + ", requestBodyTruncated=" + requestBodyTruncated + ", responseBodyTruncated="
                + responseBodyTruncated + ", httpMethod=" + httpMethod + ", apiAttempt=" + apiAttempt
                + ", sanitizedRequestJson=" + sanitizedRequestJson + ", sanitizedResponseJson=" + sanitizedResponseJson
                + ", imageAvailable=" + imageAvailable + ", imageFileExists=" + imageFileExists + ", imageFileSize="
                + imageFileSize + ", imageFileStatus=" + imageFileStatus + ", crashDetected=" + crashDetected
                + ", lastCrashTime=" + lastCrashTime + ", crashModule=" + crashModule + ", crashException="
                + crashException + ", unavailableMessage=" + unavailableMessage + ")";
    }

    /**
     * Holds the four image fields exactly as withImageSnapshot copies them into a state. It is
     * immutable and compares by all four fields.
     */
    public static final class ImageFileSnapshot {
        @NonNull
        private final String imageAvailable;
        @NonNull
        private final String imageFileExists;
        @NonNull
        private final String imageFileSize;
        @NonNull
        private final String imageFileStatus;

        /**
         * Stores the four texts as given. snapshotOfFile and snapshotOfValues fill every slot with
         * a non-null text, so their snapshots can be hashed.
         */
        public ImageFileSnapshot(
            @NonNull String imageAvailable,
            @NonNull String imageFileExists,
            @NonNull String imageFileSize,
            @NonNull String imageFileStatus
        ) {
            this.imageAvailable = imageAvailable;
            this.imageFileExists = imageFileExists;
            this.imageFileSize = imageFileSize;
            this.imageFileStatus = imageFileStatus;
        }

        // Each bit set in the mask replaces the matching argument with NOT_AVAILABLE.
        public ImageFileSnapshot(
            String imageAvailable,
            String imageFileExists,
            String imageFileSize,
            String imageFileStatus,
            int defaultsMask,
            ConstructorMarker marker
        ) {
            // Bits 0x1, 0x2, 0x4 and 0x8 map to imageAvailable, imageFileExists, imageFileSize and
            // imageFileStatus, in that order. For example, a mask of 0xC keeps the first two
            // arguments and sets the size and status to NOT_AVAILABLE.
            this(
                (defaultsMask & 0x1) != 0 ? NOT_AVAILABLE : imageAvailable,
                (defaultsMask & 0x2) != 0 ? NOT_AVAILABLE : imageFileExists,
                (defaultsMask & 0x4) != 0 ? NOT_AVAILABLE : imageFileSize,
                (defaultsMask & 0x8) != 0 ? NOT_AVAILABLE : imageFileStatus
            );
        }

        @NonNull
        public String getImageAvailable() {
            return imageAvailable;
        }

        @NonNull
        public String getImageFileExists() {
            return imageFileExists;
        }

        @NonNull
        public String getImageFileSize() {
            return imageFileSize;
        }

        @NonNull
        public String getImageFileStatus() {
            return imageFileStatus;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ImageFileSnapshot)) {
                return false;
            }
            ImageFileSnapshot other = (ImageFileSnapshot) o;
            if (!Intrinsics.areEqual(imageAvailable, other.imageAvailable)) {
                return false;
            }
            if (!Intrinsics.areEqual(imageFileExists, other.imageFileExists)) {
                return false;
            }
            if (!Intrinsics.areEqual(imageFileSize, other.imageFileSize)) {
                return false;
            }
            if (!Intrinsics.areEqual(imageFileStatus, other.imageFileStatus)) {
                return false;
            }
            return true;
        }

        /**
         * Uses the same multiply-by-31 fold as the outer class, nested so that the first field is
         * multiplied three times. Every field must be non-null here.
         */
        @Override
        public int hashCode() {
            return ((imageAvailable.hashCode() * 31 + imageFileExists.hashCode()) * 31 + imageFileSize.hashCode()) * 31
                    + imageFileStatus.hashCode();
        }

        @Override
        public String toString() {
            return "ImageFileSnapshot(imageAvailable=" + imageAvailable + ", imageFileExists=" + imageFileExists
                    + ", imageFileSize=" + imageFileSize + ", imageFileStatus=" + imageFileStatus + ")";
        }
    }

    /**
     * The shared Factory behind the static methods below, created once when the class is
     * initialized.
     */
    @NonNull
    public static final Factory Companion = new Factory(null);

    /**
     * Static shortcuts that forward to Companion; each returns exactly what the matching Factory
     * method returns.
     */
    public static UnsentDiagnosticState empty() {
        return Companion.empty();
    }

    /**
     * Gives the same result as Companion.snapshotOfFile: a MISSING snapshot for a null or absent
     * file, and all NOT_AVAILABLE on any failure.
     */
    public static ImageFileSnapshot snapshotOf(@Nullable File imageFile) {
        return Companion.snapshotOfFile(imageFile);
    }

    /**
     * The arguments pass to fromCrash in the same order, with dbRowId before appVersion, which is
     * the reverse of their order among the state's fields.
     */
    @NonNull
    public static UnsentDiagnosticState ofCrash(@Nullable String caseId,
                                                @Nullable String transactionId,
                                                @Nullable String queueType,
                                                @Nullable String dbRowId,
                                                @Nullable String appVersion,
                                                @Nullable String crashTime,
                                                @Nullable String crashModule,
                                                @Nullable String crashException) {
        return Companion.fromCrash(caseId, transactionId, queueType, dbRowId, appVersion, crashTime, crashModule, crashException);
    }

    /**
     * Forwards to fromImageSnapshot. Pair it with snapshotOf to check a file and record the result
     * in one state, or with Companion.snapshotOfValues to rebuild the snapshot from stored text.
     */
    @NonNull
    public static UnsentDiagnosticState ofImageSnapshot(@Nullable String caseId,
                                                        @Nullable String dbRowId,
                                                        @NonNull ImageFileSnapshot snapshot) {
        return Companion.fromImageSnapshot(caseId, dbRowId, snapshot);
    }
}
