/*
 * Caches a bank list in an SQLCipher table and reads it back as spinner entries. Each entry is
 * stored as encrypted JSON, with type_id and bank_id kept in plain columns. Reads use those
 * columns to group or filter rows, then decrypt and parse the JSON to get names. Both readers put
 * a placeholder entry with id -1 at the top of the list.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.BankList;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class BankListStore {
    /**
     * Key passed to StringCipher for every row; encrypt and decrypt must use the same value or the
     * stored JSON cannot be read.
     */
    private static final String PASS = "DB_KEY_PLACEHOLDER";

    /**
     * Returns false at the first failed insert or on any exception, and rows inserted before that
     * point stay in the table; an empty list returns true.
     */
    public static boolean saveBankList(Context context, List<BankList> data) {
        try {
            SQLiteDatabase dbWriter = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            for (BankList list : data) {
                String singleEntry = new Gson().toJson(list);
                String encodedVal = StringCipher.encrypt(singleEntry, PASS);
                ContentValues cv = new ContentValues();
                cv.put("bank_id", list.getBankId());
                cv.put("type_id", list.getTypeId());
                cv.put("bank_list_data", encodedVal);
                long result = dbWriter.insert("tbl_bank_list", null, cv);
                // Android's insert returns -1 when the row could not be written.
                if (-1 == result) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes every row. Errors are rethrown as RuntimeException.
     */
    public static void clearBankList(Context context) {
        try {
            SQLiteDatabase dbWriter = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            String sql = "delete from tbl_bank_list";
            dbWriter.execSQL(sql);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * GROUP BY type_id yields one row per type, and that row's decrypted JSON supplies the type's
     * id and name; any error stops the loop and keeps the entries already read.
     */
    public static List<SpinnerModel> getBankTypes(Context context) {
        List<SpinnerModel> allTypes = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase dbReader = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            String sql = "Select bank_list_data from tbl_bank_list GROUP BY type_id";
            cursor = dbReader.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String encKey = cursor.getString(cursor.getColumnIndex("bank_list_data"));
                String decKey = StringCipher.decrypt(encKey, PASS);
                BankList data = new Gson().fromJson(decKey, BankList.class);
                SpinnerModel spinnerModel = new SpinnerModel();
                spinnerModel.setId(data.getTypeId());
                spinnerModel.setValue(data.getTypeName());
                allTypes.add(spinnerModel);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Runs whether the loop finished or threw, and also when the query never ran and the
            // cursor is still null.
            DatabaseHelper.closeCursor(cursor);
        }
        SpinnerModel spinnerModel = new SpinnerModel();
        spinnerModel.setId(-1);
        spinnerModel.setValue("Select competition");
        // Inserting at index 0 puts the placeholder first; e.g. two stored types give three
        // entries, with id -1 first.
        allTypes.add(0, spinnerModel);
        return allTypes;
    }

    /**
     * Returns the banks whose type_id equals selectedType, after the same placeholder; a type with
     * no rows returns only the placeholder.
     */
    public static List<SpinnerModel> getBanksByType(Context context, int selectedType) {
        List<SpinnerModel> allBanks = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase dbReader = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            // selectedType is an int, so the text joined into the SQL can only be a number.
            String sql = "Select bank_list_data from tbl_bank_list where type_id="
                    + selectedType;
            cursor = dbReader.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                String encKey = cursor.getString(cursor.getColumnIndex("bank_list_data"));
                String decKey = StringCipher.decrypt(encKey, PASS);
                BankList data = new Gson().fromJson(decKey, BankList.class);
                SpinnerModel spinnerModel = new SpinnerModel();
                spinnerModel.setId(data.getBankId());
                spinnerModel.setValue(data.getBankName());
                allBanks.add(spinnerModel);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        SpinnerModel spinnerModel = new SpinnerModel();
        spinnerModel.setId(-1);
        spinnerModel.setValue("Select competition name");
        allBanks.add(0, spinnerModel);
        return allBanks;
    }
}
