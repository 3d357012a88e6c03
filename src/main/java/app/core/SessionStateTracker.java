/*
 * Keeps one process-wide snapshot of the latest sync, journey and request context, held in a
 * static AtomicReference and replaced whole on every change. updateFromEvent folds a log entry
 * into it when isTrackedEvent accepts the event name. setScreenOrModule and setSyncState each
 * change one field, and all three updaters stamp the current time. Snapshots are immutable, so a
 * value returned by getCurrent is never altered by later updates. Every updater catches all
 * Throwables, so bad input leaves the previous snapshot in place.
 */
package app.core;

import kotlin.text.StringsKt;

import androidx.annotation.Nullable;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionStateTracker {
    /**
     * This instance is used to reach isTrackedEvent, the class's one non-static method.
     */
    @NonNull public static final SessionStateTracker INSTANCE = new SessionStateTracker();
    /**
     * Mask 1023 sets all ten low bits, so the starting snapshot has every string null and a
     * timestamp of 0.
     */
    @NonNull private static final AtomicReference<Snapshot> current = new AtomicReference<>(new Snapshot(null, null, null, null, null, null, null, null, null, 0L, 1023, null));

    /**
     * Immutable value holding nine nullable context strings and the time of the last change;
     * updates build a new instance instead of mutating one.
     */
    public static final class Snapshot {
        @Nullable
        private final String lastEvent;
        @Nullable
        private final String caseId;
        @Nullable
        private final String transactionId;
        @Nullable
        private final String journeyId;
        @Nullable
        private final String requestId;
        @Nullable
        private final String module;
        @Nullable
        private final String method;
        @Nullable
        private final String syncState;
        @Nullable
        private final String screenOrModule;
        /**
         * Milliseconds from System.currentTimeMillis at the last update, or 0 in the initial
         * snapshot.
         */
        public final long updatedAtEpochMs;

        public Snapshot(String lastEvent, String caseId, String transactionId, String journeyId, String requestId, String module, String method, String syncState, String screenOrModule, long updatedAtEpochMs) {
            this.lastEvent = lastEvent;
            this.caseId = caseId;
            this.transactionId = transactionId;
            this.journeyId = journeyId;
            this.requestId = requestId;
            this.module = module;
            this.method = method;
            this.syncState = syncState;
            this.screenOrModule = screenOrModule;
            this.updatedAtEpochMs = updatedAtEpochMs;
        }

        // Each set bit in mask replaces the matching argument with its default (null or 0L).
        public Snapshot(String lastEvent, String caseId, String transactionId, String journeyId, String requestId, String module, String method, String syncState, String screenOrModule, long updatedAtEpochMs, int mask, ConstructorMarker marker) {
            // Bits follow parameter order, from bit 0 for lastEvent up to bit 9 (0x200) for
            // updatedAtEpochMs. The marker is never read.
            this((mask & 1) != 0 ? null : lastEvent, (mask & 2) != 0 ? null : caseId, (mask & 4) != 0 ? null : transactionId, (mask & 8) != 0 ? null : journeyId, (mask & 0x10) != 0 ? null : requestId, (mask & 0x20) != 0 ? null : module, (mask & 0x40) != 0 ? null : method, (mask & 0x80) != 0 ? null : syncState, (mask & 0x100) != 0 ? null : screenOrModule, (mask & 0x200) != 0 ? 0L : updatedAtEpochMs);
        }

        // Each set bit in mask keeps the snapshot's current value instead of the matching argument.
        public static Snapshot copyWith(Snapshot snapshot, String lastEvent, String caseId, String transactionId, String journeyId, String requestId, String module, String method, String syncState, String screenOrModule, long updatedAtEpochMs, int mask, Object marker) {
            // Bit numbering matches the masked constructor and the marker is never read. With mask
            // 0, every field comes from the arguments.
            return snapshot.copy((mask & 1) != 0 ? snapshot.lastEvent : lastEvent, (mask & 2) != 0 ? snapshot.caseId : caseId, (mask & 4) != 0 ? snapshot.transactionId : transactionId, (mask & 8) != 0 ? snapshot.journeyId : journeyId, (mask & 0x10) != 0 ? snapshot.requestId : requestId, (mask & 0x20) != 0 ? snapshot.module : module, (mask & 0x40) != 0 ? snapshot.method : method, (mask & 0x80) != 0 ? snapshot.syncState : syncState, (mask & 0x100) != 0 ? snapshot.screenOrModule : screenOrModule, (mask & 0x200) != 0 ? snapshot.updatedAtEpochMs : updatedAtEpochMs);
        }

        public final Snapshot copy(String lastEvent, String caseId, String transactionId, String journeyId, String requestId, String module, String method, String syncState, String screenOrModule, long updatedAtEpochMs) {
            return new Snapshot(lastEvent, caseId, transactionId, journeyId, requestId, module, method, syncState, screenOrModule, updatedAtEpochMs);
        }

        public final String getLastEvent() {
            return lastEvent;
        }

        public final String getCaseId() {
            return caseId;
        }

        public final String getTransactionId() {
            return transactionId;
        }

        public final String getJourneyId() {
            return journeyId;
        }

        public final String getRequestId() {
            return requestId;
        }

        public final String getModule() {
            return module;
        }

        public final String getMethod() {
            return method;
        }

        public final String getSyncState() {
            return syncState;
        }

        public final String getScreenOrModule() {
            return screenOrModule;
        }

        /**
         * Compares all ten fields including updatedAtEpochMs, so the same context recorded at two
         * different times is unequal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Snapshot)) {
                return false;
            }
            Snapshot that = (Snapshot) other;
            return Objects.equals(lastEvent, that.lastEvent)
                    && Objects.equals(caseId, that.caseId)
                    && Objects.equals(transactionId, that.transactionId)
                    && Objects.equals(journeyId, that.journeyId)
                    && Objects.equals(requestId, that.requestId)
                    && Objects.equals(module, that.module)
                    && Objects.equals(method, that.method)
                    && Objects.equals(syncState, that.syncState)
                    && Objects.equals(screenOrModule, that.screenOrModule)
                    && updatedAtEpochMs == that.updatedAtEpochMs;
        }

        /**
         * Combines the same ten fields as equals with multiplier 31, counting null strings as 0,
         * so equal snapshots get equal hashes.
         */
        @Override
        public int hashCode() {
            int result = lastEvent == null ? 0 : lastEvent.hashCode();
            result = result * 31 + (caseId == null ? 0 : caseId.hashCode());
            result = result * 31 + (transactionId == null ? 0 : transactionId.hashCode());
            result = result * 31 + (journeyId == null ? 0 : journeyId.hashCode());
            result = result * 31 + (requestId == null ? 0 : requestId.hashCode());
            result = result * 31 + (module == null ? 0 : module.hashCode());
            result = result * 31 + (method == null ? 0 : method.hashCode());
            result = result * 31 + (syncState == null ? 0 : syncState.hashCode());
            result = result * 31 + (screenOrModule == null ? 0 : screenOrModule.hashCode());
            return result * 31 + Long.hashCode(updatedAtEpochMs);
        }

        @Override
        public String toString() {
            return "Snapshot(lastEvent=" + lastEvent + ", caseId=" + caseId + ", transactionId=" + transactionId
                    + ", journeyId=" + journeyId + ", requestId=" + requestId + ", module=" + module + ", method="
                    + method + ", syncState=" + syncState + ", screenOrModule=" + screenOrModule + ", updatedAtEpochMs="
                    + updatedAtEpochMs + ")";
        }
    }

    /**
     * Plain atomic read; the caller can keep the returned snapshot as a fixed point-in-time value.
     */
    public static final Snapshot getCurrent() {
        return current.get();
    }

    /**
     * Events that isTrackedEvent rejects leave the snapshot untouched. For accepted events,
     * lastEvent always becomes the event name. Each identifier takes the entry's value when
     * non-null and otherwise keeps the old one. syncState is always carried over, and
     * screenOrModule is filled from the entry's module. A null entry throws NullPointerException
     * inside the try, and that exception is swallowed.
     */
    public static final void updateFromEvent(LogEntry entry) { try { if (INSTANCE.isTrackedEvent(entry.getEvent())) { AtomicReference<Snapshot> atomicReference = current; Snapshot snapshot = atomicReference.get(); String event = entry.getEvent(); String caseId = entry.getCaseId(); String transactionId = entry.getTransactionId(); String journeyId = entry.getJourneyId(); String requestId = entry.getRequestId(); String module = entry.getModule(); String method = entry.getMethod(); String screenOrModule = entry.getModule(); Snapshot next = new Snapshot(event, caseId != null ? caseId : snapshot.getCaseId(), transactionId != null ? transactionId : snapshot.getTransactionId(), journeyId != null ? journeyId : snapshot.getJourneyId(), requestId != null ? requestId : snapshot.getRequestId(), module != null ? module : snapshot.getModule(), method != null ? method : snapshot.getMethod(), snapshot.getSyncState(), screenOrModule != null ? screenOrModule : snapshot.getScreenOrModule(), System.currentTimeMillis()); atomicReference.set(next); } } catch (Throwable ignored) { } }
    /**
     * Null or blank names are ignored so the last real screen is kept. Mask 255 keeps the first
     * eight fields and replaces only screenOrModule and the timestamp.
     */
    public static final void setScreenOrModule(String screenOrModule) { try { if (screenOrModule == null || StringsKt.isBlank(screenOrModule)) return; AtomicReference<Snapshot> atomicReference = current; atomicReference.set(Snapshot.copyWith(atomicReference.get(), null, null, null, null, null, null, null, null, screenOrModule, System.currentTimeMillis(), 255, null)); } catch (Throwable ignored) { } }
    /**
     * Mask 383 (0x17F) sets bits 0 to 6 and 8, so only syncState and the timestamp change. Unlike
     * setScreenOrModule, this accepts a null argument, and null clears the sync state.
     */
    public static final void setSyncState(String syncState) { try { AtomicReference<Snapshot> atomicReference = current; atomicReference.set(Snapshot.copyWith(atomicReference.get(), null, null, null, null, null, null, null, syncState, null, System.currentTimeMillis(), 383, null)); } catch (Throwable ignored) { } }
    /**
     * Upper-casing with Locale.ROOT makes matching case-insensitive: "sync_start" passes on the
     * "SYNC_" prefix and "photo_upload_done" on the "UPLOAD" substring. The "QUEUE_SAVE" prefix
     * has no trailing underscore, so "QUEUE_SAVED" matches too. Null or blank names return false
     * before any test.
     */
    public final boolean isTrackedEvent(String event) { if (event == null || StringsKt.isBlank(event)) return false; String normalizedEvent = event.toUpperCase(Locale.ROOT); return StringsKt.startsWith(normalizedEvent, "SYNC_", false) || StringsKt.startsWith(normalizedEvent, "FINAL_SUBMIT_", false) || StringsKt.startsWith(normalizedEvent, "QUEUE_SAVE", false) || StringsKt.startsWith(normalizedEvent, "PAYLOAD_", false) || StringsKt.startsWith(normalizedEvent, "IMAGE_DATA_", false) || StringsKt.startsWith(normalizedEvent, "JOURNEY_", false) || StringsKt.startsWith(normalizedEvent, "API_", false) || StringsKt.startsWith(normalizedEvent, "APP_", false) || StringsKt.contains(normalizedEvent, "UPLOAD", false) || StringsKt.contains(normalizedEvent, "CRASH", false) || StringsKt.contains(normalizedEvent, "UNCAUGHT", false); }

}
