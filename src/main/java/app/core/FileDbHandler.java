/*
 * Keeps a queue of files, as rows of name, path and case id, in an SQLCipher database opened with
 * DatabaseHelper's passphrase. Each public method opens the writable database, runs one statement,
 * closes any cursor in a finally block and logs a start event and then a result or failure event.
 * insertFile first calls deleteFile, so inserting a name replaces earlier rows with that name.
 * deleteFile reads the queue through getUnsendFileIds and getFileDetails only to find log context.
 * Failures are logged and swallowed, so callers get null, an empty or partial list, 0 or false
 * instead of an exception.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Has only static members and is never instantiated here; callers use the class name directly.
 */
public abstract class FileDbHandler {

    /**
     * Passed as the module argument on every AppLogger call made by this class.
     */
    private static final String MODULE = "FileDBHandler";
    /**
     * Put into every log message as queueType=FILE so that these events can be filtered from other
     * queues.
     */
    private static final String QUEUE_TYPE = "FILE";

    /**
     * Deletes every row whose file_name equals name. The scan beforehand only finds the row id and
     * case id to attach to the log events and has no effect on which rows are deleted. It costs
     * one id query plus one detail query per row until a match is found.
     */
    public static void deleteFile(Context context, String name) {
        String caseId = "UNKNOWN";
        String id = null;
        try {
            // getUnsendFileIds returns an empty list rather than null on failure, so the loop
            // simply runs zero times when the table cannot be read.
            AbstractCollection ids = getUnsendFileIds(context);
            if (ids != null) {
                for (Integer rowId : (AbstractCollection<Integer>) ids) {
                    // Skips null entries instead of letting auto-unboxing for getFileDetails
                    // throw.
                    if (rowId == null) {
                        continue;
                    }
                    FileSavedModel model = getFileDetails(context, rowId);
                    // Only the first matching row supplies the log context. The delete below still
                    // removes all rows with this name.
                    if (model != null && name != null && name.equals(model.getFileName())) {
                        id = String.valueOf(rowId);
                        if (model.getCaseId() != null && model.getCaseId().trim().length() > 0) {
                            caseId = model.getCaseId();
                        }
                        break;
                    }
                }
            }
        } catch (Throwable ignored) {
            // Any failure in the lookup leaves the case unknown, but the delete still goes ahead.
            caseId = "UNKNOWN";
        }

        DeviceIdResolver.DeviceIdInfo info0 = DeviceIdResolver.getCurrent();
        // Falls back to the current user id when no row gave a case id. A blank id or the id "0"
        // is not used, so the event stays UNKNOWN.
        if ("UNKNOWN".equals(caseId) && info0 != null && info0.getUserId() != null && info0.getUserId().trim().length() > 0
                && !"0".equals(info0.getUserId())) caseId = info0.getUserId();

        logEvent(LogLevel.INFO, "FILE_DB_DELETE_STARTED",
                "queueType=" + QUEUE_TYPE + " databaseOperation=DELETE"
                        + " fileName=" + describeFileName(name)
                        + " fileType=" + getMimeType(name), caseId, id, null);

        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());
            // The name is bound as a parameter rather than concatenated. A null name matches no
            // row, because a comparison with NULL is never true in SQL.
            database.execSQL("delete from tbl_file where file_name=?", new Object[]{name});
            // execSQL reports no row count, so this event means only that no exception was thrown,
            // even if nothing matched.
            logEvent(LogLevel.INFO, "FILE_DB_DELETE_SUCCESS",
                    "queueType=" + QUEUE_TYPE + " databaseOperation=DELETE"
                            + " fileName=" + describeFileName(name)
                            + " note=EXEC_SQL_NO_AFFECTED_ROW_COUNT", caseId, id, null);
        } catch (Exception localException) {
            // On failure, one event carries the exception and a second, summary event records the
            // failed outcome.
            logEventWithException(LogLevel.ERROR, "FILE_DB_DELETE_EXCEPTION",
                    "queueType=" + QUEUE_TYPE + " databaseOperation=DELETE"
                            + " fileName=" + describeFileName(name)
                            + " exceptionMessage=" + nullToText(localException.getMessage()),
                    caseId, id, null, localException);
            logEvent(LogLevel.ERROR, "FILE_DB_DELETE_FAILED",
                    "queueType=" + QUEUE_TYPE
                            + " fileName=" + describeFileName(name)
                            + " reason=EXCEPTION", caseId, id, null);
        }
    }

    /**
     * Logs whether the local file exists and how large it is, then stores the row even when the
     * file is missing or empty. If fileSaved is null, the lookups above yield nulls, and the first
     * getter inside the try throws. The insert is then logged as failed and nothing propagates.
     */
    public static void insertFile(Context context, FileSavedModel fileSaved) {
        String caseId = fileSaved == null ? null : fileSaved.getCaseId();
        String fileName = fileSaved == null ? null : fileSaved.getFileName();
        String path = fileSaved == null ? null : fileSaved.getFilePath();
        String mime = getMimeType(fileName);
        boolean exists = false;
        // The value -1 marks a size that was not measured, whether because the path was null, the
        // file was absent or the check threw.
        long fileSize = -1L;
        if(path != null) {
            try {
                File file = new File(path);
                exists = file.exists();
                // The length is read only for an existing file. An existing zero-byte file
                // therefore keeps 0, which the empty-file branch tests.
                if(exists) fileSize = file.length();
            } catch(Throwable ignored) {}
        }
        logEvent(LogLevel.INFO, "FILE_DB_INSERT_STARTED",
                "queueType=" + QUEUE_TYPE + " databaseOperation=INSERT"
                        + " fileName=" + describeFileName(fileName)
                        + " fileType=" + mime
                        + " localExists=" + exists
                        + " fileSize=" + fileSize
                        + " pathPresent=" + (path != null && path.length() > 0),
                caseId, null, null);

        // These warnings only add log events. A null path also counts as missing, because exists
        // stays false.
        if(!exists) {
            logEvent(LogLevel.WARN, "FILE_LOCAL_PATH_MISSING",
                    "queueType=" + QUEUE_TYPE + " fileName=" + describeFileName(fileName)
                            + " fileType=" + mime
                            + " localExists=false note=INSERT_WILL_STILL_PROCEED_EXISTING_BEHAVIOR",
                    caseId, null, "FILE_MISSING");
        } else if(fileSize == 0L) {
            logEvent(LogLevel.WARN, "FILE_LOCAL_EMPTY",
                    "queueType=" + QUEUE_TYPE + " fileName=" + describeFileName(fileName)
                            + " fileType=" + mime
                            + " localExists=true fileSize=0 note=ZERO_BYTE_FILE_INSERT_WILL_STILL_PROCEED",
                    caseId, null, "FILE_EMPTY");
        }

        // Replace any existing row with the same file name.
        deleteFile(context, fileName);
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());
            ContentValues values = new ContentValues();
            values.put("file_name", fileSaved.getFileName());
            values.put("file_path", fileSaved.getFilePath());
            values.put("case_id", fileSaved.getCaseId());
            // insertOrThrow raises an exception on a failed insert instead of returning -1, so
            // every failure goes to the catch block. localId is the new row's id.
            long localId = database.insertOrThrow("tbl_file", null, values);
            logEvent(LogLevel.INFO, "FILE_DB_INSERT_SUCCESS",
                    "queueType=" + QUEUE_TYPE + " databaseOperation=INSERT dbRowId=" + localId
                            + " fileName=" + describeFileName(fileName)
                            + " fileType=" + mime
                            + " localExists=" + exists
                            + " fileSize=" + fileSize, caseId, String.valueOf(localId), null);
            // The RETURN event is logged on both outcomes, with success=true here and
            // success=false in the catch, so every call leaves an exit marker.
            logEvent(LogLevel.INFO, "FILE_DB_INSERT_RETURN",
                    "queueType=" + QUEUE_TYPE + " result=void success=true dbRowId=" + localId,
                    caseId, String.valueOf(localId), null);
        } catch (Exception localException) {
            logEventWithException(LogLevel.ERROR, "FILE_DB_INSERT_EXCEPTION",
                    "queueType=" + QUEUE_TYPE + " databaseOperation=INSERT"
                            + " fileName=" + describeFileName(fileName)
                            + " fileType=" + mime
                            + " localExists=" + exists
                            + " fileSize=" + fileSize
                            + " exceptionMessage=" + nullToText(localException.getMessage())
                            + " note=VOID_METHOD_SWALLOWS_EXCEPTION",
                    caseId, null, null, localException);

            logEvent(LogLevel.ERROR, "FILE_DB_INSERT_FAILED",
                    "queueType=" + QUEUE_TYPE + " reason=EXCEPTION"
                            + " fileName=" + describeFileName(fileName),
                    caseId, null, "DB_INSERT_FAILED");
            logEvent(LogLevel.INFO, "FILE_DB_INSERT_RETURN",
                    "queueType=" + QUEUE_TYPE + " result=void success=false afterException=true",
                    caseId, null, null);
        }
    }

    /**
     * Logs without an exception and forwards to logEventWithException with a null throwable.
     */
    public static void logEvent(LogLevel level, String event, String message, String caseId, String dbRowId, String reason) {
        logEventWithException(level, event, message, caseId, dbRowId, reason, null);
    }

    /**
     * Turns a null or blank caseId into UNKNOWN, resolves the id passed as userId, adds the row id
     * to the message and hands everything to AppLogger. Every Throwable is swallowed, so a logging
     * failure can never interrupt a database operation.
     */
    public static void logEventWithException(LogLevel level, String event, String message, String caseId, String dbRowId, String reason, Throwable throwable) {
        try {
            if(caseId == null || caseId.trim().length() == 0) caseId = "UNKNOWN";
            // resolveUserId returns a device id when one is available, so that is what AppLogger
            // receives as the user id.
            String userId = resolveUserId(caseId);
            String safeMessage = message;
            // This prevents a duplicate tag. For example, "op=x" with row id 5 becomes "op=x
            // dbRowId=5", but "op=x dbRowId=5" is left unchanged.
            if(dbRowId != null && !message.contains("dbRowId=")) safeMessage = message + " dbRowId=" + dbRowId;
            AppLogger.log(level, event, safeMessage, userId, caseId, null, dbRowId, MODULE, null, null, reason, throwable);
        } catch(Throwable ignored) {}
    }

    /**
     * Returns the name, path and case id of the row with this _id, or null when there is no such
     * row or the query fails. It also checks the local file so it can log a missing or empty file.
     */
    public static FileSavedModel getFileDetails(Context context, int id) {
        FileSavedModel model = null;
        Cursor cursor = null;
        logEvent(LogLevel.DEBUG, "FILE_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE + " operation=getFileDetails dbRowId=" + id, null, String.valueOf(id), null);
        try {
            SQLiteDatabase localSQLiteDatabase = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());
            // id is an int, so the concatenated selection can only contain a number.
            cursor = localSQLiteDatabase.query("tbl_file", new String[]{"file_name", "file_path", "case_id"}, "_id=" + id, null, null, null, null);
            // Each matching row overwrites model, so if several rows matched, the last one read
            // would be returned.
            while (cursor.moveToNext()) {
                model = new FileSavedModel();
                model.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                model.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
                model.setCaseId(cursor.getString(cursor.getColumnIndex("case_id")));
            }

            boolean exists = false;
            long fileSize = -1L;
            if(model != null && model.getFilePath() != null) {
                try {
                    File fileCheck = new File(model.getFilePath());
                    exists = fileCheck.exists();
                    if(exists) fileSize = fileCheck.length();
                } catch(Throwable ignored) {}
            }
            logEvent(LogLevel.DEBUG, "FILE_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE + " operation=getFileDetails dbRowId=" + id
                            + " found=" + (model != null)
                            + " fileName=" + (model == null ? "null" : describeFileName(model.getFileName()))
                            + " fileType=" + (model == null ? "null" : getMimeType(model.getFileName()))
                            + " localExists=" + exists
                            + " fileSize=" + fileSize, model == null ? null : model.getCaseId(), String.valueOf(id), null);
            // The missing warning also covers a stored null path, since exists then stays false.
            if(model != null && !exists) {
                logEvent(LogLevel.WARN, "FILE_LOCAL_PATH_MISSING",
                        "queueType=" + QUEUE_TYPE + " operation=getFileDetails dbRowId=" + id
                                + " fileName=" + describeFileName(model.getFileName()) + " localExists=false",
                        model.getCaseId(), String.valueOf(id), "FILE_MISSING");
            } else if(model != null && fileSize == 0L) {
                logEvent(LogLevel.WARN, "FILE_LOCAL_EMPTY",
                        "queueType=" + QUEUE_TYPE + " operation=getFileDetails dbRowId=" + id
                                + " fileName=" + describeFileName(model.getFileName()) + " localExists=true fileSize=0",
                        model.getCaseId(), String.valueOf(id), "FILE_EMPTY");
            }
        } catch (Exception localException) {
            logEventWithException(LogLevel.ERROR, "FILE_DB_QUERY_FAILED",
                    "queueType=" + QUEUE_TYPE + " operation=getFileDetails dbRowId=" + id
                            + " exceptionMessage=" + nullToText(localException.getMessage()), null, String.valueOf(id), null, localException);
        } finally {
            // Runs on every exit path, including after the query itself throws.
            DatabaseHelper.closeCursor(cursor);
        }
        return model;
    }

    /**
     * Returns the row count of tbl_file. A failed query also yields 0, through the fallback after
     * the try.
     */
    public static int getNumberOfRows(Context context) {
        Cursor cursor = null;
        logEvent(LogLevel.DEBUG, "FILE_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE + " operation=getNumberOfRows", null, null, null);
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());
            // count(*) with no grouping always produces exactly one row, so the early return is
            // the normal path.
            cursor = database.query("tbl_file", new String[]{"count(*)"}, null, null, null, null, null);
            if (cursor.moveToNext()) {
                int j = cursor.getInt(0);
                String count = "queueType=" + QUEUE_TYPE + " operation=getNumberOfRows resultCount=" + j;
                logEvent(LogLevel.DEBUG, "FILE_DB_QUERY_RESULT", count, null, null, null);
                // Returning inside the try still runs the finally block, so the cursor is closed
                // before the count is handed back.
                return j;
            }
        } catch (Exception localException) {
            String err = "queueType=" + QUEUE_TYPE + " operation=getNumberOfRows exceptionMessage=" + nullToText(localException.getMessage());
            logEventWithException(LogLevel.ERROR, "FILE_DB_QUERY_FAILED", err, null, null, null, localException);
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        logEvent(LogLevel.DEBUG, "FILE_DB_QUERY_RESULT", "queueType=" + QUEUE_TYPE + " operation=getNumberOfRows resultCount=0", null, null, null);
        return 0;
    }

    /**
     * Collects every _id in the order the cursor yields them. If reading fails partway, the ids
     * read so far are returned, and if it fails at once the list is empty.
     */
    public static LinkedList<Integer> getUnsendFileIds(Context context) {
        LinkedList<Integer> localLinkedList = new LinkedList<>();
        logEvent(LogLevel.INFO, "FILE_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE + " operation=getUnsendFileIds", null, null, null);
        Cursor cursor = null;
        try {
            SQLiteDatabase localSQLiteDatabase = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());
            cursor = localSQLiteDatabase.query("tbl_file", new String[]{"_id"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                // getInt(0) refers to the only column selected, _id.
                localLinkedList.add(Integer.valueOf(cursor.getInt(0)));
            }

            String str2 = "queueType=" + QUEUE_TYPE + " operation=getUnsendFileIds resultCount=" + localLinkedList.size();
            logEvent(LogLevel.INFO, "FILE_DB_QUERY_RESULT", str2, null, null, null);
        } catch (Exception localException) {
            String str1 = "queueType=" + QUEUE_TYPE + " operation=getUnsendFileIds exceptionMessage=" + nullToText(localException.getMessage());
            logEventWithException(LogLevel.ERROR, "FILE_DB_QUERY_FAILED", str1, null, null, null, localException);
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        // The list is never null, which deleteFile's loop relies on.
        return localLinkedList;
    }

    /**
     * Builds one FileSavedModel per row, including rows whose local file is missing or empty.
     * Those rows are only counted and warned about, so callers must check the files themselves.
     */
    public static List getUnsendFileList(Context context) {
        Cursor cursor = null;
        List list = new ArrayList();
        logEvent(LogLevel.INFO, "FILE_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE + " operation=getUnsendFileList", null, null, null);
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());
            cursor = database.query("tbl_file", new String[]{"file_name", "file_path", "case_id"}, null, null, null, null, null);

            // These counters feed only the summary event after the loop.
            int missingCount = 0;
            int emptyCount = 0;
            while (cursor.moveToNext()) {
                FileSavedModel item = new FileSavedModel();
                item.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
                item.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
                item.setCaseId(cursor.getString(cursor.getColumnIndex("case_id")));
                boolean exists = false;
                long fileSize = -1L;
                try {
                    String path = item.getFilePath();
                    if(path != null) {
                        File fileCheck = new File(path);
                        exists = fileCheck.exists();
                        if(exists) fileSize = fileCheck.length();
                    }
                } catch(Throwable ignored) {}
                // A null path is counted as missing, the same as a path with no file behind it.
                if(!exists) {
                    missingCount++;
                    logEvent(LogLevel.WARN, "FILE_LOCAL_PATH_MISSING",
                            "queueType=" + QUEUE_TYPE + " operation=getUnsendFileList"
                                    + " fileName=" + describeFileName(item.getFileName())
                                    + " fileType=" + getMimeType(item.getFileName()) + " localExists=false",
                            item.getCaseId(), null, "FILE_MISSING");
                } else if(fileSize == 0L) {
                    emptyCount++;
                    logEvent(LogLevel.WARN, "FILE_LOCAL_EMPTY",
                            "queueType=" + QUEUE_TYPE + " operation=getUnsendFileList"
                                    + " fileName=" + describeFileName(item.getFileName())
                                    + " fileType=" + getMimeType(item.getFileName()) + " localExists=true fileSize=0",
                            item.getCaseId(), null, "FILE_EMPTY");
                }
                // Added regardless of the file check, so the list length always equals the number
                // of rows read.
                list.add(item);
            }

            logEvent(LogLevel.INFO, "FILE_DB_QUERY_RESULT",
                    "queueType=" + QUEUE_TYPE + " operation=getUnsendFileList resultCount=" + list.size()
                            + " missingLocalCount=" + missingCount + " emptyLocalCount=" + emptyCount, null, null, null);

        } catch (Exception localException) {
            String err = "queueType=" + QUEUE_TYPE + " operation=getUnsendFileList exceptionMessage=" + nullToText(localException.getMessage());
            logEventWithException(LogLevel.ERROR, "FILE_DB_QUERY_FAILED", err, null, null, null, localException);
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return list;
    }

    /**
     * Returns true when at least one row has this case id. A failed query returns false, the same
     * result as no match.
     */
    public static boolean isCaseExist(Context context, int localCaseId) {
        Cursor cursor = null;
        String caseId = String.valueOf(localCaseId);
        logEvent(LogLevel.DEBUG, "FILE_DB_QUERY_STARTED",
                "queueType=" + QUEUE_TYPE + " operation=isCaseExist", caseId, null, null);
        try {
            SQLiteDatabase database = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());
            // localCaseId is an int, so the concatenated condition contains only digits.
            String caseQuery = "Select DISTINCT case_id from tbl_file" + " where case_id=" + localCaseId;
            cursor = database.rawQuery(caseQuery, null);
            if (cursor.moveToNext()) {
                String str = "queueType=" + QUEUE_TYPE + " operation=isCaseExist result=true";
                logEvent(LogLevel.DEBUG, "FILE_DB_QUERY_RESULT", str, caseId, null, null);
                // Any returned row proves the case exists; DISTINCT keeps the result to at most
                // one row per case id.
                return true;
            }
        } catch (Exception localException) {
            String err = "queueType=" + QUEUE_TYPE + " operation=isCaseExist exceptionMessage=" + nullToText(localException.getMessage());
            logEventWithException(LogLevel.ERROR, "FILE_DB_QUERY_FAILED", err, caseId, null, null, localException);
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        logEvent(LogLevel.DEBUG, "FILE_DB_QUERY_RESULT", "queueType=" + QUEUE_TYPE + " operation=isCaseExist result=false", caseId, null, null);
        return false;
    }

    /**
     * Names PNG, JPEG and PDF explicitly and otherwise returns the bare extension, not a full MIME
     * type. For example, "Scan.JPEG" gives "image/jpeg", "notes.txt" gives "txt", and "archive."
     * or "README" gives "unknown".
     */
    public static String getMimeType(String name) {
        if(name == null) return "unknown";
        String lower = name.toLowerCase();
        if(lower.endsWith(".png")) return "image/png";
        if(lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if(lower.endsWith(".pdf")) return "application/pdf";
        int dot = lower.lastIndexOf('.');
        // The second condition rejects a trailing dot, which would otherwise give an empty
        // extension.
        if(dot >= 0 && dot < lower.length() - 1) return lower.substring(dot + 1);
        return "unknown";
    }

    /**
     * Prefers the device id of DeviceIdResolver's current info, then one resolved from caseId, and
     * otherwise returns UNKNOWN, including when either call throws.
     */
    public static String resolveUserId(String caseId) {
        String result = "UNKNOWN";
        try {
            DeviceIdResolver.DeviceIdInfo info0 = DeviceIdResolver.getCurrent();
            if(info0 != null && info0.getDeviceId() != null) return info0.getDeviceId();
            String deviceId = DeviceIdResolver.resolveDeviceId(caseId);
            if(deviceId != null) result = deviceId;
        } catch(Throwable ignored) {}
        return result;
    }

    /**
     * Used for exception messages, which may be null, so that the log text reads "null" rather
     * than failing.
     */
    public static String nullToText(String value) {
        if(value == null) return "null";
        return value;
    }

    /**
     * Logs only the length and lowercase extension, never the name itself. For example,
     * "Report.PDF" gives "len=10 ext=pdf", and null or "" gives "null".
     */
    public static String describeFileName(String name) {
        if(name == null || name.length() == 0) return "null";
        String lower = name.toLowerCase();
        int dot = lower.lastIndexOf('.');
        String ext = dot >= 0 && dot < lower.length() - 1 ? lower.substring(dot + 1) : "unknown";
        return "len=" + name.length() + " ext=" + ext;
    }
}
