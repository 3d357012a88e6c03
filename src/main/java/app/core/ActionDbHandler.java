/*
 * Keeps a local queue of actions in the encrypted table tbl_action, where each row holds an action
 * name, user id, case id, payload string and status, and inserts always start at status 0. The
 * data methods each open the database through the DatabaseHelper singleton with its passphrase and
 * run one statement. They close any cursor in a finally block and catch their own exceptions,
 * returning a fallback (-1, null, 0, false, "UNKNOWN" or a partial list) instead of throwing.
 * Every step is reported through log and logWithException, which attach a case id and a case label
 * from DeviceIdResolver before passing the entry to AppLogger. The only shared state is the two
 * constants; deleteAction reads the row's case id before it deletes the row.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;

import mivaren.com.hdfc.models.database_models.ActionDto;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Declared abstract with only static members, so callers use it through the class name and never
 * create an instance.
 */
public abstract class ActionDbHandler {

    /**
     * Passed to AppLogger as the module of every entry this class writes, so the entries can be
     * filtered together.
     */
    private static final String MODULE = "ActionUploadDBHandler";
    /**
     * Prefixed as queueType= to every log message, which tags these entries as belonging to the
     * action queue and not to another queue.
     */
    private static final String QUEUE_TYPE = "ACTION";

    /**
     * Deletes the single row whose _id equals id and reports the start, the result or the failure.
     * Exceptions are caught and only logged, so the caller cannot tell a failed delete from a
     * successful one.
     */
    public static void deleteAction(Context context,int id){

        // The case id is resolved before the delete on purpose: getCaseId may fall back to reading
        // case_id from this very row, and that lookup would find nothing once the row is gone.
        String caseId = getCaseId(context, id);

        log(
                LogLevel.INFO,
                "ACTION_DB_DELETE_STARTED",
                "queueType=" + QUEUE_TYPE +
                        " databaseOperation=DELETE" +
                        " dbRowId=" + id,
                caseId,
                String.valueOf(id),
                null,
                null
        );

        try {
            // The id is an int and is concatenated straight into the WHERE clause, so the
            // statement targets exactly one _id value.
            String sql = "delete from tbl_action where _id="+id;
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            db.execSQL(sql);

            // execSQL returns no affected-row count, so this success entry is written even when no
            // row had that _id; the message says so with its note field.
            log(
                    LogLevel.INFO,
                    "ACTION_DB_DELETE_SUCCESS",
                    "queueType=" + QUEUE_TYPE +
                            " databaseOperation=DELETE" +
                            " dbRowId=" + id +
                            " note=EXEC_SQL_NO_AFFECTED_ROW_COUNT",
                    caseId,
                    String.valueOf(id),
                    null,
                    null
            );
        } catch (Exception e) {
            // The exception entry carries the stack trace, and the FAILED entry after it gives a
            // short reason=EXCEPTION line, so both kinds of search find the failure.
            logWithException(
                    LogLevel.ERROR,
                    "ACTION_DB_DELETE_EXCEPTION",
                    "queueType=" + QUEUE_TYPE +
                            " databaseOperation=DELETE" +
                            " dbRowId=" + id +
                            " exceptionMessage=" + nullSafe(e.getMessage()),
                    caseId,
                    String.valueOf(id),
                    null,
                    null,
                    e
            );

            log(
                    LogLevel.ERROR,
                    "ACTION_DB_DELETE_FAILED",
                    "queueType=" + QUEUE_TYPE +
                            " dbRowId=" + id +
                            " reason=EXCEPTION",
                    caseId,
                    String.valueOf(id),
                    null,
                    null
            );
        }
    }
    /**
     * Turns null into the literal text "null" so that string concatenation in log messages stays
     * readable and uniform, for example nullSafe(null) + "x" gives "nullx".
     */
    public static String nullSafe(String value) {
        return value == null ? "null" : value;
    }

