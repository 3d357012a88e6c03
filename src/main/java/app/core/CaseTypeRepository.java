/*
 * Keeps the case-type master list in DatabaseHelper.TBL_CASE_TYPE1_LIST, one row per
 * CaseType1List, with its Gson JSON encrypted by StringCipher under KEY. saveCaseTypes only
 * appends, so clearCaseTypes must run first to replace the list rather than extend it.
 * getCaseTypeList decrypts the rows back in rowid order, which is the order saveCaseTypes appended
 * them.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mivaren.com.hdfc.models.server_responses.CaseType1List;
import net.sqlcipher.database.SQLiteDatabase;

/** Master data: tbl_case_type1_list (each CaseType1List as encrypted JSON, in the server's order). */
public abstract class CaseTypeRepository {

    /**
     * The same key encrypts in saveCaseTypes and decrypts in getCaseTypeList.
     */
    private static final String KEY = "DATABASE_KEY_PLACEHOLDER";

    /**
     * Unlike the other methods here, a failure is rethrown as a RuntimeException instead of being
     * turned into a default result.
     */
    public static void clearCaseTypes(Context context) {
        try {
            DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .delete(DatabaseHelper.TBL_CASE_TYPE1_LIST, null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** True when every row was written; stops at the first failed insert. */
    public static boolean saveCaseTypes(Context context, List<CaseType1List> caseTypes) {
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            for (CaseType1List caseType : caseTypes) {
                ContentValues values = new ContentValues();
                values.put(DatabaseHelper.COL_CASE_TYPE1_LIST_DATA, StringCipher.encrypt(new Gson().toJson(caseType), KEY));
                // insert returns -1 on failure. Rows inserted before the failed one stay in the
                // table.
                if (db.insert(DatabaseHelper.TBL_CASE_TYPE1_LIST, null, values) == -1) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The stored case types in insertion order; empty on error. */
    public static List<CaseType1List> getCaseTypeList(Context context) {
        List<CaseType1List> caseTypes = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery("select " + DatabaseHelper.COL_CASE_TYPE1_LIST_DATA + " from " + DatabaseHelper.TBL_CASE_TYPE1_LIST + " order by rowid", null);
            // Column 0 is the only selected column: the encrypted JSON of one case type.
            while (cursor.moveToNext()) {
                caseTypes.add(new Gson().fromJson(StringCipher.decrypt(cursor.getString(0), KEY), CaseType1List.class));
            }
        } catch (Exception e) {
            e.getMessage();
            // Clearing on error means a single unreadable row yields an empty list rather than a
            // partial one.
            caseTypes.clear();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return caseTypes;
    }
}
