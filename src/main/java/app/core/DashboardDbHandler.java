/*
 * Keeps a user's dashboard response in tbl_dashboard of the passphrase-protected SQLCipher
 * database. The response is stored as Gson JSON encrypted with StringCipher. saveDashboard writes
 * a row, getDashboard reads it back by user id, and clear deletes every row. Each method catches
 * every exception, so a failure shows up only as a missing row or an empty DashboardResponse.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import mivaren.com.hdfc.models.server_responses.DashboardResponse;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class DashboardDbHandler {
   public static void clear(Context context) {
      try {
         SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
         StringBuilder sql = new StringBuilder();
         sql.append("delete from ");
         sql.append("tbl_dashboard");
         database.execSQL(sql.toString());
      } catch (Exception e) {
         e.getMessage();
      }

   }

   /**
    * Returns an empty DashboardResponse when no row matches or reading fails. When several rows
    * match, the last one read wins.
    */
   public static DashboardResponse getDashboard(Context context, Integer userId) {
      DashboardResponse response = new DashboardResponse();
      Cursor cursor = null;

      try {
         cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase()).rawQuery("Select col_dashboard_data from tbl_dashboard where user_id=" + userId, (String[])null);

         while(cursor.moveToNext()) {
            response = (DashboardResponse)(new Gson()).fromJson(StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("col_dashboard_data")), "DB_KEY_PLACEHOLDER"), DashboardResponse.class);
         }
      } catch (Exception e) {
         e.getMessage();
      } finally {
         // The finally block hands the cursor to closeCursor on every path, where it is still null
         // if the query threw.
         DatabaseHelper.closeCursor(cursor);
      }

      return response;
   }

   public static void saveDashboard(Context context, DashboardResponse dashboardResponse, int userId) {
      try {
         ContentValues values = new ContentValues();
         SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
         String encrypted = StringCipher.encrypt((new Gson()).toJson(dashboardResponse), "DB_KEY_PLACEHOLDER");
         // Every row gets _id 1. The row id that insert returns is discarded, so a failed insert
         // is not reported to the caller.
         values.put("_id", (Integer)1);
         values.put("col_dashboard_data", encrypted);
         values.put("user_id", Integer.valueOf(userId));
         database.insert("tbl_dashboard", (String)null, values);
      } catch (Exception e) {
         e.getMessage();
      }

   }
}
