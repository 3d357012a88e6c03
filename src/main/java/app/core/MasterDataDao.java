package app.core;

import android.content.Context;
import android.database.Cursor;

/** The master-data types table (tbl_master_data_type): when each type was last downloaded. */
public final class MasterDataDao {

    private MasterDataDao() {
    }

    /** The stored modified date of the master-data type, or "" when it was never downloaded. */
    public static String getLastModifiedDate(Context context, int masterDataTypeId) {
        Cursor cursor = null;
        try {
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery("SELECT " + DatabaseHelper.COL_MODIFIED_DATE + " FROM " + DatabaseHelper.TBL_MASTER_DATA_TYPE
                            + " WHERE " + DatabaseHelper.COL_MDT_ID + "=?", new String[]{String.valueOf(masterDataTypeId)});
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return "";
    }
}
