/*
 * Stores cases in tbl_case_list of the SQLCipher database that DatabaseHelper opens with its
 * passphrase. Writers serialize each CaseList with Gson, encrypt the JSON with StringCipher and
 * put it in the value column. Plain columns such as user, status, group, address, dates and a
 * deletion flag sit beside it so the queries can filter and sort. Readers decrypt value and parse
 * it back. Deletion is either soft (is_deleted=1, which most queries skip) or a real row delete.
 * Every method catches exceptions and falls back to its default result.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Cases are stored as encrypted JSON in the value column; some fields are copied
 * into their own columns so they can be queried.
 */
public abstract class CaseListDb {

    /**
     * True when at least one non-deleted case belongs to group 61, 72 or 74. LIMIT 1 stops at the
     * first match, and moveToFirst is true only when a row came back. Any exception gives false.
     */
    public static boolean hasCasesInGroups(Context context) {
        boolean hasGroups = false;
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery(
                            "SELECT 1 FROM tbl_case_list WHERE case_type_group_id IN (61, 72, 74) AND is_deleted != 1 LIMIT 1",
                            null
                    );
            hasGroups = cursor.moveToFirst();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // The cursor is closed in finally, so it is released on both the success path and the
            // exception path.
            if (cursor != null)
                cursor.close();
        }

