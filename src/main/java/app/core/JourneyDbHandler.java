/*
 * Saves and reads the current journey entry in tbl_journey of the passphrase-protected database.
 * saveJourney inserts a row for the user id stored in shared preferences. getAction returns the
 * stored action for a user id given as an int or as text, and deleteAll empties the table. Errors
 * are logged and turned into an empty string or -1 instead of being thrown.
 */
package app.core;

import android.util.Log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import mivaren.com.hdfc.activities.MyApplication;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class JourneyDbHandler {
   public static void deleteAll(Context context) {
      try {
         SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
         StringBuilder sql = new StringBuilder();
         sql.append("delete from ");
         sql.append("tbl_journey");
         database.execSQL(sql.toString());
      } catch (Exception e) {
         Log.e("JourneyDbHandler", "deleteJorneyInfo in JourneyDBHandler class " + e.toString());
         e.getMessage();
      }

   }

   /**
    * Returns "" both when no row matches and when the query fails, so a caller cannot tell the two
    * apart. Only the first matching row is read.
    */
   public static String getAction(Context context, int userId) {
      Cursor cursor = null;
      try {
         SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
         String table = "tbl_journey";
         String[] columns = new String[]{"action"};
         StringBuilder selection = new StringBuilder();
         selection.append("user_id=");
         selection.append(userId);
         // The int id is joined into the selection without quoting, giving text such as
         // user_id=42.
         cursor = database.query(table, columns, selection.toString(), (String[])null, (String)null, (String)null, (String)null);
         if (!cursor.moveToNext()) {
            return "";
         }

         return cursor.getString(0);
      } catch (Exception e) {
         Log.e("JourneyDbHandler", "getUserId in LoginDBHandler class " + e.toString());
         e.getMessage();
         return "";
      } finally {
         // finally runs after either return, so the early empty result also closes the cursor.
         DatabaseHelper.closeCursor(cursor);
      }
   }

   /**
    * Returns the row id from insert, or -1 when any exception is caught while the row is built or
    * inserted.
    */
   public static long saveJourney(Context context, String caseId, String action, String createdDate, String caseOrderId) {
      long result;
      try {
         ContentValues values = new ContentValues();
         SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
         // The id column is always 1. user_id is not a parameter but is read from shared
         // preferences, so the row belongs to the user stored there.
         values.put("id", (Integer)1);
         values.put("case_id", caseId);
         values.put("case_order_id", caseOrderId);
         values.put("action", action);
         values.put("created_date", createdDate);
         values.put("user_id", Integer.valueOf(MyApplication.sharedPreference.getInt("user_id")));
         result = database.insert("tbl_journey", (String)null, values);
      } catch (Exception e) {
         Log.e("JourneyDbHandler", "saveData in JourneyDbHandler class " + e.toString());
         e.getMessage();
         result = -1L;
      }

      return result;
   }

   // The same lookup for a user id kept as text; a non-numeric id has no journey.
   public static String getAction(Context context, String userId) {
      try {
         // Example: " 42 " is trimmed and looked up as 42. "abc" throws NumberFormatException and
         // a null id throws too, and both end in "".
         return getAction(context, Integer.parseInt(userId.trim()));
      } catch (Exception e) {
         return "";
      }
   }
}
