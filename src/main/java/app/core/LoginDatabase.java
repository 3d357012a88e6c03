/*
 * Saves and reads each user's login answer through the shared DatabaseHelper's encrypted database.
 * saveLoginInfo replaces the user's row, and getLoginResponse decrypts the stored JSON back into a
 * LoginResponse. updateLoginInfo only changes an existing row, so it has an effect only after
 * saveLoginInfo has written that user.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import net.sqlcipher.database.SQLiteDatabase;

import mivaren.com.hdfc.models.server_responses.LoginResponse;

/**
 * The logged-in user's details, kept in tbl_login_info: one row per user with the login answer
 * as encrypted JSON, the tracking and uninstall flags and the last login date.
 */
public final class LoginDatabase {

    private LoginDatabase() {
    }

    public static void saveLoginInfo(Context context, LoginResponse loginResponse, int doTracking) {
        SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COL_USER_ID, loginResponse.getUserId());
        values.put(DatabaseHelper.COL_USER_ROLL_ID, loginResponse.getRoleId());
        // StringCipher is keyed with the TBL_LOGIN_INFO constant, and getLoginResponse decrypts
        // with the same constant. Changing one side alone makes stored logins unreadable.
        values.put(DatabaseHelper.COL_USER_INFORMATION,
                StringCipher.encrypt(new Gson().toJson(loginResponse), DatabaseHelper.TBL_LOGIN_INFO));
        values.put(DatabaseHelper.COL_DO_TRACKING, doTracking);
        // Each save resets the uninstall flag, so isUninstalled stays false until updateLoginInfo
        // writes 1.
        values.put(DatabaseHelper.COL_UNINSTALL, 0);
        // Deleting first means that saving the same user twice leaves one row, not two.
        db.delete(DatabaseHelper.TBL_LOGIN_INFO, DatabaseHelper.COL_USER_ID + "=?",
                new String[]{String.valueOf(loginResponse.getUserId())});
        db.insert(DatabaseHelper.TBL_LOGIN_INFO, null, values);
    }

    public static void clearLoginInfo(Context context) {
        DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                .delete(DatabaseHelper.TBL_LOGIN_INFO, null, null);
    }

    /** The stored login of the user, or null when there is none. */
    public static LoginResponse getLoginResponse(Context context, Integer userId) {
        // String.valueOf passes a null userId on as the text "null".
        return getLoginResponse(context, String.valueOf(userId));
    }

    public static LoginResponse getLoginResponse(Context context, String userId) {
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery("select " + DatabaseHelper.COL_USER_INFORMATION + " from " + DatabaseHelper.TBL_LOGIN_INFO
                            + " where " + DatabaseHelper.COL_USER_ID + "=?", new String[]{userId});
            // When the user has no row, the method returns null instead of throwing.
            if (!cursor.moveToFirst()) {
                return null;
            }
            String json = StringCipher.decrypt(cursor.getString(0), DatabaseHelper.TBL_LOGIN_INFO);
            return new Gson().fromJson(json, LoginResponse.class);
        } finally {
            // Runs on every path, including the early null return and a decrypt or parse failure,
            // which still reaches the caller.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Sets the user's uninstall flag, and the last login date when one is given. */
    public static void updateLoginInfo(Context context, int userId, String lastLogin, int uninstall) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COL_UNINSTALL, uninstall);
        // A null or empty date leaves the stored last login as it was, and only the uninstall flag
        // is written.
        if (lastLogin != null && !lastLogin.isEmpty()) {
            values.put(DatabaseHelper.COL_LAST_LOGIN, lastLogin);
        }
        DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                .update(DatabaseHelper.TBL_LOGIN_INFO, values, DatabaseHelper.COL_USER_ID + "=?",
                        new String[]{String.valueOf(userId)});
    }

    public static boolean isUninstalled(Context context, Integer userId) {
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery("select " + DatabaseHelper.COL_UNINSTALL + " from " + DatabaseHelper.TBL_LOGIN_INFO
                            + " where " + DatabaseHelper.COL_USER_ID + "=?", new String[]{String.valueOf(userId)});
            // Returns false both when the user has no row and when the flag holds any value other
            // than 1.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
