/*
 * Keeps an upload queue in the encrypted SQLite table tbl_upload: callers insert serialized
 * payloads tied to a case, count or list pending rows, read a row back by id and delete it once
 * handled. Each operation opens the database through the DatabaseHelper singleton with its
 * passphrase, runs one statement, closes any cursor in a finally block and reports start, result
 * and failure through logEvent. Status 0 marks a row as pending; it is written by insertUpload and
 * filtered on by countPendingRows and countRowsOlderThan, while getUploadDataIds takes the status
 * as an argument. Failures never escape: every public database method catches exceptions and
 * returns a fallback (-1, 0, false, null or an empty list), so callers must check those values
 * instead of relying on exceptions.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.database_models.UploadDto;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Declared abstract and holding only static members, so it works as a function holder and is never
 * instantiated directly.
 */
public abstract class UploadDbHandler {

    /**
     * Module tag handed to AppLogger on every log call so these entries can be filtered by source.
     */
    private static final String MODULE = "UploadDbHandler";
    /**
     * Prefixed as queueType= onto every log message this class builds, marking entries as
     * belonging to the upload queue.
     */
    private static final String QUEUE_TYPE = "UPLOAD";

    /**
     * Adds one pending row and returns the row id from insert, or -1 when the payload is null or
     * empty, when insert reports failure, or when any exception occurs. The case id, not user_id,
     * is what gets logged as the user for every event of this call.
     */
    public static long insertUpload(Context mContext, String user_id, int case_id, String queryString) {
        String logUserId = String.valueOf(case_id);
        // Computed once up front because the payload length is repeated in the start, success,
        // failure and exception logs, and the text itself is never logged.
        boolean payloadPresent = (queryString != null && queryString.length() > 0);
        int payloadLength = (queryString == null) ? 0 : queryString.length();

        logEvent(
                LogLevel.INFO,
                "UPLOAD_DB_INSERT_STARTED",
                "queueType=" + QUEUE_TYPE
                        + " databaseOperation=INSERT"
                        + " statusId=0"
                        + " payloadPresent=" + payloadPresent
                        + " payloadLength=" + payloadLength
                        + " caseTypeGroupId=" + getCaseTypeGroupId(),
                logUserId,
                null,
                null
        );

        // Empty payloads are rejected before the database is opened; for example queryString ""
        // logs EMPTY_PAYLOAD and returns -1 with no table access.
        if (queryString == null || queryString.length() == 0) {
            logEvent(
                    LogLevel.ERROR,
                    "UPLOAD_DB_INSERT_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " reason=NULL_OR_EMPTY_QUERY_STRING"
                            + " payloadPresent=false"
                            + " payloadLength=0",
                    logUserId,
                    null,
                    "EMPTY_PAYLOAD"
            );
            logEvent(
                    LogLevel.INFO,
                    "UPLOAD_DB_INSERT_RETURN",
                    "queueType=" + QUEUE_TYPE + " result=-1 reason=EMPTY_PAYLOAD",
                    logUserId,
                    null,
                    null
            );
            return -1;
        }

        // Starts at -1 so the value matches the failure result even if no insert runs.
        long rowId = -1;

        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            // Every method here except getCaseIdForRow opens the writable database, even for
            // read-only queries, through the same helper and passphrase.
            SQLiteDatabase db = helper.getWritableDatabase(DatabaseHelper.passphrase());

            ContentValues cv = new ContentValues();
            cv.put("queryString", queryString);
            cv.put("user_id", user_id);
            cv.put("case_id", case_id);
            // Status 0 is the pending marker that countPendingRows and countRowsOlderThan filter
            // on; rows inserted with any other status would not be counted there.
            cv.put("status_id", 0);

            // SQLiteDatabase.insert returns -1 on a failed insert instead of throwing, which is
            // why the result is checked below as well as the catch block.
            rowId = db.insert("tbl_upload", null, cv);

            // Treats only positive ids as success, so both -1 and 0 fall to the DB_INSERT_FAILED
            // log while rowId is still returned unchanged to the caller.
            if (rowId > 0) {
                logEvent(
                        LogLevel.INFO,
                        "UPLOAD_DB_INSERT_SUCCESS",
                        "queueType=" + QUEUE_TYPE
                                + " databaseOperation=INSERT"
                                + " dbRowId=" + rowId
                                + " statusId=0"
                                + " payloadPresent=true"
                                + " payloadLength=" + payloadLength
                                + " caseTypeGroupId=" + getCaseTypeGroupId(),
                        logUserId,
                        String.valueOf(rowId),
                        null
                );
            } else {
                logEvent(
                        LogLevel.ERROR,
                        "UPLOAD_DB_INSERT_FAILED",
                        "queueType=" + QUEUE_TYPE
                                + " databaseOperation=INSERT"
                                + " dbRowId=" + rowId
                                + " reason=INSERT_RETURNED_NON_POSITIVE"
                                + " payloadPresent=true"
                                + " payloadLength=" + payloadLength,
                        logUserId,
                        String.valueOf(rowId),
                        "DB_INSERT_FAILED"
                );
            }

            // The return log carries the row id as dbRowId only on success, so a failed insert is
            // not tagged with the id -1.
            logEvent(
                    LogLevel.INFO,
                    "UPLOAD_DB_INSERT_RETURN",
                    "queueType=" + QUEUE_TYPE + " result=" + rowId,
                    logUserId,
                    rowId > 0 ? String.valueOf(rowId) : null,
                    null
            );

            return rowId;

        } catch (Exception e) {
            // The message may be null, so it passes through nullToText before being concatenated
            // into the log text.
            String msg = e.getMessage();
            logEventWithException(
                    LogLevel.ERROR,
                    "UPLOAD_DB_INSERT_EXCEPTION",
                    "queueType=" + QUEUE_TYPE
                            + " databaseOperation=INSERT"
                            + " payloadPresent=true"
                            + " payloadLength=" + payloadLength
                            + " exceptionMessage=" + nullToText(msg)
                            + " note=METHOD_WILL_RETURN_MINUS_ONE",
                    logUserId,
                    null,
                    null,
                    e
            );
            logEvent(
                    LogLevel.INFO,
                    "UPLOAD_DB_INSERT_RETURN",
                    "queueType=" + QUEUE_TYPE + " result=-1 afterException=true",
                    logUserId,
                    null,
                    null
            );
            // Exceptions are not rethrown; the caller sees -1 exactly as for an empty payload and
            // must use the logs to tell the two apart.
            return -1;
        }
    }

    /**
     * Returns how many rows have status 0, or 0 when the query fails, so a failure and an empty
     * queue look the same to the caller.
     */
    public static int countPendingRows(Context mContext) {
        // Initialised to 0 so the fallback value holds on every exit path, including the exception
        // path.
        int rows = 0;
        Cursor c = null;

        logEvent(
                LogLevel.DEBUG,
                "UPLOAD_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE + " operation=getNumberOfRows statusId=0",
                null,
                null,
                null
        );

        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase(DatabaseHelper.passphrase());

            // count(*) yields exactly one row even on an empty table, so moveToNext normally
            // succeeds and the value read is 0 for an empty queue.
            c = db.query("tbl_upload", new String[]{"count(*)"}, "status_id=0", null, null, null, null);

            // Only the first column of the first row is read, since the aggregate query returns a
            // single value.
            if (c.moveToNext()) {
                rows = c.getInt(0);
                logEvent(
                        LogLevel.DEBUG,
                        "UPLOAD_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE
                                + " operation=getNumberOfRows"
                                + " statusId=0"
                                + " resultCount=" + rows,
                        null,
                        null,
                        null
                );
            } else {
                // Covers a cursor with no rows at all, which an aggregate count does not normally
                // produce; the result is still 0.
                rows = 0;
                logEvent(
                        LogLevel.DEBUG,
                        "UPLOAD_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE
                                + " operation=getNumberOfRows"
                                + " statusId=0"
                                + " resultCount=0",
                        null,
                        null,
                        null
                );
            }

        } catch (Exception e) {
            String msg = e.getMessage();
            logEventWithException(
                    LogLevel.ERROR,
                    "UPLOAD_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getNumberOfRows"
                            + " exceptionMessage=" + nullToText(msg),
                    null,
                    null,
                    null,
                    e
            );
            // Resets the count in case the exception came after rows was set, so a failure always
            // reports 0.
            rows = 0;
            logEvent(
                    LogLevel.DEBUG,
                    "UPLOAD_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getNumberOfRows"
                            + " statusId=0"
                            + " resultCount=0",
                    null,
                    null,
                    null
            );

        } finally {
            // Runs on both the success and failure paths; c may still be null when the exception
            // happened before the query returned.
            DatabaseHelper.closeCursor(c);
        }

        return rows;
    }

    /**
     * Counts pending rows of one case whose created_date sorts before the given value, returning 0
     * on any failure.
     */
    public static int countRowsOlderThan(Context mContext, int case_id, String createdDate) {
        int rows = 0;
        Cursor c = null;
        String logUserId = String.valueOf(case_id);

        logEvent(
                LogLevel.DEBUG,
                "UPLOAD_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE
                        + " operation=getNumberOfRowsOlderThan"
                        + " statusId=0"
                        + " createdDateFilter=BEFORE",
                logUserId,
                null,
                null
        );

        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase(DatabaseHelper.passphrase());

            // The case id is joined into the where text while the date is bound as an argument;
            // String.valueOf turns a null createdDate into the text "null", so the comparison then
            // runs against that literal.
            c = db.query("tbl_upload", new String[]{"count(*)"},
                    "status_id=0 and case_id='" + case_id + "' and created_date < ?",
                    new String[]{String.valueOf(createdDate)}, null, null, null);

            if (c.moveToNext()) {
                rows = c.getInt(0);
                logEvent(
                        LogLevel.DEBUG,
                        "UPLOAD_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE
                                + " operation=getNumberOfRowsOlderThan"
                                + " statusId=0"
                                + " resultCount=" + rows,
                        logUserId,
                        null,
                        null
                );
            } else {
                rows = 0;
                logEvent(
                        LogLevel.DEBUG,
                        "UPLOAD_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE
                                + " operation=getNumberOfRowsOlderThan"
                                + " statusId=0"
                                + " resultCount=0",
                        logUserId,
                        null,
                        null
                );
            }

        } catch (Exception e) {
            String msg = e.getMessage();
            logEventWithException(
                    LogLevel.ERROR,
                    "UPLOAD_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getNumberOfRowsOlderThan"
                            + " exceptionMessage=" + nullToText(msg),
                    logUserId,
                    null,
                    null,
                    e
            );
            rows = 0;
            logEvent(
                    LogLevel.DEBUG,
                    "UPLOAD_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getNumberOfRowsOlderThan"
                            + " statusId=0"
                            + " resultCount=0",
                    logUserId,
                    null,
                    null
            );

        } finally {
            DatabaseHelper.closeCursor(c);
        }

        return rows;
    }

    /**
     * Returns every row of the table as UploadDto objects with id, date and payload filled in; the
     * list is never null, and on failure it holds whatever rows were read before the exception,
     * possibly none.
     */
    public static List<UploadDto> getUnsentRecords(Context mContext) {
        List<UploadDto> records = new ArrayList<UploadDto>();
        Cursor c = null;

        // NOTE: the query has no status filter
        logEvent(
                LogLevel.INFO,
                "UPLOAD_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE
                        + " operation=getUnsendRecord"
                        + " statusFilter=NONE"
                        + " note=NO_STATUS_FILTER_IN_EXISTING_QUERY",
                null,
                null,
                null
        );

        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase(DatabaseHelper.passphrase());

            // No selection and no order clause, so rows come back in whatever order the database
            // returns them, and status is not read.
            c = db.query("tbl_upload", new String[]{"queryString", "created_date", "_id"}, null, null, null, null, null);

            while (c.moveToNext()) {
                UploadDto dto = new UploadDto();
                // Columns are looked up by name rather than position, so the order in the
                // projection above can change without breaking these reads; _id is read as a
                // string.
                dto.setId(c.getString(c.getColumnIndex("_id")));
                dto.setDate(c.getString(c.getColumnIndex("created_date")));
                dto.setQueryString(c.getString(c.getColumnIndex("queryString")));
                records.add(dto);
            }

            logEvent(
                    LogLevel.INFO,
                    "UPLOAD_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getUnsendRecord"
                            + " resultCount=" + records.size()
                            + " statusFilter=NONE",
                    null,
                    null,
                    null
            );

        } catch (Exception e) {
            String msg = e.getMessage();
            logEventWithException(
                    LogLevel.ERROR,
                    "UPLOAD_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getUnsendRecord"
                            + " exceptionMessage=" + nullToText(msg),
                    null,
                    null,
                    null,
                    e
            );
        } finally {
            DatabaseHelper.closeCursor(c);
        }

        // Returned even after an exception, so a caller cannot tell a failed read from an empty
        // table except through the logs.
        return records;
    }

    /**
     * Loads one row by its _id and returns it as an UploadDto, or null when no row matches or the
     * query throws.
     */
    public static UploadDto getUploadData(Context mContext, int id) {
        UploadDto dto = null;
        Cursor c = null;

        logEvent(
                LogLevel.DEBUG,
                "UPLOAD_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE
                        + " operation=getUploadData"
                        + " dbRowId=" + id,
                null,
                String.valueOf(id),
                null
        );

        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase(DatabaseHelper.passphrase());

            // The row id is joined directly into the where clause, and the projection omits
            // status_id, so the returned object carries no status.
            c = db.query("tbl_upload", new String[]{"case_id", "user_id", "queryString", "created_date"},
                    "_id=" + id, null, null, null, null);

            // Each matching row builds a new object, so if several rows matched, the last one read
            // is returned; zero rows leave dto null.
            while (c.moveToNext()) {
                dto = new UploadDto();
                // The DTO id is filled from the case_id column, not from _id, and the result log
                // below uses that value as its user id.
                dto.setId(c.getString(c.getColumnIndex("case_id")));
                dto.setCaseId(c.getInt(c.getColumnIndex("case_id")));
                dto.setUserId(c.getString(c.getColumnIndex("user_id")));
                dto.setQueryString(c.getString(c.getColumnIndex("queryString")));
                dto.setDate(c.getString(c.getColumnIndex("created_date")));
            }

            // Extracted with a null check because the log line must work both when the row was
            // found and when it was not.
            String payload = (dto == null ? null : dto.getQueryString());
            logEvent(
                    LogLevel.DEBUG,
                    "UPLOAD_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getUploadData"
                            + " dbRowId=" + id
                            + " found=" + (dto != null)
                            + " payloadPresent=" + (payload != null && payload.length() > 0)
                            + " payloadLength=" + (payload == null ? 0 : payload.length())
                            + " createdDate=" + (dto == null ? "null" : nullToText(dto.getDate())),
                    dto == null ? null : dto.getId(),
                    String.valueOf(id),
                    null
            );

        } catch (Exception e) {
            String msg = e.getMessage();
            logEventWithException(
                    LogLevel.ERROR,
                    "UPLOAD_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getUploadData"
                            + " dbRowId=" + id
                            + " exceptionMessage=" + nullToText(msg),
                    null,
                    String.valueOf(id),
                    null,
                    e
            );
        } finally {
            DatabaseHelper.closeCursor(c);
        }

        // Null means not found or failed; the two cases differ only in which log event was
        // written.
        return dto;
    }

    /**
     * Returns the ids of all rows with the given status in ascending _id order, for callers that
     * process the queue one id at a time.
     */
    public static LinkedList<Integer> getUploadDataIds(Context mContext, int status) {
        // Stays null if opening the database or running the query throws, because the list is only
        // created after the query succeeds; callers must handle a null result.
        LinkedList<Integer> ids = null;
        Cursor c = null;

        logEvent(
                LogLevel.INFO,
                "UPLOAD_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE
                        + " operation=getUploadDataIds"
                        + " statusId=" + status,
                null,
                null,
                null
        );

        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase(DatabaseHelper.passphrase());

            // The status is joined into the where clause as a number, and the ascending order
            // makes iteration follow increasing _id values.
            c = db.query("tbl_upload", new String[]{"_id"}, "status_id=" + status, null, null, null, "_id ASC");

            // Created only after the query succeeded, so an exception while reading rows returns a
            // partial list, while an earlier exception returns null.
            ids = new LinkedList<Integer>();
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }

            logEvent(
                    LogLevel.INFO,
                    "UPLOAD_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getUploadDataIds"
                            + " statusId=" + status
                            + " resultCount=" + ids.size(),
                    null,
                    null,
                    null
            );

        } catch (Exception e) {
            String msg = e.getMessage();
            logEventWithException(
                    LogLevel.ERROR,
                    "UPLOAD_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " operation=getUploadDataIds"
                            + " statusId=" + status
                            + " exceptionMessage=" + nullToText(msg),
                    null,
                    null,
                    null,
                    e
            );
        } finally {
            DatabaseHelper.closeCursor(c);
        }

        // May be null, empty or partial depending on where an exception happened, as described
        // above.
        return ids;
    }

    /**
     * Deletes the row with the given _id regardless of its case, logging the case id looked up
     * beforehand.
     */
    public static void deleteRow(Context mContext, int id) {
        // Done before the delete because once the row is gone the table lookup inside
        // getCaseIdForRow could no longer find its case id.
        String caseId = getCaseIdForRow(mContext, id);
        logEvent(
                LogLevel.INFO,
                "UPLOAD_DB_DELETE_STARTED",
                "queueType=" + QUEUE_TYPE
                        + " databaseOperation=DELETE"
                        + " dbRowId=" + id
                        + " byRowIdOnly=true",
                caseId,
                String.valueOf(id),
                null
        );

        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase(DatabaseHelper.passphrase());

            // execSQL reports no affected-row count, so deleting an id that does not exist still
            // reaches the success log below.
            db.execSQL("delete from tbl_upload where _id=" + id);

            // Success here only means no exception was thrown, not that a row was actually
            // removed.
            logEvent(
                    LogLevel.INFO,
                    "UPLOAD_DB_DELETE_SUCCESS",
                    "queueType=" + QUEUE_TYPE
                            + " databaseOperation=DELETE"
                            + " dbRowId=" + id
                            + " note=EXEC_SQL_NO_AFFECTED_ROW_COUNT",
                    caseId,
                    String.valueOf(id),
                    null
            );

        } catch (Exception e) {
            String msg = e.getMessage();
            logEventWithException(
                    LogLevel.ERROR,
                    "UPLOAD_DB_DELETE_EXCEPTION",
                    "queueType=" + QUEUE_TYPE
                            + " databaseOperation=DELETE"
                            + " dbRowId=" + id
                            + " exceptionMessage=" + nullToText(msg),
                    caseId,
                    String.valueOf(id),
                    null,
                    e
            );
            logEvent(
                    LogLevel.ERROR,
                    "UPLOAD_DB_DELETE_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " dbRowId=" + id
                            + " reason=EXCEPTION",
                    caseId,
                    String.valueOf(id),
                    null
            );
        }
    }

    /**
     * Returns true when any row in the table has the given case id, and false when none does or
     * when the query fails.
     */
    public static boolean isCaseExist(Context mContext, int id) {
        boolean result = false;
        Cursor c = null;
        String logUserId = String.valueOf(id);

        logEvent(
                LogLevel.DEBUG,
                "UPLOAD_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE
                        + " operation=isCaseExist"
                        + " caseId=" + id,
                logUserId,
                null,
                null
        );

        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase(DatabaseHelper.passphrase());

            // DISTINCT keeps the result to at most one row for the case, and the id is joined into
            // the SQL text directly.
            String query = "Select DISTINCT case_id from tbl_upload where case_id=" + id;
            c = db.rawQuery(query, null);

            // The loop body returns on its first pass, so it acts as a single presence check
            // rather than iterating over rows.
            while (c.moveToNext()) {
                result = true;
                logEvent(
                        LogLevel.DEBUG,
                        "UPLOAD_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE
                                + " operation=isCaseExist"
                                + " result=true",
                        logUserId,
                        null,
                        null
                );
                // Returning from inside try still runs the finally block, so the cursor is closed
                // on this early exit too.
                return result;
            }

            logEvent(
                    LogLevel.DEBUG,
                    "UPLOAD_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE
                            + " operation=isCaseExist"
                            + " result=false",
                    logUserId,
                    null,
                    null
            );
            return false;

        } catch (Exception e) {
            String msg = e.getMessage();
            logEventWithException(
                    LogLevel.ERROR,
                    "UPLOAD_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " operation=isCaseExist"
                            + " exceptionMessage=" + nullToText(msg),
                    logUserId,
                    null,
                    null,
                    e
            );
            logEvent(
                    LogLevel.DEBUG,
                    "UPLOAD_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE
                            + " operation=isCaseExist"
                            + " result=false",
                    logUserId,
                    null,
                    null
            );
            result = false;
            return result;

        } finally {
            // Closes the cursor on every return path, including the two returns inside try and the
            // one in catch.
            DatabaseHelper.closeCursor(c);
        }
    }

    // ===================== LOGGING HELPERS =====================

    public static void logEvent(LogLevel level, String eventType, String message,
                                String userId, String dbRowId, String failureReason) {
        // Delegates with a null throwable so every log line passes through the same formatting and
        // error-swallowing path.
        logEventWithException(level, eventType, message, userId, dbRowId, failureReason, null);
    }

    /**
     * Builds the final message, fills in fallback ids and forwards everything to AppLogger; any
     * Throwable raised here is swallowed so logging can never break a database operation.
     */
    public static void logEventWithException(LogLevel level, String eventType, String message,
                                             String userId, String dbRowId, String failureReason,
                                             Throwable t) {
        try {
            // Null, empty or whitespace-only ids become UNKNOWN; for example "  " is logged as
            // UNKNOWN while "42" passes through unchanged.
            String safeUserId = (userId == null || userId.trim().length() == 0) ? "UNKNOWN" : userId;
            // Resolves a device id, falling back on the given id when none is current, and passes
            // it to AppLogger together with safeUserId.
            String effectiveDeviceId = resolveUserId(safeUserId);
            // Append the row id to the message unless it already carries one
            String effectiveMessage = message;
            // Appends dbRowId only when the message does not already contain one, so insert logs
            // that embed dbRowId= are not given a duplicate.
            if (dbRowId != null) {
                effectiveMessage = message + (message.contains("dbRowId=") ? "" : (" dbRowId=" + dbRowId));
            }
            // The module tag and the failure reason are forwarded, while the remaining null
            // arguments fill AppLogger parameters this class never sets.
            AppLogger.log(
                    level,
                    eventType,
                    effectiveMessage,
                    effectiveDeviceId,
                    safeUserId,
                    null,
                    dbRowId,
                    MODULE,
                    null,
                    null,
                    failureReason,
                    t
            );

        } catch (Throwable ignored) {
        }
    }

    /**
     * Despite its name this returns a device id: the current one from DeviceIdResolver when set,
     * otherwise one resolved from the given fallback, and UNKNOWN when both are null or any call
     * throws.
     */
    public static String resolveUserId(String fallbackCaseId) {
        try {
            DeviceIdResolver.DeviceIdInfo info = DeviceIdResolver.getCurrent();
            // A current DeviceIdInfo with a non-null device id wins, so the fallback argument is
            // used only when no current id is set.
            if (info != null && info.getDeviceId() != null) return info.getDeviceId();
            // A null from the resolver is turned into UNKNOWN so the logger never receives a null
            // device id.
            String deviceId = DeviceIdResolver.resolveDeviceId(fallbackCaseId);
            return deviceId != null ? deviceId : "UNKNOWN";
        } catch (Throwable ignored) {
            return "UNKNOWN";
        }
    }

    /**
     * Lets log messages print a literal "null" instead of failing or dropping the field when a
     * value such as an exception message is absent.
     */
    public static String nullToText(String value) {
        return value == null ? "null" : value;
    }

    /**
     * Reads the case type group id from the case list held in MyApplication for log context,
     * returning the text "null" when the list is absent or the read throws.
     */
    public static String getCaseTypeGroupId() {
        try {
            // Reads a shared static field, so the value reflects whatever case list the
            // application holds at the time of logging.
            CaseListResponse.CaseList c = MyApplication.caseList;
            return c == null ? "null" : String.valueOf(c.getCaseTypeGroupId());
        } catch (Throwable ignored) {
            return "null";
        }
    }


    /**
     * Finds the case id to log for a row: the current one from DeviceIdResolver first, then the
     * case_id column of that row, and UNKNOWN when neither gives a non-blank value other than "0".
     */
    public static String getCaseIdForRow(Context mContext, int rowId) {
        try {
            DeviceIdResolver.DeviceIdInfo info = DeviceIdResolver.getCurrent();
            // Blank values and "0" count as missing, so a current case id of "0" falls through to
            // the table lookup instead of being logged.
            if (info != null && info.getCaseId() != null
                    && info.getCaseId().trim().length() > 0 && !"0".equals(info.getCaseId())) {
                return info.getCaseId();
            }

            Cursor c = null;
            try {
                DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
                // Unlike the other methods this opens the readable database, since it only reads
                // one column.
                SQLiteDatabase db = helper.getReadableDatabase(DatabaseHelper.passphrase());
                c = db.rawQuery("select case_id from tbl_upload where _id=?", new String[]{String.valueOf(rowId)});
                if (c != null && c.moveToFirst()) {
                    String v = c.getString(c.getColumnIndex("case_id"));
                    if (v != null && v.trim().length() > 0 && !"0".equals(v)) {
                        return v;
                    }
                }
            } finally {
                DatabaseHelper.closeCursor(c);
            }
        } catch (Throwable ignored) {
        }
        // Reached when both sources gave nothing usable, when no row matched, or when anything
        // above threw, since the outer catch swallows every Throwable.
        return "UNKNOWN";
    }

    /**
     * Deletes a row only when both its _id and its case id match, so a stale id belonging to
     * another case leaves the table unchanged.
     */
    public static void deleteRowForCase(Context mContext, int id, String caseId) {
        logEvent(
                LogLevel.INFO,
                "UPLOAD_DB_DELETE_STARTED",
                "queueType=" + QUEUE_TYPE + " databaseOperation=DELETE dbRowId=" + id,
                caseId,
                String.valueOf(id),
                null
        );

        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(mContext);
            SQLiteDatabase db = helper.getWritableDatabase(DatabaseHelper.passphrase());

            // The case id is bound as an argument while the row id is joined into the text; as
            // with deleteRow, no count of removed rows comes back.
            db.execSQL("delete from tbl_upload where _id=" + id + " and case_id=?", new Object[]{caseId});

            // Logged whenever no exception occurred, including when the id and case did not match
            // and nothing was deleted.
            logEvent(
                    LogLevel.INFO,
                    "UPLOAD_DB_DELETE_SUCCESS",
                    "queueType=" + QUEUE_TYPE
                            + " databaseOperation=DELETE"
                            + " dbRowId=" + id
                            + " note=EXEC_SQL_NO_AFFECTED_ROW_COUNT",
                    caseId,
                    String.valueOf(id),
                    null
            );

        } catch (Exception e) {
            String msg = e.getMessage();
            logEventWithException(
                    LogLevel.ERROR,
                    "UPLOAD_DB_DELETE_EXCEPTION",
                    "queueType=" + QUEUE_TYPE
                            + " databaseOperation=DELETE"
                            + " dbRowId=" + id
                            + " exceptionMessage=" + nullToText(msg),
                    caseId,
                    String.valueOf(id),
                    null,
                    e
            );
            logEvent(
                    LogLevel.ERROR,
                    "UPLOAD_DB_DELETE_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " dbRowId=" + id
                            + " reason=EXCEPTION",
                    caseId,
                    String.valueOf(id),
                    null
            );
        }
    }
}