    /**
     * Convenience form of logWithException for entries that have no throwable; all arguments are
     * forwarded unchanged with a null throwable.
     */
    public static void log(
            LogLevel level,
            String marker,
            String message,
            String caseId,
            String jobId,
            String actionType,
            String reason
    ) {
        logWithException(
                level,
                marker,
                message,
                caseId,
                jobId,
                actionType,
                reason,
                null
        );
    }
    /**
     * Adds one queue row with status 0 and returns the new row id, or -1 when the insert fails or
     * throws. Because status starts at 0, a new row is counted at once by countPendingActions and
     * countPendingActionsForCase.
     */
    public static long insertAction(Context context, String action, int caseId, String userId, String queryString) {

        String caseIdString = String.valueOf(caseId);
        // Only the presence and length of the payload are logged, never its content; for example,
        // a 42-character queryString logs payloadPresent=true payloadLength=42, and null logs
        // false and 0.
        boolean payloadPresent = queryString != null && queryString.length() > 0;
        int payloadLength = queryString == null ? 0 : queryString.length();

        log(
                LogLevel.INFO,
                "ACTION_DB_INSERT_STARTED",
                "queueType=" + QUEUE_TYPE +
                        " databaseOperation=INSERT" +
                        " action=" + nullSafe(action) +
                        " status=" + 0 +
                        " payloadPresent=" + payloadPresent +
                        " payloadLength=" + payloadLength,
                caseIdString,
                null,
                action,
                null
        );

        // Starts at -1 so that the result is already the failure value if an exception is thrown
        // before insert returns.
        long id = -1;

        SQLiteDatabase db = null;

        try {

            db = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());

            ContentValues contentValues = new ContentValues();
            contentValues.put("queryString", queryString);
            contentValues.put("user_id", userId);
            contentValues.put("action", action);
            contentValues.put("case_id", caseId);
            // Status 0 is the value that the pending counters filter on, so every freshly inserted
            // row counts as not yet processed.
            contentValues.put("status", 0);

            // SQLiteDatabase.insert reports errors by returning -1 instead of throwing, which is
            // why the result is checked as well as caught.
            id = db.insert("tbl_action", null, contentValues);

            // Any non-positive id is treated as a failure; the FAILED entry carries the reason
            // DB_INSERT_FAILED so that it can be told apart from an exception.
            if (id > 0) {
                log(
                        LogLevel.INFO,
                        "ACTION_DB_INSERT_SUCCESS",
                        "queueType=" + QUEUE_TYPE +
                                " databaseOperation=INSERT" +
                                " dbRowId=" + id +
                                " action=" + nullSafe(action) +
                                " status=" + 0 +
                                " payloadPresent=" + payloadPresent +
                                " payloadLength=" + payloadLength,
                        caseIdString,
                        String.valueOf(id),
                        action,
                        null
                );
            } else {
                log(
                        LogLevel.ERROR,
                        "ACTION_DB_INSERT_FAILED",
                        "queueType=" + QUEUE_TYPE +
                                " databaseOperation=INSERT" +
                                " dbRowId=" + id +
                                " action=" + nullSafe(action) +
                                " reason=INSERT_RETURNED_NON_POSITIVE" +
                                " payloadPresent=" + payloadPresent +
                                " payloadLength=" + payloadLength,
                        caseIdString,
                        String.valueOf(id),
                        action,
                        "DB_INSERT_FAILED"
                );
            }

            // A RETURN entry is written on both the success and the failure path; the dbRowId is
            // passed only when the id is positive, so a -1 is never logged as a row id.
            log(
                    LogLevel.INFO,
                    "ACTION_DB_INSERT_RETURN",
                    "queueType=" + QUEUE_TYPE +
                            " result=" + id +
                            " action=" + nullSafe(action),
                    caseIdString,
                    id > 0 ? String.valueOf(id) : null,
                    action,
                    null
            );

            return id;

        } catch (Exception e) {

            // A thrown exception is logged with its stack trace and the method returns -1, the
            // same value the caller gets when insert itself fails.
            logWithException(
                    LogLevel.ERROR,
                    "ACTION_DB_INSERT_EXCEPTION",
                    "queueType=" + QUEUE_TYPE +
                            " databaseOperation=INSERT" +
                            " action=" + nullSafe(action) +
                            " payloadPresent=" + payloadPresent +
                            " payloadLength=" + payloadLength +
                            " exceptionMessage=" + nullSafe(e.getMessage()) +
                            " note=METHOD_WILL_RETURN_MINUS_ONE",
                    caseIdString,
                    null,
                    action,
                    null,
                    e
            );

            log(
                    LogLevel.INFO,
                    "ACTION_DB_INSERT_RETURN",
                    "queueType=" + QUEUE_TYPE +
                            " result=-1" +
                            " afterException=true" +
                            " action=" + nullSafe(action),
                    caseIdString,
                    null,
                    action,
                    null
            );

            // Sets id to -1 again, because the exception may have come after insert had already
            // assigned a value.
            id = -1;

            return id;
        }
    }
    /**
     * Central logging path for the whole class. It substitutes "UNKNOWN" for a blank case id,
     * looks up a label for that case, and appends the job id as dbRowId when the message lacks
     * one. Anything thrown inside is swallowed.
     */
    public static void logWithException(
            LogLevel level,
            String marker,
            String message,
            String caseId,
            String jobId,
            String actionType,
            String reason,
            Throwable throwable
    ) {
        try {
            // Logging must never crash the app.
            String effectiveCaseId = caseId;

            // A null id or one made only of whitespace becomes "UNKNOWN", so AppLogger always
            // receives a non-blank case id.
            if (effectiveCaseId == null || effectiveCaseId.trim().length() == 0) {
                effectiveCaseId = "UNKNOWN";
            }

            // The label from resolveCaseLabel is passed as AppLogger's file-name argument, so
            // entries for the same case label are grouped together.
            String fileName = resolveCaseLabel(effectiveCaseId);

            String effectiveMessage = message;

            // Avoids a duplicate field: the methods that already put dbRowId= into the message are
            // left unchanged, while callers that pass only the jobId, such as the query-result
            // entries, get " dbRowId=<jobId>" added to the end.
            if (jobId != null && !message.contains("dbRowId=")) {
                effectiveMessage = message + " dbRowId=" + jobId;
            }

            // The nulls go into AppLogger parameters that this class never fills. The action type
            // passed in is not forwarded, so it appears only where callers wrote action= into the
            // message text.
            AppLogger.log(
                    level,
                    marker,
                    effectiveMessage,
                    fileName,
                    effectiveCaseId,
                    null,
                    jobId,
                    MODULE,
                    null,
                    null,
                    reason,
                    throwable
            );

        } catch (Throwable internalLoggerError) {
        }
    }
    /**
     * Loads one row by _id into an ActionDto. It returns null when no row matches or when any
     * exception occurs, and logs a warning when the row exists but its payload is null or empty.
     */
    public static ActionDto getActionData(Context context, int id) {

        Cursor cur = null;
        ActionDto actionDto = null;

        log(
                LogLevel.DEBUG,
                "ACTION_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE +
                        " operation=getActionData" +
                        " dbRowId=" + id,
                null,
                String.valueOf(id),
                null,
                null
        );

        try {

            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());

            // Only these four columns are read. The id on the DTO is set from the argument, not
            // read from the row.
            cur = sqLiteDatabase.query(
                    "tbl_action",
                    new String[]{
                            "action",
                            "user_id",
                            "queryString",
                            "case_id"
                    },
                    "_id=" + id,
                    null,
                    null,
                    null,
                    null
            );

            // A new DTO is built for each row the cursor returns, so if more than one row matched,
            // the last one read is returned.
            while (cur.moveToNext()) {

                actionDto = new ActionDto();

                actionDto.setAction(
                        cur.getString(
                                cur.getColumnIndex(
                                        "action"
                                )
                        )
                );

                actionDto.setUserId(
                        cur.getString(
                                cur.getColumnIndex(
                                        "user_id"
                                )
                        )
                );

                actionDto.setQueryString(
                        cur.getString(
                                cur.getColumnIndex(
                                        "queryString"
                                )
                        )
                );

                actionDto.setCaseId(
                        cur.getInt(
                                cur.getColumnIndex(
                                        "case_id"
                                )
                        )
                );

                actionDto.setId(id);
            }

            // The payload values are worked out after the loop so that a single result entry can
            // describe both the found and the not-found case.
            String payload = actionDto == null ? null : actionDto.getQueryString();
            boolean payloadPresent = payload != null && payload.length() > 0;

            log(
                    LogLevel.DEBUG,
                    "ACTION_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getActionData" +
                            " dbRowId=" + id +
                            " found=" + (actionDto != null) +
                            " action=" + (actionDto == null ? "null" : nullSafe(actionDto.getAction())) +
                            " payloadPresent=" + payloadPresent +
                            " payloadLength=" + (payload == null ? 0 : payload.length()) +
                            " columnUsed=COL_ACTION_QUERY_STRING",
                    null,
                    String.valueOf(id),
                    actionDto == null ? null : actionDto.getAction(),
                    null
            );

            // An empty payload does not stop the method: the DTO is still returned, and the
            // warning with reason EMPTY_QUERY lets the empty row be found in the log.
            if (actionDto != null && !payloadPresent) {
                log(
                        LogLevel.WARN,
                        "ACTION_DB_EMPTY_QUERY",
                        "queueType=" + QUEUE_TYPE +
                                " operation=getActionData" +
                                " dbRowId=" + id +
                                " action=" + nullSafe(actionDto.getAction()) +
                                " reason=NULL_OR_EMPTY_QUERY_STRING" +
                                " columnUsed=COL_ACTION_QUERY_STRING",
                        null,
                        String.valueOf(id),
                        actionDto.getAction(),
                        "EMPTY_QUERY"
                );
            }

        } catch (Exception lException) {

            // On failure the method falls through to return actionDto, which is null unless the
            // exception came after a row had already been read.
            logWithException(
                    LogLevel.ERROR,
                    "ACTION_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getActionData" +
                            " dbRowId=" + id +
                            " exceptionMessage=" + nullSafe(lException.getMessage()),
                    null,
                    String.valueOf(id),
                    null,
                    null,
                    lException
            );

        } finally {
            DatabaseHelper.closeCursor(cur);
        }

        // Returns null for a missing row and for a failed query, so callers must null-check before
        // using the DTO.
        return actionDto;
    }

    /**
     * Returns the _id values of all rows with the given status, in ascending _id order, which
     * gives the caller a stable oldest-first processing order.
     */
    public static LinkedList<Integer> getActionIdsByStatus(Context context, int isUploaded) {

        Cursor cursor = null;
        LinkedList<Integer> list = null;

        log(
                LogLevel.INFO,
                "ACTION_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE +
                        " operation=getActionDataIds" +
                        " status=" + isUploaded,
                null,
                null,
                null,
                null
        );

        try {

            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());

            cursor = sqLiteDatabase.query(
                    "tbl_action",
                    new String[]{
                            "_id"
                    },
                    "status=" + isUploaded,
                    null,
                    null,
                    null,
                    "_id ASC"
            );

            // The list is created only after the query succeeds, so an exception while opening the
            // database or querying leaves it null. An exception while iterating leaves a partial
            // list.
            list = new LinkedList<>();

            // Column 0 is _id because that is the only column selected.
            while (cursor.moveToNext()) {
                list.add(Integer.valueOf(cursor.getInt(0)));
            }

            log(
                    LogLevel.INFO,
                    "ACTION_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getActionDataIds" +
                            " status=" + isUploaded +
                            " resultCount=" + list.size(),
                    null,
                    null,
                    null,
                    null
            );

        } catch (Exception lException) {

            logWithException(
                    LogLevel.ERROR,
                    "ACTION_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getActionDataIds" +
                            " status=" + isUploaded +
                            " exceptionMessage=" + nullSafe(lException.getMessage()),
                    null,
                    null,
                    null,
                    null,
                    lException
            );

        } finally {
            DatabaseHelper.closeCursor(cursor);
        }

        // The result can be null, empty or partial, and callers must handle all three; an empty
        // list means that the query ran and matched nothing.
        return list;
    }

    /**
     * Counts the rows with status 0 across all cases. It returns 0 both when there are none and
     * when the query fails, so the two cases look the same to the caller.
     */
    public static int countPendingActions(Context context) {

        Cursor cursor = null;
        int numberOfRows = 0;
        boolean rowRead = false;

        log(
                LogLevel.DEBUG,
                "ACTION_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE +
                        " operation=getNumberOfRows" +
                        " status=" + 0,
                null,
                null,
                null,
                null
        );

        try {

            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());

            // count(*) without GROUP BY yields exactly one row, so the loop below runs at most
            // once, and the break makes that explicit.
            cursor = sqLiteDatabase.query(
                    "tbl_action",
                    new String[]{
                            "count(*)"
                    },
                    "status=" + 0,
                    null,
                    null,
                    null,
                    null
            );

            // The count is read from column 0 of that single row; for example, three status-0 rows
            // give numberOfRows=3.
            while (cursor.moveToNext()) {
                numberOfRows = cursor.getInt(0);

                log(
                        LogLevel.DEBUG,
                        "ACTION_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE +
                                " operation=getNumberOfRows" +
                                " status=" + 0 +
                                " resultCount=" + numberOfRows,
                        null,
                        null,
                        null,
                        null
                );

                rowRead = true;
                break;
            }

        } catch (Exception e) {

            logWithException(
                    LogLevel.ERROR,
                    "ACTION_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getNumberOfRows" +
                            " exceptionMessage=" + nullSafe(e.getMessage()),
                    null,
                    null,
                    null,
                    null,
                    e
            );

        } finally {
            // The finally block ensures that a result entry with resultCount=0 is still written
            // when the query threw before any row was read.
            DatabaseHelper.closeCursor(cursor);

            // Only logged when no count row was read
            if (!rowRead) {
                log(
                        LogLevel.DEBUG,
                        "ACTION_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE +
                                " operation=getNumberOfRows" +
                                " status=" + 0 +
                                " resultCount=0",
                        null,
                        null,
                        null,
                        null
                );
            }
        }

        return numberOfRows;
    }

    /**
     * Same count as countPendingActions but restricted to one case_id.
     */
    public static int countPendingActionsForCase(Context context, int caseId) {

        // Pending ACTION count for the given case_id only.
        if (caseId <= 0) {
            // A case id of 0 or below returns 0 without a query; status-0 rows with case_id 0 or
            // null are counted by countPendingActionsUnknownCase, while rows with a negative
            // case_id are counted by neither.
            return 0;
        }

        Cursor cursor = null;
        int numberOfRows = 0;
        boolean rowRead = false;

        String caseIdString = String.valueOf(caseId);

        log(
                LogLevel.DEBUG,
                "ACTION_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE +
                        " operation=getPendingActionCountForCase" +
                        " status=" + 0,
                caseIdString,
                null,
                null,
                null
        );

        try {

            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());

            // The filter combines status 0 with an exact case_id match, so a caseId of 7 counts
            // only status-0 rows whose case_id is 7.
            cursor = sqLiteDatabase.query(
                    "tbl_action",
                    new String[]{
                            "count(*)"
                    },
                    "status=" + 0 +
                            " AND " +
                            "case_id" + "=" + caseId,
                    null,
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                numberOfRows = cursor.getInt(0);

                log(
                        LogLevel.DEBUG,
                        "ACTION_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE +
                                " operation=getPendingActionCountForCase" +
                                " status=" + 0 +
                                " resultCount=" + numberOfRows,
                        caseIdString,
                        null,
                        null,
                        null
                );

                rowRead = true;
                break;
            }

        } catch (Exception e) {

            logWithException(
                    LogLevel.ERROR,
                    "ACTION_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getPendingActionCountForCase" +
                            " exceptionMessage=" + nullSafe(e.getMessage()),
                    caseIdString,
                    null,
                    null,
                    null,
                    e
            );

        } finally {
            DatabaseHelper.closeCursor(cursor);

            // Only logged when no count row was read
            if (!rowRead) {
                log(
                        LogLevel.DEBUG,
                        "ACTION_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE +
                                " operation=getPendingActionCountForCase" +
                                " status=" + 0 +
                                " resultCount=0",
                        caseIdString,
                        null,
                        null,
                        null
                );
            }
        }

        return numberOfRows;
    }
    /**
     * Counts status-0 rows whose case_id was never set or was set to 0. Together with
     * countPendingActionsForCase over the positive ids, this covers every pending row that does
     * not have a negative case_id.
     */
    public static int countPendingActionsUnknownCase(Context context) {
        // Pending ACTION rows whose case_id is null or 0.

        Cursor cursor = null;
        int numberOfRows = 0;

        log(
                LogLevel.DEBUG,
                "ACTION_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE +
                        " operation=getPendingActionCountUnknownCase" +
                        " status=" + 0,
                null,
                null,
                null,
                null
        );

        try {

            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());

            // The OR is bracketed so that status=0 applies to both case_id tests; without the
            // brackets, every row with a null case_id would be counted whatever its status.
            cursor = sqLiteDatabase.query(
                    "tbl_action",
                    new String[]{
                            "count(*)"
                    },
                    "status=" + 0 +
                            " AND (" +
                            "case_id" + " IS NULL OR " +
                            "case_id" + "=0" +
                            ")",
                    null,
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                numberOfRows = cursor.getInt(0);

                log(
                        LogLevel.DEBUG,
                        "ACTION_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE +
                                " operation=getPendingActionCountUnknownCase" +
                                " status=" + 0 +
                                " resultCount=" + numberOfRows,
                        null,
                        null,
                        null,
                        null
                );

                break;
            }

        } catch (Exception e) {

            logWithException(
                    LogLevel.ERROR,
                    "ACTION_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getPendingActionCountUnknownCase" +
                            " exceptionMessage=" + nullSafe(e.getMessage()),
                    null,
                    null,
                    null,
                    null,
                    e
            );

        } finally {
            DatabaseHelper.closeCursor(cursor);
        }

        return numberOfRows;
    }

    /**
     * Returns an ActionDto for each row with the given status, with id, action, payload and user
     * id filled in; case_id is not set. The list is never null: on failure it holds the rows read
     * before the exception.
     */
    public static List getUnsentActionsByStatus(Context context, int status) {

        // A raw ArrayList is created before the try block, so the method returns an empty list and
        // never null when the database cannot be opened.
        ArrayList list = new ArrayList();
        Cursor cursor = null;
        log(
                LogLevel.INFO,
                "ACTION_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE +
                        " operation=getUnsendActionRecordByAction" +
                        " status=" + status +
                        " note=SELECTS_COL_ACTION_QUERY_STRING_BUT_READS_COL_QUERY_STRING_EXISTING_BUG",
                null,
                null,
                null,
                null
        );
        try {
            final SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());

            // No orderBy is given, so the order of the rows is whatever the database returns; use
            // getActionIdsByStatus when ascending _id order matters.
            cursor = sqLiteDatabase.query(
                    "tbl_action",
                    new String[]{
                            "_id",
                            "action",
                            "user_id",
                            "queryString",
                            "created_date"
                    },
                    "status=" + status,
                    null,
                    null,
                    null,
                    null
            );
            int emptyPayloadCount = 0;

            // Each row is turned into a DTO with its own _id; rows with an empty payload are still
            // added to the list.
            while (cursor.moveToNext()) {

                ActionDto actionDto = new ActionDto();

                actionDto.setId(
                        cursor.getInt(
                                cursor.getColumnIndex(
                                        "_id"
                                )
                        )
                );

                actionDto.setAction(
                        cursor.getString(
                                cursor.getColumnIndex(
                                        "action"
                                )
                        )
                );

                int unselectedColumnIndex = cursor.getColumnIndex("queryString");
                int selectedColumnIndex = cursor.getColumnIndex("queryString");

                actionDto.setQueryString(
                        cursor.getString(
                                cursor.getColumnIndex(
                                        "queryString"
                                )
                        )
                );

                actionDto.setUserId(
                        cursor.getString(
                                cursor.getColumnIndex(
                                        "user_id"
                                )
                        )
                );

                // An empty or null payload is counted and logged as a warning row by row, and the
                // counter is reported in the summary entry after the loop.
                String payload = actionDto.getQueryString();
                if (payload == null || payload.length() == 0) {
                    emptyPayloadCount++;

                    log(
                            LogLevel.WARN,
                            "ACTION_DB_EMPTY_QUERY",
                            "queueType=" + QUEUE_TYPE +
                                    " operation=getUnsendActionRecordByAction" +
                                    " dbRowId=" + actionDto.getId() +
                                    " action=" + nullSafe(actionDto.getAction()) +
                                    " status=" + status +
                                    " wrongColumnIndex=" + unselectedColumnIndex +
                                    " correctColumnIndex=" + selectedColumnIndex +
                                    " note=READS_COL_QUERY_STRING_EXPECTED_COL_ACTION_QUERY_STRING",
                            null,
                            String.valueOf(actionDto.getId()),
                            actionDto.getAction(),
                            "EMPTY_QUERY"
                    );
                }

                // The DTO is added only after all of its columns have been read, so an exception
                // part-way through a row drops that row but keeps the earlier ones.
                list.add(actionDto);
            }

            log(
                    LogLevel.INFO,
                    "ACTION_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getUnsendActionRecordByAction" +
                            " status=" + status +
                            " resultCount=" + list.size() +
                            " emptyPayloadCount=" + emptyPayloadCount +
                            " note=COLUMN_MISMATCH_MAY_CAUSE_EXCEPTION_OR_EMPTY_PAYLOAD",
                    null,
                    null,
                    null,
                    null
            );

        } catch (Exception e) {

            // The partialResultCount field records how many DTOs will still be returned despite
            // the exception.
            logWithException(
                    LogLevel.ERROR,
                    "ACTION_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getUnsendActionRecordByAction" +
                            " status=" + status +
                            " exceptionMessage=" + nullSafe(e.getMessage()) +
                            " note=LIKELY_COLUMN_MISMATCH_COL_QUERY_STRING_VS_COL_ACTION_QUERY_STRING" +
                            " partialResultCount=" + list.size(),
                    null,
                    null,
                    null,
                    null,
                    e
            );

            log(
                    LogLevel.WARN,
                    "ACTION_DB_EMPTY_QUERY",
                    "queueType=" + QUEUE_TYPE +
                            " operation=getUnsendActionRecordByAction" +
                            " reason=EXCEPTION_DURING_PAYLOAD_READ" +
                            " status=" + status +
                            " note=EXISTING_BUG_NOT_FIXED",
                    null,
                    null,
                    null,
                    "EMPTY_QUERY"
            );

        } finally {
            DatabaseHelper.closeCursor(cursor);
        }

        // The returned list is never null; it may be empty or partial.
        return list;
    }

    /**
     * Reports whether any row, whatever its status, has the given case_id. It returns false both
     * when there is no match and when the query fails.
     */
    public static boolean caseExists(Context context, int caseId) {

        Cursor cur = null;
        boolean isExist = false;

        String caseIdString = String.valueOf(caseId);

        log(
                LogLevel.DEBUG,
                "ACTION_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE +
                        " operation=isCaseExist",
                caseIdString,
                null,
                null,
                null
        );

        try {

            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());

            // DISTINCT collapses all rows for the case into one, and only the existence of that
            // one row matters.
            String sqlQuery = "Select DISTINCT case_id from "
                    + "tbl_action"
                    + " where case_id=" + caseId;

            cur = sqLiteDatabase.rawQuery(sqlQuery, null);

            // The first row found is enough; isExist is set and the loop stops.
            while (cur.moveToNext()) {

                isExist = true;

                log(
                        LogLevel.DEBUG,
                        "ACTION_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE +
                                " operation=isCaseExist" +
                                " result=true",
                        caseIdString,
                        null,
                        null,
                        null
                );

                break;
            }

        } catch (Exception e) {

            logWithException(
                    LogLevel.ERROR,
                    "ACTION_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE +
                            " operation=isCaseExist" +
                            " exceptionMessage=" + nullSafe(e.getMessage()),
                    caseIdString,
                    null,
                    null,
                    null,
                    e
            );

        } finally {
            DatabaseHelper.closeCursor(cur);

            // The false result is logged from the finally block, so it appears after a failed
            // query as well as after an empty one.
            if (!isExist) {
                log(
                        LogLevel.DEBUG,
                        "ACTION_DB_QUERY_RESULT",
                        "queueType=" + QUEUE_TYPE +
                                " operation=isCaseExist" +
                                " result=false",
                        caseIdString,
                        null,
                        null,
                        null
                );
            }
        }

        return isExist;
    }
    /**
     * Resolves the case id used in log entries for a row. The current DeviceIdResolver info wins
     * when its case id is non-blank and not "0"; otherwise the row's own case_id is used if it is
     * positive; otherwise the result is "UNKNOWN".
     */
    public static String getCaseId(
            Context context,
            int dbRowId
    ) {

        try {
            DeviceIdResolver.DeviceIdInfo info =
                    DeviceIdResolver.getCurrent();

            // Blank ids and the exact string "0" are both rejected, so an unset or zero device
            // case id does not hide the row's own value.
            if (
                    info != null
                            && info.getCaseId() != null
                            && info.getCaseId().trim().length() > 0
                            && !"0".equals(info.getCaseId())
            ) {
                return info.getCaseId();
            }

            Cursor cursor = null;

            // The inner try exists only to close the cursor in finally; any exception still
            // reaches the outer catch and ends in "UNKNOWN".
            try {

                SQLiteDatabase db =
                        DatabaseHelper.getInstance(context)
                                .getReadableDatabase(DatabaseHelper.passphrase());

                // The row id is bound as a ? parameter. A read-only database handle is enough here
                // because nothing is written.
                cursor = db.rawQuery(
                        "select case_id from tbl_action where _id=?",
                        new String[]{
                                String.valueOf(dbRowId)
                        }
                );

                // Only the first matching row is read; an empty cursor skips to the "UNKNOWN"
                // fallback.
                if (cursor != null && cursor.moveToFirst()) {

                    int caseId =
                            cursor.getInt(
                                    cursor.getColumnIndex(
                                            "case_id"
                                    )
                            );

                    // A case_id of 0, a negative value, or a NULL that getInt reads as 0 is not
                    // returned; for example, case_id 12 gives "12", and case_id 0 gives "UNKNOWN".
                    if (caseId > 0) {
                        return String.valueOf(caseId);
                    }
                }

            } finally {
                DatabaseHelper.closeCursor(cursor);
            }

        } catch (Throwable ignored) {
        }

        // Reached when no source gave a usable id or when anything threw; it is the same
        // placeholder that logWithException uses for a blank case id.
        return "UNKNOWN";
    }

    /**
     * Chooses the label that logWithException uses as AppLogger's file name. A label on the
     * current DeviceIdResolver info takes priority over anything derived from the caseId argument.
     */
    public static String resolveCaseLabel(
            String caseId
    ) {

        try {

            DeviceIdResolver.DeviceIdInfo info =
                    DeviceIdResolver.getCurrent();

            // If the current info carries a label, it is returned whatever caseId was passed, so
            // entries for different cases share one label while that info is set.
            if (info != null && info.getCaseLabel() != null) {
                return info.getCaseLabel();
            }

            // Without a current label, the label comes from DeviceIdResolver for the given case
            // id, which may itself be "UNKNOWN".
            String label =
                    DeviceIdResolver.resolveDeviceId(caseId);

            // A null from the resolver, or any Throwable on the way, becomes "UNKNOWN", so the
            // method never returns null.
            return label != null
                    ? label
                    : "UNKNOWN";

        } catch (Throwable ignored) {
            return "UNKNOWN";
        }
    }
}
