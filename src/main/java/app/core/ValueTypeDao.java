package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.ValueTypeList;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Static helpers that keep value-type records in tbl_value_type_list, with each record stored as
 * encrypted Gson JSON next to plain id, group and action columns, and that read one group back as
 * spinner entries.
 */
public abstract class ValueTypeDao {

    /**
     * Inserts records in list order and returns true only if every insert succeeds. An empty list
     * also returns true. A failed insert or any exception returns false, and rows inserted before
     * it stay in place.
     */
    public static boolean saveAll(Context context, List<ValueTypeList> valueTypeList) {
        boolean isSuccess = false;
        try {
            // The database password is the key encrypted with itself
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            for (ValueTypeList valueTypeData : valueTypeList) {
                String valueTypeJsonString = new Gson().toJson(valueTypeData);
                // The whole record is stored encrypted, while the id, group and action columns
                // stay plain so queries can filter on them.
                valueTypeJsonString = StringCipher.encrypt(valueTypeJsonString, "DATABASE_KEY_PLACEHOLDER");

                ContentValues values = new ContentValues();
                values.put("id", valueTypeData.getId());
                values.put("group_type_id", valueTypeData.getGroupTypeId());
                values.put("action", valueTypeData.getAction());
                values.put("value_type_list_data", valueTypeJsonString);
                final long result = db.insert("tbl_value_type_list", null, values);
                // insert returns -1 on failure, so the loop stops at the first row that does not
                // go in.
                if (result == -1) {
                    return isSuccess;
                }
            }
            isSuccess = true;
        } catch (Exception ignored) {

        }
        return isSuccess;
    }

    /**
     * Decrypts and parses each row of the given group into an id/name spinner item, in cursor
     * order. If an exception occurs, the items already read are kept.
     */
    public static List<SpinnerModel> getByGroupType(Context context, int groupTypeId) {
        List<SpinnerModel> valueTypeArrayList = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context)
                    .getWritableDatabase(DatabaseHelper.passphrase());
            String selectQuery = "Select value_type_list_data from tbl_value_type_list where group_type_id=" + groupTypeId;
            c = db.rawQuery(selectQuery, null);
            // For example, two matching rows give two items, and for group 29 the prompt is then
            // added in front, giving three.
            while (c.moveToNext()) {
                String dataItem = c.getString(c.getColumnIndex("value_type_list_data"));
                dataItem = StringCipher.decrypt(dataItem, "DATABASE_KEY_PLACEHOLDER");
                Gson gson = new Gson();
                ValueTypeList valueTypeList = gson.fromJson(dataItem, ValueTypeList.class);
                SpinnerModel valueType = new SpinnerModel();
                valueType.setId(valueTypeList.getId());
                valueType.setValue(valueTypeList.getName());
                valueTypeArrayList.add(valueType);
            }
        } catch (Exception e) {
            // The error is dropped here, so the caller only sees a shorter or empty list.
            e.getMessage();
        } finally {
            // Runs after success and after failure so the cursor is released; c is still null if
            // the query never opened.
            DatabaseHelper.closeCursor(c);
        }
        // Competition groups get a prompt entry at the top of the list
        if (groupTypeId == 29 || groupTypeId == 30){
            SpinnerModel valueType = new SpinnerModel();
            // Id -1 sets the prompt apart from the ids of stored records.
            valueType.setId(-1);
            if (groupTypeId == 29)
                valueType.setValue("Select competition terminal detail");
            else if (groupTypeId == 30)
                valueType.setValue("Select competition lending detail");
            else
                valueType.setValue("Select any value");
            // Index 0 puts the prompt ahead of every stored item.
            valueTypeArrayList.add(0,valueType);
        }
        return valueTypeArrayList;
    }

    /**
     * Clears every row. Errors are rethrown unchecked, so callers get a signal of failure.
     */
    public static void deleteAll(Context context) {
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            String deleteAllQuery = "delete from tbl_value_type_list";
            // saveAll only inserts, so earlier rows remain unless this runs before a new save.
            db.execSQL(deleteAllQuery);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
