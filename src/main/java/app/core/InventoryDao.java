package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.Inventory;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * The engineer's stock, tbl_inventory: one row per Inventory, its lookup fields as columns and the
 * whole record as encrypted JSON. Lookups filter on the columns (values bound as parameters) and
 * read the records back from the JSON. statusId/conditionId are the callers' 48 (stock status) and
 * 34 (good condition).
 */
public abstract class InventoryDao {

    private static final String KEY = "DATABASE_KEY_PLACEHOLDER";
    private static final int SERIALISED_TYPE = 101;

    public static void clearAll(Context context) {
        try {
            db(context).delete(DatabaseHelper.TBL_INVENTORY, null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** True when every row was written; stops at the first failed insert. */
    public static boolean insertAll(Context context, List<Inventory> inventories) {
        try {
            SQLiteDatabase db = db(context);
            for (Inventory inventory : inventories) {
                if (db.insert(DatabaseHelper.TBL_INVENTORY, null, toValues(inventory)) == -1) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean insertInventory(Inventory inventory, Context context) {
        try {
            return db(context).insert(DatabaseHelper.TBL_INVENTORY, null, toValues(inventory)) != -1;
        } catch (Exception e) {
            return false;
        }
    }

    public static void deleteById(Context context, int id) {
        try {
            db(context).delete(DatabaseHelper.TBL_INVENTORY, DatabaseHelper.COL_ID + "=?", args(id));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The record with this inventory id, or null. */
    public static Inventory findById(Context context, int id) {
        return first(query(context, DatabaseHelper.COL_ID + "=?", args(id)));
    }

    public static Inventory findById(Context context, int id, int statusId, int conditionId) {
        return findByIdAndStatus(context, id, statusId, conditionId);
    }

    /** The record with this id in the given status and condition, or null. */
    public static Inventory findByIdAndStatus(Context context, int id, int statusId, int conditionId) {
        return first(query(context, DatabaseHelper.COL_ID + "=? and " + STATUS_CONDITION, args(id, statusId, conditionId)));
    }

    /** The record in this bin with this part number and, when given, this serial number, or null. */
    public static Inventory findInventory(Context context, String binName, String partNo, String serialNo) {
        if (serialNo == null || serialNo.isEmpty()) {
            return first(query(context, DatabaseHelper.COL_BIN_NAME + "=? and " + DatabaseHelper.COL_PART_NO + "=?",
                    new String[]{binName, partNo}));
        }
        return first(query(context, DatabaseHelper.COL_BIN_NAME + "=? and " + DatabaseHelper.COL_PART_NO + "=? and "
                + DatabaseHelper.COL_SERIAL_NO + "=?", new String[]{binName, partNo, serialNo}));
    }

    /** Every record held in one bin. */
    public static List<Inventory> getInventoriesByBin(Context context, String binName) {
        return query(context, DatabaseHelper.COL_BIN_NAME + "=?", new String[]{binName});
    }

    /** The bin names of the stock, each once when distinct is true. */
    public static ArrayList<String> getBinNames(Context context, boolean distinct) {
        ArrayList<String> names = new ArrayList<>();
        for (Inventory inventory : query(context, null, null)) {
            if (inventory.getBinName() != null && (!distinct || !names.contains(inventory.getBinName()))) {
                names.add(inventory.getBinName());
            }
        }
        return names;
    }

    /** The conditions present in one bin (id = condition id, value = condition name). */
    public static List<SpinnerModel> getConditionModels(Context context, String binName) {
        List<SpinnerModel> models = new ArrayList<>();
        for (Inventory inventory : getInventoriesByBin(context, binName)) {
            SpinnerModel model = new SpinnerModel();
            model.setId(inventory.getConditionId());
            model.setValue(inventory.getCondition());
            models.add(model);
        }
        return models;
    }

    /** The part numbers in one bin in this status and condition, optionally of one serial number. */
    public static List<String> getPartNumbers(Context context, String binName, int statusId, int conditionId, String serialNo) {
        List<String> partNumbers = new ArrayList<>();
        for (Inventory inventory : query(context, DatabaseHelper.COL_BIN_NAME + "=? and " + STATUS_CONDITION,
                args(binName, statusId, conditionId))) {
            if (serialNo == null || serialNo.isEmpty() || serialNo.equals(inventory.getSerialNo())) {
                partNumbers.add(inventory.getPartNo());
            }
        }
        return partNumbers;
    }

    /** The serial numbers of one part in one bin, in this status and condition. */
    public static List<String> getSerialNumbers(Context context, int conditionId, String partNo, int statusId, String binName) {
        List<String> serials = new ArrayList<>();
        for (Inventory inventory : query(context, DatabaseHelper.COL_BIN_NAME + "=? and " + DatabaseHelper.COL_PART_NO
                + "=? and " + STATUS_CONDITION, args(binName, partNo, statusId, conditionId))) {
            if (inventory.getSerialNo() != null && !inventory.getSerialNo().isEmpty()) {
                serials.add(inventory.getSerialNo());
            }
        }
        return serials;
    }

    /** As getSerialNumbers, for a case's BOM check; the source label names the caller only. */
    public static List<String> getSerialNumbersByBin(Context context, int conditionId, String partNo, int statusId, String source, String binName) {
        return getSerialNumbers(context, conditionId, partNo, statusId, binName);
    }

    /** The quantity on hand of one part in one bin, in this condition and status (sum of its rows). */
    public static int getQuantity2(Context context, String binName, String partNo, int conditionId, int statusId) {
        int quantity = 0;
        for (Inventory inventory : query(context, DatabaseHelper.COL_BIN_NAME + "=? and " + DatabaseHelper.COL_PART_NO
                + "=? and " + STATUS_CONDITION, args(binName, partNo, statusId, conditionId))) {
            quantity += inventory.getQuantity();
        }
        return quantity;
    }

    /** The bin id of a part (and serial number, when given) in a bin and condition; 0 when none. */
    public static int getBinId2(Context context, String partNo, String serialNo, int conditionId, String binName) {
        String where = DatabaseHelper.COL_BIN_NAME + "=? and " + DatabaseHelper.COL_PART_NO + "=? and "
                + DatabaseHelper.COL_CONDITION_ID + "=?";
        Inventory inventory = serialNo == null || serialNo.isEmpty()
                ? first(query(context, where, args(binName, partNo, conditionId)))
                : first(query(context, where + " and " + DatabaseHelper.COL_SERIAL_NO + "=?", args(binName, partNo, conditionId, serialNo)));
        return inventory != null ? inventory.getBinId() : 0;
    }

    /** The inventory type of a part number; 0 when unknown. */
    public static int getInventoryTypeId3(Context context, String partNo) {
        Inventory inventory = first(query(context, DatabaseHelper.COL_PART_NO + "=?", new String[]{partNo}));
        return inventory != null ? inventory.getInventoryTypeId() : 0;
    }

    /** The description of a serial number (type 101) or of a part number (other types); null when unknown. */
    public static String getDescription2(Context context, String number, int inventoryTypeId) {
        Inventory inventory = byNumber(context, number, inventoryTypeId, null);
        return inventory != null ? inventory.getDescription() : null;
    }

    /** The part type of a serial number (type 101) or of a part number (other types) in one condition. */
    public static String getPartType2(Context context, String number, int inventoryTypeId, int conditionId) {
        Inventory inventory = byNumber(context, number, inventoryTypeId, conditionId);
        return inventory != null ? inventory.getPartType() : null;
    }

    /** Part categories in stock (value = category name). */
    public static List<SpinnerModel> getCategoryModels(Context context, int statusId, int conditionId) {
        List<SpinnerModel> models = new ArrayList<>();
        for (Inventory inventory : query(context, STATUS_CONDITION, args(statusId, conditionId))) {
            models.add(toModel(inventory, inventory.getPartCategory()));
        }
        return models;
    }

    /** Vendors in stock for one category (value = vendor name). */
    public static List<SpinnerModel> getVendorModels(Context context, int partCategoryId, int statusId, int conditionId) {
        List<SpinnerModel> models = new ArrayList<>();
        for (Inventory inventory : query(context, DatabaseHelper.COL_PART_CATEGORY_ID + "=? and " + STATUS_CONDITION,
                args(partCategoryId, statusId, conditionId))) {
            models.add(toModel(inventory, inventory.getVendorName()));
        }
        return models;
    }

    /** Part types in stock for one category and vendor (value = part type). */
    public static List<SpinnerModel> getPartTypeModels(Context context, int partCategoryId, int vendorId, int statusId, int conditionId) {
        List<SpinnerModel> models = new ArrayList<>();
        for (Inventory inventory : query(context, DatabaseHelper.COL_PART_CATEGORY_ID + "=? and " + DatabaseHelper.COL_VENDOR_ID
                + "=? and " + STATUS_CONDITION, args(partCategoryId, vendorId, statusId, conditionId))) {
            models.add(toModel(inventory, inventory.getPartType()));
        }
        return models;
    }

    /** Parts (machines) in stock for one category, vendor and part type (value = part number). */
    public static List<SpinnerModel> findPartModels(Context context, int partCategoryId, int vendorId, int statusId, int conditionId, int partTypeId) {
        List<SpinnerModel> models = new ArrayList<>();
        for (Inventory inventory : query(context, DatabaseHelper.COL_PART_CATEGORY_ID + "=? and " + DatabaseHelper.COL_VENDOR_ID
                + "=? and " + DatabaseHelper.COL_PART_TYPE_ID + "=? and " + STATUS_CONDITION,
                args(partCategoryId, vendorId, partTypeId, statusId, conditionId))) {
            models.add(toModel(inventory, inventory.getPartNo()));
        }
        return models;
    }

    /** The stock items of one part (value = serial number for type 101, else the part number). */
    public static List<SpinnerModel> getInventoryModels(Context context, int partCategoryId, int vendorId, int partTypeId,
                                                        int inventoryTypeId, int statusId, int conditionId, String partNo) {
        List<SpinnerModel> models = new ArrayList<>();
        for (Inventory inventory : query(context, DatabaseHelper.COL_PART_CATEGORY_ID + "=? and " + DatabaseHelper.COL_VENDOR_ID
                + "=? and " + DatabaseHelper.COL_PART_TYPE_ID + "=? and " + DatabaseHelper.COL_INVENTORY_TYPE_ID + "=? and "
                + DatabaseHelper.COL_PART_NO + "=? and " + STATUS_CONDITION,
                args(partCategoryId, vendorId, partTypeId, inventoryTypeId, partNo, statusId, conditionId))) {
            models.add(toModel(inventory, inventoryTypeId == SERIALISED_TYPE ? inventory.getSerialNo() : inventory.getPartNo()));
        }
        return models;
    }

    private static final String STATUS_CONDITION = DatabaseHelper.COL_STATUS_ID + "=? and " + DatabaseHelper.COL_CONDITION_ID + "=?";

    private static Inventory byNumber(Context context, String number, int inventoryTypeId, Integer conditionId) {
        String where = (inventoryTypeId == SERIALISED_TYPE ? DatabaseHelper.COL_SERIAL_NO : DatabaseHelper.COL_PART_NO) + "=?";
        return conditionId == null ? first(query(context, where, new String[]{number}))
                : first(query(context, where + " and " + DatabaseHelper.COL_CONDITION_ID + "=?", args(number, conditionId)));
    }

    private static SpinnerModel toModel(Inventory inventory, String value) {
        SpinnerModel model = new SpinnerModel();
        model.setId(inventory.getId());
        model.setValue(value);
        model.setQuantity(inventory.getQuantity());
        model.setInventoryTypeId(inventory.getInventoryTypeId());
        model.setTerminal(inventory.isTerminal());
        model.setProductId(inventory.getProductId());
        model.setPartNo(inventory.getPartNo());
        model.setDescription(inventory.getDescription());
        model.setEndOfSupportDate(inventory.getEndOfSupportDate());
        model.setPTSExpiryDate(inventory.getpTSExpiryDate());
        model.setPartCategoryId(inventory.getPartCategoryId());
        model.setPartTypeId(inventory.getPartTypeId());
        model.setVendorId(inventory.getVendorId());
        return model;
    }

    private static ContentValues toValues(Inventory inventory) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COL_ID, inventory.getId());
        values.put(DatabaseHelper.COL_INVENTORY_DATA, StringCipher.encrypt(new Gson().toJson(inventory), KEY));
        values.put(DatabaseHelper.COL_STATUS_ID, inventory.getStatusId());
        values.put(DatabaseHelper.COL_CONDITION_ID, inventory.getConditionId());
        values.put(DatabaseHelper.COL_TID, inventory.getTID());
        values.put(DatabaseHelper.COL_INVENTORY_TYPE_ID, inventory.getInventoryTypeId());
        values.put(DatabaseHelper.COL_PROJECT_ID, inventory.getProjectId());
        values.put(DatabaseHelper.COL_BIN_ID, inventory.getBinId());
        values.put(DatabaseHelper.COL_QUANTITY, inventory.getQuantity());
        values.put(DatabaseHelper.COL_BIN_NAME, inventory.getBinName());
        values.put(DatabaseHelper.COL_DOA, inventory.getDOA() ? 1 : 0);
        values.put(DatabaseHelper.COL_MISSING, inventory.getIsMissing() ? 1 : 0);
        values.put(DatabaseHelper.COL_SERIAL_NO, inventory.getSerialNo());
        values.put(DatabaseHelper.COL_CONDITION, inventory.getCondition());
        values.put(DatabaseHelper.COL_PART_TYPE_ID, inventory.getPartTypeId());
        values.put(DatabaseHelper.COL_VENDOR_ID, inventory.getVendorId());
        values.put(DatabaseHelper.COL_PART_CATEGORY, inventory.getPartCategory());
        values.put(DatabaseHelper.COL_PART_CATEGORY_ID, inventory.getPartCategoryId());
        values.put(DatabaseHelper.COL_PART_NO, inventory.getPartNo());
        values.put(DatabaseHelper.COL_STATUS, inventory.getStatus());
        values.put(DatabaseHelper.COL_DESCRIPTION, inventory.getDescription());
        return values;
    }

    private static List<Inventory> query(Context context, String where, String[] whereArgs) {
        List<Inventory> inventories = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db(context).rawQuery("select " + DatabaseHelper.COL_INVENTORY_DATA + " from " + DatabaseHelper.TBL_INVENTORY
                    + (where != null ? " where " + where : "") + " order by rowid", whereArgs);
            while (cursor.moveToNext()) {
                Inventory inventory = new Gson().fromJson(StringCipher.decrypt(cursor.getString(0), KEY), Inventory.class);
                if (inventory.getSelectedQuantity() == null) inventory.setSelectedQuantity(""); // stock not yet chosen: the part lists compare it as text
                inventories.add(inventory);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return inventories;
    }

    private static Inventory first(List<Inventory> inventories) {
        return inventories.isEmpty() ? null : inventories.get(0);
    }

    private static String[] args(Object... values) {
        String[] strings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            strings[i] = String.valueOf(values[i]);
        }
        return strings;
    }

    private static SQLiteDatabase db(Context context) {
        return DatabaseHelper.getInstance(context).getWritableDatabase(DatabaseHelper.passphrase());
    }
}