        return hasGroups;
    }

    /**
     * Rewrites a stored case after a status change. The whole object is serialized and encrypted
     * again so value stays in step with the status_id and col_sub_status_id columns. Only
     * non-deleted rows with this case_id are touched. The result is the number of rows updated,
     * and 0 when none matched or on an exception.
     */
    public static long updateCaseStatus(Context mContext, CaseListResponse.CaseList caseList) {
        SQLiteDatabase db = null;
        long result = 0;
        try {
            db = DatabaseHelper.getInstance(mContext).getWritableDatabase(DatabaseHelper.passphrase());
            ContentValues values = new ContentValues();
            Gson g = new Gson();
            String caseJson = g.toJson(caseList);
            // The same key string is passed to StringCipher.decrypt by every reader in this class.
            caseJson = StringCipher.encrypt(caseJson, "DB_KEY_PLACEHOLDER");
            values.put("status_id", caseList.getStatusId());
            values.put("col_sub_status_id", caseList.getSubStatusId());
            values.put("value", caseJson);

            result = db.update("tbl_case_list", values, "case_id= '"
                    + caseList.getCaseId() + "' AND is_deleted!=1", null);
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /** True only when cases of all three groups 61, 72 and 74 are present. */
    public static boolean hasAllCaseGroups(Context context) {
        Cursor cursor = null;
        boolean hasAll = false;

        try {
            // The inner query yields each present group once. Grouping by the constant 1 puts
            // those rows into one group, and HAVING COUNT(*) = 3 keeps it only when all three ids
            // appear. With groups 61 and 74 present, the count is 2, no row returns and the result
            // is false.
            cursor = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery(
                            "SELECT 1 FROM ( SELECT DISTINCT case_type_group_id FROM tbl_case_list WHERE case_type_group_id IN (61, 72, 74) AND is_deleted != 1 ) GROUP BY 1 HAVING COUNT(*) = 3 LIMIT 1",
                            null
                    );
            hasAll = cursor.moveToFirst();
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return hasAll;
    }

    /**
     * Soft delete: sets is_deleted to 1 on every row with this case_id, for any user. Queries
     * filtering is_deleted!=1 then stop returning the case, while getCase still finds it. Returns
     * the number of rows changed, or 0 on an exception.
     */
    public static long markCaseDeleted(Context mContext, int caseId) {
        SQLiteDatabase db = null;
        long result = 0;
        try {
            db = DatabaseHelper.getInstance(mContext).getWritableDatabase(DatabaseHelper.passphrase());
            ContentValues values = new ContentValues();
            values.put("is_deleted", 1);
            result = db.update("tbl_case_list", values, "case_id=" + caseId,
                    null);
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Removes every row of tbl_case_list, soft-deleted or not. It is synchronized on the class,
     * like deleteCase.
     */
    public static synchronized void clearCases(Context context) {
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            db.execSQL("delete from tbl_case_list");
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Hard delete of every row with this case_id, unlike markCaseDeleted, which keeps the row and
     * only flags it.
     */
    public static synchronized void deleteCase(Context context, int caseId) {
        SQLiteDatabase db = null;
        try {
            db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            db.execSQL("delete from tbl_case_list where case_id ='" + caseId + "'");
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns the user's non-deleted cases, earliest schedule_date first. A case is skipped when
     * ActionDbHandler.caseExists or UploadDbHandler.isCaseExist is true for its id. DISTINCT
     * compares the encrypted value text, not case ids. On an exception the list holds the cases
     * parsed before it.
     */
    public static List getCasesForUser(Context context, String userId) {

        List caseList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery("Select DISTINCT value from tbl_case_list where user_id=?"
                            + " and is_deleted!=1 order by schedule_date ASC", new String[]{String.valueOf(userId)});

            while (cursor.moveToNext()) {
                String targetString = cursor.getString(cursor.getColumnIndex("value"));
                targetString = StringCipher.decrypt(targetString, "DB_KEY_PLACEHOLDER");
                CaseListResponse.CaseList caseList1 = new Gson().fromJson(targetString, CaseListResponse.CaseList.class);
                if (!ActionDbHandler.caseExists(context, caseList1.getCaseId()) && !UploadDbHandler.isCaseExist(context, caseList1.getCaseId()))
                    caseList.add(caseList1);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }

        return caseList;
    }

    /**
     * Group id 0 means all groups, and any other value filters on case_type_group_id. Like
     * getCasesForUser it skips cases that ActionDbHandler or UploadDbHandler report, but it
     * applies no user filter.
     */
    public static List getCasesByType(Context context, int caseTypeGroupId) {
        List caseList = new ArrayList();
        Cursor cursor = null;
        Set caseSet = new HashSet();
        try {
            String sql;
            if (caseTypeGroupId == 0) {
                sql = "Select DISTINCT value from tbl_case_list"
                        + " where is_deleted!=1"
                        + " order by schedule_date ASC";
                cursor = DatabaseHelper.getInstance(context)
                        .getWritableDatabase(DatabaseHelper.passphrase())
                        .rawQuery(sql, null);
            } else {
                sql = "Select DISTINCT value from tbl_case_list"
                        + " where case_type_group_id=" + caseTypeGroupId
                        + " and is_deleted!=1"
                        + " order by schedule_date ASC";
                cursor = DatabaseHelper.getInstance(context)
                        .getWritableDatabase(DatabaseHelper.passphrase())
                        .rawQuery(sql, null);
            }

            while (cursor.moveToNext()) {
                String targetString = cursor.getString(cursor.getColumnIndex("value"));
                targetString = StringCipher.decrypt(targetString, "DB_KEY_PLACEHOLDER");
                CaseListResponse.CaseList caseList1 = new Gson().fromJson(targetString, CaseListResponse.CaseList.class);
                if (!ActionDbHandler.caseExists(context, caseList1.getCaseId()) && !UploadDbHandler.isCaseExist(context, caseList1.getCaseId())) {
                    // caseSet keeps only the first row of each case id, because rows whose
                    // encrypted values differ all pass DISTINCT. Rows for ids 5, 5 and 7 give a
                    // list of two cases.
                    if (caseSet.add(String.valueOf(caseList1.getCaseId()))) {
                        caseList.add(caseList1);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return caseList;
    }

    /**
     * Looks up one case of one user whether or not it is soft-deleted. It copies the is_deleted
     * column into the returned object so the caller can tell which it is. When several rows match,
     * the last one read wins. Returns null when none match or on an exception.
     */
    public static CaseListResponse.CaseList getCase(Context context, String caseId, String userId) {
        Cursor cursor = null;
        CaseListResponse.CaseList caseList = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery("Select DISTINCT value,is_deleted"
                            + " from tbl_case_list where user_id=?"
                            + " and case_id=?", new String[]{String.valueOf(userId), String.valueOf(caseId)});
            while (cursor.moveToNext()) {
                int isDeleted = cursor.getInt(cursor.getColumnIndex("is_deleted"));
                String targetString = cursor.getString(cursor.getColumnIndex("value"));
                targetString = StringCipher.decrypt(targetString, "DB_KEY_PLACEHOLDER");
                caseList = new Gson().fromJson(targetString, CaseListResponse.CaseList.class);
                caseList.setIsDeleted(isDeleted);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }

        return caseList;
    }

    /**
     * Returns the user's non-deleted cases whose address column equals the given text exactly,
     * ordered by schedule_date. caseTypeId 0 means any type, and otherwise case_type1_id must
     * match. If the exception comes before the list is created, the result is null. This query
     * does not skip cases that ActionDbHandler or UploadDbHandler report.
     */
    public static List getCasesByAddress(Context context, String userId, String address, int caseTypeId) {
        List list = null;
        Cursor cursor = null;
        try {
            String sql;
            if (caseTypeId == 0) {
                sql = "Select  value"
                        + " from tbl_case_list"
                        + " where user_id=?"
                        + " and address=?"
                        + " and is_deleted!=1"
                        + " order by schedule_date";

            } else {
                sql = "Select  value"
                        + " from tbl_case_list"
                        + " where user_id=?"
                        + " and address=?"
                        + " and is_deleted!=1"
                        + " and case_type1_id='" + caseTypeId + "'"
                        + " order by schedule_date";
            }

            cursor = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(address)});
            list = new ArrayList();
            while (cursor.moveToNext()) {
                String targetString = cursor.getString(cursor.getColumnIndex("value"));
                targetString = StringCipher.decrypt(targetString, "DB_KEY_PLACEHOLDER");
                list.add(new Gson().fromJson(targetString, CaseListResponse.CaseList.class));
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return list;
    }

    /**
     * Returns the last row read among non-deleted cases with status_id 44 or 45. The query has no
     * ORDER BY, so SQLite decides which row comes last. Returns null when nothing matches.
     */
    public static CaseListResponse.CaseList getLastPendingCase(Context context) {
        Cursor cursor = null;
        CaseListResponse.CaseList caseList = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery("Select value from tbl_case_list"
                            + " where is_deleted!=1"
                            + " AND (status_id=44 OR status_id=45)", null);
            while (cursor.moveToNext()) {
                String targetString = cursor.getString(cursor.getColumnIndex("value"));
                targetString = StringCipher.decrypt(targetString, "DB_KEY_PLACEHOLDER");
                caseList = new Gson().fromJson(targetString, CaseListResponse.CaseList.class);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return caseList;
    }

    /**
     * appointment_date is compared as text with the given value. saveCases fills that column
     * through DateUtils.toDbDate, so the argument must use the same form. No user filter or
     * is_deleted filter applies.
     */
    public static List getCasesByAppointmentDate(Context context, String date) {
        List caseActionList = new ArrayList();
        Cursor cursor = null;
        try {
            String query = "Select value from tbl_case_list"
                    + " where appointment_date=?";
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery(query, new String[]{String.valueOf(date)});
            while (cursor.moveToNext()) {
                String targetString = cursor.getString(cursor.getColumnIndex("value"));
                targetString = StringCipher.decrypt(targetString, "DB_KEY_PLACEHOLDER");
                caseActionList.add(new Gson().fromJson(targetString, CaseListResponse.CaseList.class));
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return caseActionList;
    }

    /**
     * Returns DateUtils.getCurrentDate() when the case is null, its appointment date is blank, or
     * DateUtils.convertDate returns an empty string. Otherwise it returns the converted date. A
     * null appointment date throws inside the try, and the method then returns null.
     */
    public static String formatAppointmentDate(CaseListResponse.CaseList caseList) {
        try {
            String appointmentDate;
            if (caseList == null || caseList.getAppintmentDate().trim().equalsIgnoreCase(""))
                appointmentDate = DateUtils.getCurrentDate();
            else {
                appointmentDate = DateUtils.convertDate(caseList.getAppintmentDate());
                if (appointmentDate.length() == 0) {
                    appointmentDate = DateUtils.getCurrentDate();
                }
            }

            return appointmentDate;
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }


    /**
     * Inserts each case of the response as a new row for the user id kept in MyApplication's
     * shared preferences, skipping cases that ActionDbHandler or UploadDbHandler report. One
     * ContentValues object is reused, and every key is put again for each case, so no value
     * carries over from the previous one. A failure on one case, including insertOrThrow rejecting
     * the row, is caught inside the loop, so the remaining cases are still tried.
     */
    public static void saveCases(Context context, CaseListResponse caseListResponse) {
        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            ContentValues values = new ContentValues();
            for (int size = 0; size < caseListResponse.getCaseList().size(); size++) {
                CaseListResponse.CaseList caseList = caseListResponse.getCaseList().get(size);
                try {
                if (!ActionDbHandler.caseExists(context, caseList.getCaseId()) && !UploadDbHandler.isCaseExist(context, caseList.getCaseId())) {
                    Gson g = new Gson();
                    // A missing or empty order number becomes "0" before serializing, so the
                    // orderNo column and the encrypted JSON agree.
                    if (caseList.getOrderNo() == null || caseList.getOrderNo().equalsIgnoreCase(""))
                        caseList.setOrderNo("0");
                    String caseJson = g.toJson(caseList);
                    caseJson = StringCipher.encrypt(caseJson, "DB_KEY_PLACEHOLDER");
                    values.put("user_id", "" + MyApplication.sharedPreference.getString("user_id"));
                    values.put("is_deleted", 0);
                    values.put("case_id", caseList.getCaseId());
                    values.put("value", caseJson);
                    values.put("orderNo", caseList.getOrderNo());
                    values.put("status_id", caseList.getStatusId());
                    values.put("case_type1", caseList.getCaseDetails() == null ? null : caseList.getCaseDetails().getCaseType1());
                    values.put("case_type1_id", caseList.getCaseType1Id());
                    values.put("case_type_group_id", caseList.getCaseTypeGroupId());
                    values.put("col_sub_status_id", caseList.getSubStatusId());
                    // The merchant details must be non-null here; a null throws, and that case is
                    // skipped by the inner catch.
                    values.put("address", caseList.getMerchantDetails().getAddress());
                    // schedule_visit_date holds the formatted date, or today's date as the
                    // fallback. schedule_date holds the appointment ticks that the list queries
                    // sort on. appointment_date holds the DateUtils.toDbDate form that
                    // getCasesByAppointmentDate matches.
                    values.put("schedule_visit_date", formatAppointmentDate(caseList));
                    values.put("schedule_date", caseList.getAppointmentTicks());
                    values.put("schedule_date", caseList.getAppointmentTicks());
                    values.put("appointment_date", DateUtils.toDbDate(caseList.getAppintmentDate()));
                    mDatabase.insertOrThrow("tbl_case_list", null, values);
                }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
