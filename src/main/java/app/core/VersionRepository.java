/*
 * Stores product master data one row per product. Each row holds the product id, the type id, and
 * the whole ProductList as Gson JSON encrypted with StringCipher. Reads decrypt and expand each
 * product's versions into spinner rows. The same key text must be used for writing and reading.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.ProductList;
import net.sqlcipher.database.SQLiteDatabase;

/** Master data: tbl_product_list (product id, type and the whole ProductList with its versions as encrypted JSON). */
public abstract class VersionRepository {

    /**
     * The key text for every row, passed to StringCipher. Rows written under one key text can only
     * be decrypted with that same text.
     */
    private static final String KEY = "DATABASE_KEY_PLACEHOLDER";

    /**
     * Deletes all product rows. Unlike the other methods, failures here are rethrown unchecked
     * rather than swallowed.
     */
    public static void clearProducts(Context context) {
        try {
            DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .delete(DatabaseHelper.TBL_PRODUCT_LIST, null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** True when every row was written; stops at the first failed insert. */
    public static boolean saveProducts(Context context, List<ProductList> products) {
        // No transaction is used, so when an insert fails, the rows already inserted stay written.
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
            for (ProductList product : products) {
                ContentValues values = new ContentValues();
                values.put(DatabaseHelper.COL_PRODUCT_ID, product.getProductId());
                values.put(DatabaseHelper.COL_PRODUCT_TYPE_ID, product.getProducTypeId());
                // Serializes the whole product, versions included, so reads need only this column.
                values.put(DatabaseHelper.COL_PRODUCT_LIST_DATA, StringCipher.encrypt(new Gson().toJson(product), KEY));
                // insert returns -1 on failure. The method stops there: with 5 products and a
                // failure on the 3rd, 2 rows remain and false is returned.
                if (db.insert(DatabaseHelper.TBL_PRODUCT_LIST, null, values) == -1) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            // Exceptions from encryption or the database also give false, and any rows already
            // written stay.
            return false;
        }
    }

    /** The release versions of one product as spinner rows (id, app version, dates, product flags); empty on error. */
    public static List<SpinnerModel> getVersionList(Context context, Integer productId) {
        List<SpinnerModel> versions = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Uses a bound parameter for the product id, so a null productId is sent as the text
            // "null" and matches nothing.
            cursor = DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase())
                    .rawQuery("select " + DatabaseHelper.COL_PRODUCT_LIST_DATA + " from " + DatabaseHelper.TBL_PRODUCT_LIST
                            + " where " + DatabaseHelper.COL_PRODUCT_ID + "=?", new String[]{String.valueOf(productId)});
            // Every row stored for the product is expanded, so duplicate rows give duplicate
            // versions.
            while (cursor.moveToNext()) {
                // Decryption yields the same text that was encrypted, because StringCipher derives
                // the key and IV from the key text alone.
                ProductList product = new Gson().fromJson(StringCipher.decrypt(cursor.getString(0), KEY), ProductList.class);
                // A product whose version list is null throws here, and the catch turns that into
                // an empty result.
                for (ProductList.VersionList version : product.getVersionList()) {
                    SpinnerModel model = new SpinnerModel();
                    model.setId(version.getId());
                    model.setValue(version.getAppVersion());
                    model.setProductId(product.getProductId());
                    model.setEndOfSupportDate(version.getEndOfSupportDate());
                    model.setPTSExpiryDate(version.getpTSExpiryDate());
                    model.setProductReleaseDate(version.getProductReleaseDate());
                    // The product-level flags are copied onto every version row of that product.
                    model.setAggregatorFlag(product.getAggregatorFlag());
                    model.setPdt_enabled(product.getPTD_enabled_disabled());
                    versions.add(model);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // One bad row discards every version collected so far, so callers get all the versions
            // or none.
            versions.clear();
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return versions;
    }
}
