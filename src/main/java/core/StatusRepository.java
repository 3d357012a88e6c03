/*
 * Replaces and refills the status master table. clearStatuses empties it, and saveStatuses inserts
 * one row per status with its id, parent id, action, three permission flags as 0/1 and the whole
 * status as encrypted Gson JSON. The table is meant to be cleared before a refill.
 */
package core;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import app.core.DatabaseHelper;
import app.core.StringCipher;
import mivaren.com.hdfc.models.server_responses.StatusList;
import net.sqlcipher.database.SQLiteDatabase;

/** Master data: tbl_status_list (ids, flags and the whole StatusList as encrypted JSON). */
public abstract class StatusRepository {

    /**
     * Data written with this key can be read back only by a decrypt call given the same key.
     */
    private static final String KEY = "DATABASE_KEY_PLACEHOLDER";

    public static void clearStatuses(Context context) {
        try {
            DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .delete(DatabaseHelper.TBL_STATUS_LIST, null, null);
        } catch (Exception e) {
            // Clearing failures surface as an unchecked exception, while saving failures come back
            // as false.
            throw new RuntimeException(e);
        }
    }

    /** True when every row was written; stops at the first failed insert. */
    public static boolean saveStatuses(Context context, List<StatusList> statuses) {
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            // With an empty list the loop does nothing and the method returns true.
            for (StatusList status : statuses) {
                ContentValues values = new ContentValues();
                values.put(DatabaseHelper.COL_STATUS_LIST_ID, status.getId());
                values.put(DatabaseHelper.COL_STATUS_LIST_PARENT_ID, status.getParentId());
                values.put(DatabaseHelper.COL_ACTION, status.getAction());
                values.put(DatabaseHelper.COL_STATUS_LIST_DATA, StringCipher.encrypt(new Gson().toJson(status), KEY));
                // Boolean.TRUE.equals maps true to 1 and both false and null to 0, so a missing
                // flag is stored as 0. The two flags below follow the same rule.
                values.put(DatabaseHelper.COL_IS_VISIBLE, Boolean.TRUE.equals(status.getIsVisible()) ? 1 : 0);
                values.put(DatabaseHelper.COL_CAN_UPDATE, Boolean.TRUE.equals(status.getCanUpdate()) ? 1 : 0);
                values.put(DatabaseHelper.COL_CAN_VIEW, Boolean.TRUE.equals(status.getCanView()) ? 1 : 0);
                // Inserts are not wrapped in a transaction, so rows written before the failed
                // insert remain.
                if (db.insert(DatabaseHelper.TBL_STATUS_LIST, null, values) == -1) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Exceptions from opening the database, Gson or the cipher all become false.
            return false;
        }
    }
}
