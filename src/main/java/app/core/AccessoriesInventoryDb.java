/*
 * Writes and reads accessory inventory rows in the accessories mapping table of the encrypted
 * database that DatabaseHelper opens with its passphrase. Each row stores the whole record as Gson
 * JSON encrypted with StringCipher under KEY, plus plain columns copied from the record. Reads
 * filter on the parent product column and rebuild the records from the decrypted JSON alone.
 * Clearing removes every row, so calling it before inserting a fresh list keeps old and new rows
 * from mixing.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mivaren.com.hdfc.models.server_responses.ProductAccessoriesMappingList;
import net.sqlcipher.database.SQLiteDatabase;

/** Master data: tbl_accessories_inventory_mapping (accessory stock per parent product; lookup columns plus encrypted JSON). */
public abstract class AccessoriesInventoryDb {

    /**
     * The same key encrypts on insert and decrypts on read, so rows written under one key can only
     * be read back under that key.
     */
    private static final String KEY = "DATABASE_KEY_PLACEHOLDER";

    /**
     * A null where clause deletes every row. Unlike the other two methods, a failure here is
     * rethrown unchecked instead of being swallowed.
     */
    public static void clearAccessoriesMapping(Context context) {
        try {
            DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .delete(DatabaseHelper.TBL_ACCESSORIES_INVENTORY_MAPPING, null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** True when every row was written; stops at the first failed insert. */
    public static boolean insertAllAccessoriesMappings(Context context, List<ProductAccessoriesMappingList> mappings) {
        // No transaction wraps the loop, so rows inserted before a failure stay in the table even
        // though the method returns false.
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            for (ProductAccessoriesMappingList mapping : mappings) {
                ContentValues values = new ContentValues();
                values.put(DatabaseHelper.COL_ID, mapping.getId());
                // The full record goes into the encrypted column, and a new Gson instance is
                // created for each row.
                values.put(DatabaseHelper.COL_INVENTORY_DATA, StringCipher.encrypt(new Gson().toJson(mapping), KEY));
                values.put(DatabaseHelper.COL_PARENT_PRODCT_ID, mapping.getParentProductId());
                values.put(DatabaseHelper.COL_STATUS_ID, mapping.getStatusId());
                values.put(DatabaseHelper.COL_CONDITION_ID, mapping.getConditionId());
                values.put(DatabaseHelper.COL_TID, mapping.getTID());
                values.put(DatabaseHelper.COL_INVENTORY_TYPE_ID, mapping.getInventoryTypeId());
                values.put(DatabaseHelper.COL_PROJECT_ID, mapping.getProjectId());
                values.put(DatabaseHelper.COL_BIN_ID, mapping.getBinId());
                values.put(DatabaseHelper.COL_QUANTITY, mapping.getQuantity());
                values.put(DatabaseHelper.COL_BIN_NAME, mapping.getBinName());
                // Null or false both store 0. Only Boolean.TRUE stores 1, and the missing flag
                // below follows the same rule.
                values.put(DatabaseHelper.COL_DOA, Boolean.TRUE.equals(mapping.getDOA()) ? 1 : 0);
                values.put(DatabaseHelper.COL_MISSING, Boolean.TRUE.equals(mapping.getIsMissing()) ? 1 : 0);
                values.put(DatabaseHelper.COL_SERIAL_NO, mapping.getSerialNo());
                values.put(DatabaseHelper.COL_CONDITION, mapping.getCondition());
                values.put(DatabaseHelper.COL_PART_TYPE_ID, mapping.getPartTypeId());
                values.put(DatabaseHelper.COL_VENDOR_ID, mapping.getVendorId());
                values.put(DatabaseHelper.COL_PART_CATEGORY, mapping.getPartCategory());
                values.put(DatabaseHelper.COL_PART_CATEGORY_ID, mapping.getPartCategoryId());
                values.put(DatabaseHelper.COL_PART_NO, mapping.getPartNo());
                values.put(DatabaseHelper.COL_STATUS, mapping.getStatus());
                values.put(DatabaseHelper.COL_DESCRIPTION, mapping.getDescription());
                // SQLite insert returns -1 when the row could not be written, which ends the loop
                // early.
                if (db.insert(DatabaseHelper.TBL_ACCESSORIES_INVENTORY_MAPPING, null, values) == -1) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception, including a null list or an encryption error, is reported only as
            // false.
            return false;
        }
    }
    /** The accessories mapped to one parent product, in stored order; empty on error. */
    public static List<ProductAccessoriesMappingList> getAccessoriesMappings(Context context, int parentProductId) {
        List<ProductAccessoriesMappingList> mappings = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The parent id is bound through the ? placeholder. Ordering by rowid returns rows in
            // the order they were inserted.
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery("select " + DatabaseHelper.COL_INVENTORY_DATA + " from " + DatabaseHelper.TBL_ACCESSORIES_INVENTORY_MAPPING
                            + " where " + DatabaseHelper.COL_PARENT_PRODCT_ID + "=? order by rowid", new String[]{String.valueOf(parentProductId)});
            while (cursor.moveToNext()) {
                // Only the encrypted JSON column is read, so the returned records carry whatever
                // was serialized at insert time.
                mappings.add(new Gson().fromJson(StringCipher.decrypt(cursor.getString(0), KEY), ProductAccessoriesMappingList.class));
            }
        } catch (Exception e) {
            e.getMessage();
            // Records already decoded are dropped, so a failure partway through yields an empty
            // list rather than a partial one.
            mappings.clear();
        } finally {
            // This also runs when rawQuery threw, in which case the cursor is still null.
            DatabaseHelper.closeCursor(cursor);
        }
        return mappings;
    }
}
