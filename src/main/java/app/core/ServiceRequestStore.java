/*
 * Persists ServiceRequest objects as encrypted JSON, one row each, in the tbl_service_request_list
 * table of the encrypted database, and reads them all back. saveRequest serialises with Gson and
 * encrypts with StringCipher. loadRequests reverses both steps, and both methods must pass the
 * same key string for a row to be read back.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class ServiceRequestStore {
    /**
     * Stores the request encrypted; returns the new row id, or -1 if it could not be stored.
     */
    public static long saveRequest(Context context, ServiceRequest request) {
        try {
            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            String data = StringCipher.encrypt(new Gson().toJson(request), "YOUR_DATABASE_KEY");
            ContentValues cv = new ContentValues();
            cv.put("service_request_list_data", data);
            // insertOrThrow throws on failure; the catch turns that error, and any earlier one,
            // into -1.
            return sqLiteDatabase.insertOrThrow("tbl_service_request_list", null, cv);
        } catch (Exception e) {
            e.getMessage();
        }
        return -1;
    }

    public static ArrayList loadRequests(Context context) {
        ArrayList list = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            cursor = sqLiteDatabase.rawQuery("Select * from tbl_service_request_list", null);

            while(cursor.moveToNext()) {
                // A row that fails to decrypt or parse is skipped, and the loop goes on to the
                // next row.
                try {
                    String data = cursor.getString(cursor.getColumnIndex("service_request_list_data"));
                    String decryptData = StringCipher.decrypt(data, "YOUR_DATABASE_KEY");
                    list.add(new Gson().fromJson(decryptData, ServiceRequest.class));
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (Exception e) {
            // If opening the database or running the query fails, the list comes back empty; a
            // later failure keeps the rows already added.
            e.getMessage();
        } finally {
            // Runs on every path, including when the query threw and cursor is still null.
            DatabaseHelper.closeCursor(cursor);
        }

        return list;
    }
}
