/*
 * Replaces and refills the digital-issue master table. clearDigitalIssues empties it, and
 * saveDigitalIssues inserts one row per issue holding its id, its type id and the whole issue as
 * encrypted Gson JSON. LookupDataHelper later groups and filters these rows by type id and
 * decrypts the JSON back.
 */
package core;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import app.core.DatabaseHelper;
import app.core.StringCipher;
import mivaren.com.hdfc.models.server_responses.DigitalIssueList;
import net.sqlcipher.database.SQLiteDatabase;

/** Master data: tbl_digital_issue_list (id, type and the whole DigitalIssueList as encrypted JSON). */
public abstract class DigitalIssueRepository {

    /**
     * LookupDataHelper decrypts the data column with the same literal, so the two must change
     * together.
     */
    private static final String KEY = "DATABASE_KEY_PLACEHOLDER";

    public static void clearDigitalIssues(Context context) {
        try {
            DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .delete(DatabaseHelper.TBL_DIGITAL_ISSUE_LIST, null, null);
        } catch (Exception e) {
            // A failed clear is rethrown unchecked, unlike a failed save, which is reported
            // through the return value.
            throw new RuntimeException(e);
        }
    }

    /** True when every row was written; stops at the first failed insert. */
    public static boolean saveDigitalIssues(Context context, List<DigitalIssueList> issues) {
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            // An empty list inserts nothing and returns true.
            for (DigitalIssueList issue : issues) {
                ContentValues values = new ContentValues();
                values.put(DatabaseHelper.COL_DIGITAL_ISSUE_ID, issue.getId());
                values.put(DatabaseHelper.COL_DIGITAL_ISSUE_TYPE_ID, issue.getTypeId());
                values.put(DatabaseHelper.COL_DIGITAL_ISSUE_LIST_DATA, StringCipher.encrypt(new Gson().toJson(issue), KEY));
                // No transaction wraps the loop, so rows inserted before a failed insert stay in
                // the table.
                if (db.insert(DatabaseHelper.TBL_DIGITAL_ISSUE_LIST, null, values) == -1) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Any thrown failure, such as opening the database, encrypting or serialising, is
            // turned into false.
            return false;
        }
    }
}
