/*
 * Saves call sub-type records to tbl_call_sub_type_list in the encrypted database and reads them
 * back as spinner items. Each row holds plain id, parent_id and vendor_type_id columns for
 * filtering, plus the whole record as JSON encrypted with StringCipher. Loading filters on the
 * plain columns, decrypts and parses each row, and keeps only the id and code. saveCallSubTypes
 * only inserts and never replaces rows, and clearCallSubTypes is the only method here that removes
 * them.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.CallSubTypesList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class CallSubTypeDao
{
  /**
   * Empties the call sub-type table so that a later save starts from no rows.
   */
  public static void clearCallSubTypes(Context context)
  {
    try
    {
      // Deletes every row. Failures are rethrown unchecked, so callers do not go on as if it ran.
      DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase()).execSQL("delete from tbl_call_sub_type_list");
    }
    catch (Exception exception)
    {
      throw new RuntimeException(exception);
    }
  }
  
  /**
   * Returns a list of SpinnerModel items built from the matching rows, in cursor order. If
   * anything throws, the list holds whatever rows were read before the failure, possibly none, and
   * is still returned.
   */
  public static List loadCallSubTypes(Context context, int typeId, int parentId)
  {
    List list = new ArrayList();
    Cursor cursor = null;
    try
    {
      SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
      String query;
      // A parentId of -1 selects top-level rows for one vendor type, for example typeId 3 matches
      // vendor_type_id=3 and parent_id=-1. Any other parentId only uses typeId, compared against
      // the parent_id column.
      if (parentId == -1)
      {
        query = "Select call_sub_type_list_data from tbl_call_sub_type_list where vendor_type_id=" + typeId + " and parent_id=" + parentId;
      }
      else
      {
        query = "Select call_sub_type_list_data from tbl_call_sub_type_list where parent_id=" + typeId;
      }
      cursor = database.rawQuery(query, null);
      while (cursor.moveToNext())
      {
        // The data column holds encrypted JSON, so it must be decrypted before Gson can parse it
        // back into a CallSubTypesList.
        String data = StringCipher.decrypt(cursor.getString(cursor.getColumnIndex("call_sub_type_list_data")), "DB_PASSPHRASE_PLACEHOLDER");
        CallSubTypesList callSubType = new Gson().fromJson(data, CallSubTypesList.class);
        SpinnerModel spinnerModel = new SpinnerModel();
        // Only the id and code reach the spinner item, which shows the code as its value.
        spinnerModel.setId(callSubType.getId());
        spinnerModel.setValue(callSubType.getCode());
        list.add(spinnerModel);
      }
    }
    catch (Exception exception)
    {
      exception.getMessage();
    }
    finally
    {
      // Runs on success and on failure, so the cursor is closed whenever the query returned one.
      DatabaseHelper.closeCursor(cursor);
    }
    return list;
  }
  
  /**
   * Inserts one row per CallSubTypesList in the list and returns true only if every insert
   * succeeded. An empty list returns true; a null list or any exception returns false.
   */
  public static boolean saveCallSubTypes(Context context, List callSubTypes)
  {
    boolean saved = false;
    try
    {
      SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
      Iterator iterator = callSubTypes.iterator();
      // A failed insert does not stop the loop, so later records are still written and the result
      // is false.
      boolean allInserted = true;
      while (iterator.hasNext())
      {
        CallSubTypesList callSubType = (CallSubTypesList)iterator.next();
        String data = StringCipher.encrypt(new Gson().toJson(callSubType), "DB_PASSPHRASE_PLACEHOLDER");
        ContentValues values = new ContentValues();
        values.put("id", Integer.valueOf(callSubType.getId()));
        values.put("parent_id", Integer.valueOf(callSubType.getParentId()));
        values.put("vendor_type_id", Integer.valueOf(callSubType.getVENDORTYPEID()));
        values.put("call_sub_type_list_data", data);
        // insert returns -1 when the row could not be written.
        if (database.insert("tbl_call_sub_type_list", null, values) == -1L)
        {
          allInserted = false;
        }
      }
      saved = allInserted;
    }
    catch (Exception exception)
    {
      // any failure is reported as false
    }
    return saved;
  }
}
