/*
 * Defines the schema of the app's local SQLCipher database and opens it through one shared helper.
 * getInstance builds a single DatabaseHelper from DB_NAME and DATABASE_VERSION. The open-helper
 * base class calls onCreate on a new file, or onUpgrade when the version rises, and both route to
 * createAllTables. createAllTables runs one create method per table, and each method issues a
 * single CREATE TABLE built from the public TBL_ and COL_ constants. Most create methods catch
 * their own SQL errors, so one failing table does not stop the rest.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Every create method works on the SQLiteDatabase handed to it and never opens or closes one
 * itself. It therefore runs on the caller's connection and inside any transaction the caller
 * holds.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Read only in the constructor. Because the field is public and not final, assigning it before
     * the first getInstance call changes the database file name. A later assignment has no effect
     * on the cached helper.
     */
    public static String DB_NAME = "hdfc_Db_uat";
    /**
     * Raising this makes existing installs run onUpgrade, which reruns createAllTables. Each
     * existing table makes CREATE TABLE fail, and those failures are dropped. tbl_case_list is
     * created only if missing, so the tables after it are still reached.
     */
    private final static int DATABASE_VERSION = 1;
    /**
     * passphrase() passes this value as both arguments to StringCipher.encrypt, and the database
     * is keyed with that result rather than with this value. Changing the constant, or the
     * cipher's output, keys new opens differently from existing database files.
     */
    private static final String DB_KEY = "A@#BGH!987&%=?<";

    /** The one SQLCipher key every DAO opens this database with. */
    public static String passphrase() {
        // Recomputed on every call. Callers get the same key only as long as StringCipher.encrypt
        // returns the same output for the same input.
        return StringCipher.encrypt(DB_KEY, DB_KEY);
    }
    /**
     * There are twenty table names, and each has exactly one create method below; createAllTables
     * calls all twenty. Nothing here drops a table, so renaming a constant leaves the old table in
     * existing installs and creates a new, empty one.
     */
    public static final String TABLE_JOURNEY = "tbl_journey";
    public static final String TBL_DIGITAL_ISSUE_LIST = "tbl_digital_issue_list";
    public static final String TBL_BANK_LIST = "tbl_bank_list";
    public static final String TBL_CALL_SUB_TYPE_LIST = "tbl_call_sub_type_list";
    public static final String TBL_LOGIN_INFO = "tbl_login_info";
    public static final String TBL_MASTER_DATA_TYPE = "tbl_master_data_type";
    public static final String TBL_VALUE_TYPE_LIST = "tbl_value_type_list";
    public static final String TBL_STATUS_LIST = "tbl_status_list";
    public static final String TBL_SERVICE_REQUEST_LIST = "tbl_service_request_list";
    public static final String TBL_PRODUCT_LIST = "tbl_product_list";
    public static final String TBL_ACTION = "tbl_action";
    public static final String TBL_CASE_LIST = "tbl_case_list";
    public static final String TBL_UPLOAD = "tbl_upload";
    public static final String TBL_INVENTORY = "tbl_inventory";
    public static final String TBL_ACCESSORIES_INVENTORY_MAPPING = "tbl_accessories_inventory_mapping";
    public static final String TBL_MOVE_ORDER = "tbl_move_order";
    public static final String TBL_FILE = "tbl_file";
    public static final String TBL_CASE_TYPE1_LIST = "tbl_case_type1_list";
    public static final String TBL_DELETED_INVENTORY = "tbl_deleted_inventory";
    public static final String TBL_DASHBOARD = "tbl_dashboard";


    /**
     * Serves as the integer primary key of every table except tbl_journey, which is keyed on
     * COL_ID, and tbl_case_type1_list, which declares no key. col_id below holds the same string.
     */
    public static final String Row_ID = "_id";
    public static final String COL_WORKFLOW_INFORMATION = "workflow_information";
    /**
     * Same string as COL_CREATED_DATE, so both constants name one column. tbl_upload defines the
     * column through this constant with a CURRENT_TIMESTAMP default. The other tables use
     * COL_CREATED_DATE, with CURRENT_DATE or no default.
     */
    public static final String COL_ACTION_CREATED_DATE = "created_date";
    public static final String COL_ORDER_NO = "orderNo";

    public static final String COL_PROJECT_ID = "project_id";
    public static final String COL_TYPE_ID = "type_id";
    public static final String COL_BRAND_LIST_DATA = "brand_list_data";
    public static final String COL_CREATE_TICKET_LIST_DATA = "create_ticket_list_data";
    public static final String COL_VENDOR_TYPE_ID = "vendor_type_id";
    public static final String COL_MDT_NAME = "mdt_name";
    public static final String COL_MODIFIED_DATE = "modified_date";
    public static final String COL_INVENTORY_SERIAL_NO = "inventory_serial_no";
    public static final String COL_MISSING = "missing";
    public static final String COL_DOA = "doa";
    public static final String COL_STATUS_ID = "status_id";
    public static final String COL_CONDITION_ID = "condition_id";
    public static final String COL_BIN_ID = "bin_id";
    public static final String COL_BIN_NAME = "bin_name";
    public static final String COL_QUANTITY = "quantity";
    public static final String COL_DESCRIPTION = "description";
    public static final String COL_PART_NO = "part_no";
    public static final String COL_PART_CATEGORY = "part_category";
    public static final String COL_PART_CATEGORY_ID = "part_category_id";
    public static final String COL_CONDITION = "condition";
    public static final String COL_VENDOR_ID = "vendor_id";
    public static final String COL_PART_TYPE_ID = "part_type_id";
    /**
     * This constant, not COL_INVENTORY_SERIAL_NO, is the serial column of tbl_inventory and
     * tbl_accessories_inventory_mapping. tbl_deleted_inventory keeps its serial under COL_SR_NO,
     * so the same serial appears under col_serial_no in one table and under inventory_sr_no in the
     * other.
     */
    public static final String COL_SERIAL_NO = "col_serial_no";

    /**
     * COL_VALUE_TYPE_LIST_ID and COL_STATUS_LIST_ID hold the same string, so the three constants
     * are interchangeable. In tbl_journey this column is the integer primary key; in the other
     * tables it is a plain integer next to _id.
     */
    public static final String COL_ID = "id";
    public static final String COL_MDT_ID = "mdt_id";
    public static final String COL_VALUE_TYPE_LIST_GROUP_TYPE_ID = "group_type_id";
    /**
     * Same column name as COL_USER_ID. tbl_action and tbl_upload declare it varchar through this
     * constant, tbl_case_list declares it varchar through COL_USER_ID, and every other table
     * declares it integer. An inserted 7 is therefore stored as the text '7' in those three tables
     * and as the integer 7 elsewhere.
     */
    public static final String COL_ACTION_USER_ID = "user_id";
    public static final String COL_ACTION_QUERY_STRING = "queryString";
    /**
     * Same string as COL_STATUS. The column is declared integer in tbl_action but varchar in the
     * inventory tables, where it sits beside a separate integer status_id.
     */
    public static final String COL_ACTION_STATUS = "status";
    public static final String IS_DELETED = "is_deleted";

    /**
     * col_location_info_action holds the same string. The column appears as varchar in
     * tbl_value_type_list, tbl_status_list, tbl_action and tbl_journey.
     */
    public static final String COL_ACTION = "action";
    public static final String COL_VISIT_ID = "visit_id";
    public static final String COL_USER_ID = "user_id";
    public static final String COL_USER_ROLL_ID = "user_roll_id";
    public static final String COL_USER_INFORMATION = "user_information";
    public static final String COL_DO_TRACKING = "do_tracking";
    public static final String COL_UNINSTALL = "uninstall";
    /**
     * Its CURRENT_DATE default stores only the date as 'YYYY-MM-DD' text, with no time of day. Two
     * logins on the same day therefore get identical defaults.
     */
    public static final String COL_LAST_LOGIN = "last_login";

    public static final String COL_STATUS_LIST_PARENT_ID = "parent_id";
    public static final String COL_STATUS_LIST_DATA = "status_list_data";
    /**
     * The stored column names carry a status_ prefix that these constant names leave out. A query
     * written with the bare names is_visible, can_update or can_view matches no column.
     */
    public static final String COL_IS_VISIBLE = "status_is_visible";
    public static final String COL_CAN_UPDATE = "status_can_update";
    public static final String COL_CAN_VIEW = "status_can_view";

    public static final String COL_VALUE_TYPE_LIST_ID = "id";
    /**
     * Same string as COL_STATUS_LIST_PARENT_ID. tbl_status_list and tbl_call_sub_type_list share
     * the column name.
     */
    public static final String COL_PARENT_ID = "parent_id";
    public static final String COL_TID = "tid";

    public static final String COL_PRODUCT_ID = "product_id";
    public static final String COL_PRODUCT_TYPE_ID = "product_type_id";
    public static final String COL_PRODUCT_LIST_DATA = "product_list_data";
    public static final String COL_CREATED_DATE = "created_date";

    public static final String COL_STATUS_LIST_ID = "id";

    public static final String COL_CASE_ORDER_ID = "case_order_id";


    public static final String COL_CASE_ID = "case_id";
    public static final String COL_IS_TERMINAL_SELECTED = "is_terminal_selected";

    public static final String COL_SCHEDULE_VISIT_DATE = "schedule_visit_date";

    public static final String COL_VALUE = "value";
    public static final String COL_ADDRESS = "address";
    public static final String COL_FIELD_NAME = "field_name";
    public static final String COL_CASE_TYPE1 = "case_type1";
    public static final String COL_CASE_TYPE_GROUP_ID = "case_type_group_id";
    public static final String COL_APPOINTMENT_DATE = "appointment_date";
    public static final String COL_STATUS = "status";
    /**
     * The stored name carries a literal col_ prefix, as do col_serial_no and the three ticket and
     * dashboard constants further down.
     */
    public static final String COL_SUB_STATUS_ID = "col_sub_status_id";

    public static final String COL_IS_SEND_TO_SERVER = "is_send_to_server";
    /**
     * Same string as COL_ACTION_QUERY_STRING. tbl_move_order uses this constant and tbl_action and
     * tbl_upload use the other one, all for the same column name.
     */
    public static final String COL_QUERY_STRING = "queryString";

    public static final String COL_CATEGORY = "category";
    public static final String COL_CLICK_ACTIVITY = "click_activity";
    private static final String COL_PROPERTY = "properties";
    public static final String COL_XML = "xml";
    public static final String COL_VALUE_TYPE_LIST_DATA = "value_type_list_data";

    public static final String COL_SR_NO = "inventory_sr_no";

    public static final String COL_FILE_NAME = "file_name";
    public static final String COL_FILE_PATH = "file_path";
    public static final String COL_DOC_PATH = "doc_path";
    public static final String COL_INVENTORY_ID = "inventory_id";

    /**
     * The only column that tbl_accessories_inventory_mapping adds to tbl_inventory's column list.
     */
    public static final String COL_PARENT_PRODCT_ID = "parent_product_id";

    public static final String COL_INVENTORY_DATA = "inventory_data";
    public static final String COL_INVENTORY_TYPE_ID = "inventory_type_id";
    public static final String COL_PART_LIST_ID = "part_list_id";
    public static final String COL_BRAND_ID = "brand_id";

    public static final String COL_CASE_TYPE_DATA = "case_type_data";
    public static final String COL_CASE_SUB_TYPE_DATA = "case_sub_type_data";
    public static final String COL_BRAND_LIST_ID = "brand_list_id";
    public static final String COL_CASE_SUB_TYPE_ID = "case_sub_type_id";
    public static final String COL_CASE_SUB_TYPE_GROUP_TYPE_ID = "case_sub_type_group_type_id";
    public static final String COL_CASE_SUB_TYPE_PARENT_ID = "case_sub_type_parent_id";

    public static final String COL_CASE_TYPE_ID = "case_type_id";

    public static final String COL_CASE_TYPE1_ID = "case_type1_id";
    public static final String COL_CASE_TYPE1_LIST_DATA = "case_type1_list_data";
    public static final String COL_SCHEDULE_DATE = "schedule_date";

    public static final String COL_BANK_LIST_DATA = "bank_list_data";
    public static final String COL_DIGITAL_ISSUE_LIST_DATA = "digital_issue_list_data";
    public static final String COL_CALL_SUB_TYPE_LIST_DATA = "call_sub_type_list_data";
    public static final String COL_DIGITAL_ISSUE_ID = "digital_issue_id";
    public static final String COL_DIGITAL_ISSUE_TYPE_ID = "digital_issue_type_id";
    public static final String COL_BANK_ID = "bank_id";


    public static final String COL_TICKET_ID = "col_ticket_id";
    public static final String COL_TICKET_LIST = "col_ticket_list";
    public static final String COL_DASHBOARD_DATA = "col_dashboard_data";
    public static final String COL_SERVICE_REQUEST_LIST_DATA = "service_request_list_data";


    /**
     * Assigned only inside getInstance and never reset. It keeps whatever Context the first caller
     * passed for as long as the class stays loaded.
     */
    private static DatabaseHelper instance;

    /**
     * Same string as COL_ACTION, and col_id matches Row_ID. These lowercase constants alias column
     * names already defined above.
     */
    public static final String col_location_info_action = "action";

    public static final String col_id = "_id";

    public static final String col_latt = "lattitude";

    public static final String col_long = "longitude";


    /**
     * Passes a null cursor factory, so the library's default is used. Every call builds a separate
     * helper; the shared one is reached only through getInstance.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);

    }

    /**
     * Synchronized on the class, so two threads racing on the first call cannot each build a
     * helper. After the first call ctx is ignored: a later call with another Context still returns
     * the helper built with the first one.
     */
    public synchronized static DatabaseHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new DatabaseHelper(ctx);
        }
        return instance;
    }

    /**
     * A plain CREATE TABLE without IF NOT EXISTS. When the table already exists, execSQL throws,
     * the catch discards the message, and the existing table and its rows are left unchanged. The
     * caller gets no signal either way. Most create methods below follow this pattern.
     */
    public final void createMasterDataTypeTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_MASTER_DATA_TYPE + "("

                    + Row_ID + " integer primary key autoincrement,"
                    + COL_MDT_ID + " integer, "
                    + COL_MDT_NAME + " varchar," + COL_MODIFIED_DATE + " DATETIME" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * The primary key has no autoincrement, so _id is SQLite's rowid alias. A row inserted without
     * _id gets the current largest value plus one, which can reuse the id of a deleted last row.
     * Tables declared with autoincrement never reuse ids.
     */
    public final void createLoginInfoTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_LOGIN_INFO + "("
                    + Row_ID + " integer primary key, "
                    + COL_USER_ID + " integer,"
                    + COL_USER_ROLL_ID + " integer,"
                    + COL_USER_INFORMATION + " varchar,"
                    + COL_DO_TRACKING + " integer,"
                    + COL_UNINSTALL + " integer,"
                    + COL_LAST_LOGIN + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * A null cursor is skipped, and any exception thrown by close() is swallowed. Calling this
     * from a finally block therefore adds no exception of its own.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ex) {
                ex.getMessage();
            }
        }

    }

    public final void createValueTypeListTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_VALUE_TYPE_LIST + "("
                    + Row_ID + " integer primary key autoincrement,"
                    + COL_VALUE_TYPE_LIST_ID + " integer, "
                    + COL_VALUE_TYPE_LIST_GROUP_TYPE_ID + " integer, " + COL_ACTION + " varchar," + COL_VALUE_TYPE_LIST_DATA + " varchar," + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * user_id has no unique constraint, so one user can accumulate several dashboard rows unless
     * callers delete or replace the old ones.
     */
    public final void createDashboardTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_DASHBOARD + "("
                    + Row_ID + " integer primary key, "
                    + COL_USER_ID + " integer," + COL_DASHBOARD_DATA + " varchar" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * The three flag columns are declared integer. SQLite has no boolean type, so they hold
     * whatever integers are inserted; nothing limits them to 0 and 1.
     */
    public final void createStatusListTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_STATUS_LIST + "("
                    + Row_ID + " integer primary key autoincrement,"
                    + COL_STATUS_LIST_ID + " integer, "
                    + COL_STATUS_LIST_PARENT_ID + " integer, " + COL_ACTION + " varchar," + COL_STATUS_LIST_DATA + " varchar," + COL_IS_VISIBLE + " integer," + COL_CAN_UPDATE + " integer," + COL_CAN_VIEW + " integer," + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public final void createServiceRequestListTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_SERVICE_REQUEST_LIST + "("
                    + Row_ID + " integer primary key, "
                    + COL_SERVICE_REQUEST_LIST_DATA + " varchar" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Declares a single text column and no key. Rows are told apart only by SQLite's hidden rowid,
     * and identical payloads can be stored twice.
     */
    public final void createCaseType1ListTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_CASE_TYPE1_LIST + "("
                    + COL_CASE_TYPE1_LIST_DATA + " varchar" + " )";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public final void createCallSubTypeListTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_CALL_SUB_TYPE_LIST + "("
                    + Row_ID + " integer primary key autoincrement,"
                    + COL_ID + " integer, "
                    + COL_PARENT_ID + " integer, "
                    + COL_VENDOR_TYPE_ID + " integer, " + COL_CALL_SUB_TYPE_LIST_DATA + " varchar,"
                    + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public final void createBankListTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_BANK_LIST + "("
                    + Row_ID + " integer primary key, "
                    + COL_BANK_ID + " integer,"
                    + COL_TYPE_ID + " integer," + COL_BANK_LIST_DATA + " varchar" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * product_id is not unique. Inserting the same product again adds a second row unless the
     * caller reuses its _id or deletes the old row first.
     */
    public final void createProductListTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_PRODUCT_LIST + "("
                    + Row_ID + " integer primary key, "
                    + COL_PRODUCT_ID + " integer,"
                    + COL_PRODUCT_TYPE_ID + " integer,"
                    + COL_PRODUCT_LIST_DATA + " varchar,"
                    + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public final void createDigitalIssueListTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_DIGITAL_ISSUE_LIST + "("
                    + Row_ID + " integer primary key, "
                    + COL_DIGITAL_ISSUE_ID + " integer,"
                    + COL_DIGITAL_ISSUE_TYPE_ID + " integer,"
                    + COL_DIGITAL_ISSUE_LIST_DATA + " varchar" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Holds queued query strings with a creation date. The autoincrement key means ordering by _id
     * gives insertion order even after rows are deleted.
     */
    public final void createMoveOrderTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_MOVE_ORDER + "("
                    + Row_ID + " integer primary key autoincrement, "
                    + COL_QUERY_STRING + " varchar,"
                    + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Declares 25 columns. tbl_accessories_inventory_mapping repeats the same list in the same
     * order, adding parent_product_id after id, so the two tables stay column-compatible only
     * while both lists are edited together. Both status_id (integer) and status (varchar) are
     * present as separate columns.
     */
    public final void createInventoryTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_INVENTORY + "("
                    + Row_ID + " integer primary key,"
                    + COL_PART_LIST_ID + " integer,"
                    + COL_INVENTORY_DATA + " varchar,"
                    + COL_USER_ID + " integer,"
                    + COL_STATUS_ID + " integer,"
                    + COL_CONDITION_ID + " integer,"
                    + COL_TID + " integer,"
                    + COL_INVENTORY_TYPE_ID + " integer,"
                    + COL_PROJECT_ID + " integer,"
                    + COL_BIN_ID + " integer,"
                    + COL_ID + " integer,"
                    + COL_QUANTITY + " integer,"
                    + COL_BIN_NAME + " varchar,"
                    + COL_DOA + " integer,"
                    + COL_MISSING + " integer,"
                    + COL_SERIAL_NO + " varchar,"
                    + COL_CONDITION + " varchar,"
                    + COL_PART_TYPE_ID + " integer,"
                    + COL_VENDOR_ID + " integer,"
                    + COL_PART_CATEGORY + " varchar,"
                    + COL_PART_CATEGORY_ID + " integer,"
                    + COL_PART_NO + " varchar,"
                    + COL_STATUS + " varchar,"
                    + COL_DESCRIPTION + " varchar,"
                    + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {

        }
    }

    public final void createDeletedInventoryTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_DELETED_INVENTORY + "("
                    + Row_ID + " integer primary key,"
                    + COL_SR_NO + " varchar" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {

        }
    }

    public final void createAccessoriesInventoryMappingTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_ACCESSORIES_INVENTORY_MAPPING + "("
                    + Row_ID + " integer primary key,"
                    + COL_PART_LIST_ID + " integer,"
                    + COL_INVENTORY_DATA + " varchar,"
                    + COL_USER_ID + " integer,"
                    + COL_STATUS_ID + " integer,"
                    + COL_CONDITION_ID + " integer,"
                    + COL_TID + " integer,"
                    + COL_INVENTORY_TYPE_ID + " integer,"
                    + COL_PROJECT_ID + " integer,"
                    + COL_BIN_ID + " integer,"
                    + COL_ID + " integer,"

                    + COL_PARENT_PRODCT_ID + " integer,"
                    + COL_QUANTITY + " integer,"
                    + COL_BIN_NAME + " varchar,"
                    + COL_DOA + " integer,"
                    + COL_MISSING + " integer,"
                    + COL_SERIAL_NO + " varchar,"
                    + COL_CONDITION + " varchar,"
                    + COL_PART_TYPE_ID + " integer,"
                    + COL_VENDOR_ID + " integer,"
                    + COL_PART_CATEGORY + " varchar,"
                    + COL_PART_CATEGORY_ID + " integer,"
                    + COL_PART_NO + " varchar,"
                    + COL_STATUS + " varchar,"
                    + COL_DESCRIPTION + " varchar,"
                    + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {

        }
    }

    /**
     * The only table whose created_date default is CURRENT_TIMESTAMP, which stores the UTC date
     * and time as 'YYYY-MM-DD HH:MM:SS'. The other tables store only 'YYYY-MM-DD', so ordering by
     * created_date separates same-day rows here but not there.
     */
    public final void createUploadTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_UPLOAD + "("
                    + Row_ID + " integer primary key autoincrement,"
                    + COL_ACTION_USER_ID + " varchar,"
                    + COL_CASE_ID + " integer,"
                    + COL_ACTION_QUERY_STRING + " varchar,"
                    + COL_STATUS_ID + " integer,"
                    + COL_ACTION_CREATED_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP" + ")";

            db.execSQL(CREATE_TABLE);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * case_id is varchar here, as in tbl_journey, but integer in tbl_upload, tbl_action and
     * tbl_case_list. A case id 42 inserted here is stored as the text '42'.
     */
    public final void createFileTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_FILE + "("
                    + Row_ID + " integer primary key autoincrement,"
                    + COL_FILE_NAME + " varchar,"
                    + COL_FILE_PATH + " varchar,"
                    + COL_CASE_ID + " varchar,"
                    + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Same shape as tbl_upload plus an action column. Its created_date default is CURRENT_DATE, so
     * it holds the day only.
     */
    public final void createActionTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TBL_ACTION + "("
                    + Row_ID + " integer primary key autoincrement,"
                    + COL_ACTION_USER_ID + " varchar,"
                    + COL_ACTION + " varchar,"
                    + COL_ACTION_QUERY_STRING + " varchar,"
                    + COL_ACTION_STATUS + " integer,"
                    + COL_CASE_ID + " integer,"
                    + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

            db.execSQL(CREATE_TABLE);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Keyed on id rather than _id. created_date is varchar with no default, so a row inserted
     * without it stores NULL, not the current date.
     */
    public final void createJourneyTable(SQLiteDatabase db) {
        try {

            final String CREATE_TABLE = "CREATE TABLE " + TABLE_JOURNEY + "("
                    + COL_ID + " integer primary key , "
                    + COL_CASE_ID + " varchar,"
                    + COL_CASE_ORDER_ID + " varchar,"
                    + COL_ACTION + " varchar,"
                    + COL_USER_ID + " integer,"
                    + COL_CREATED_DATE + " varchar" + ")";

            db.execSQL(CREATE_TABLE);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    // Unlike the other tables, failures here propagate to the caller.
    public final void createCaseListTable(SQLiteDatabase db) {
        // schedule_date is declared long, which SQLite gives NUMERIC affinity because the type
        // name contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB. The DATETIME
        // columns get NUMERIC affinity for the same reason.
        final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TBL_CASE_LIST + "("
                + Row_ID + " integer primary key autoincrement,"
                + COL_USER_ID + " varchar,"
                + COL_CASE_ID + " integer,"
                + COL_SCHEDULE_VISIT_DATE + " DATETIME DEFAULT CURRENT_DATE,"
                + COL_VALUE + " varchar,"
                + COL_ADDRESS + " varchar,"
                + COL_CASE_TYPE1 + " varchar,"
                + COL_CASE_TYPE1_ID + " integer,"
                + COL_CASE_TYPE_GROUP_ID + " integer,"
                + COL_APPOINTMENT_DATE + " varchar,"
                + COL_ORDER_NO + " varchar,"
                + COL_STATUS_ID + " integer,"
                + IS_DELETED + " integer,"
                + COL_SUB_STATUS_ID + " integer,"
                + COL_SCHEDULE_DATE + " long,"
                + COL_CREATED_DATE + " DATETIME DEFAULT CURRENT_DATE" + ")";

        // If this throws, createAllTables stops at this point, and tbl_upload and every table
        // created after it are skipped on that run.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only createCaseListTable lets an exception out of createAllTables. That exception, or an
        // interruption of the sleep, is discarded here, so onCreate returns normally even when
        // later tables were never created.
        try {
            createAllTables(db);
            // Blocks the calling thread for one second after the tables are created. This delays
            // the first database open on a fresh install by that amount.
            Thread.sleep(1000);
        } catch (Exception ex) {
        }
    }

    /**
     * No table references another, so creation order matters only around createCaseListTable.
     * Tables listed before it are created even if it throws; those after it are not.
     */
    public final void createAllTables(SQLiteDatabase db) {
        createMasterDataTypeTable(db);
        createStatusListTable(db);
        createValueTypeListTable(db);
        createLoginInfoTable(db);
        createActionTable(db);
        createJourneyTable(db);
        createCaseListTable(db);
        createUploadTable(db);
        createInventoryTable(db);
        createDeletedInventoryTable(db);
        createAccessoriesInventoryMappingTable(db);
        createProductListTable(db);
        createMoveOrderTable(db);
        createFileTable(db);

        createCaseType1ListTable(db);
        createDashboardTable(db);
        createCallSubTypeListTable(db);
        createBankListTable(db);
        createDigitalIssueListTable(db);
        createServiceRequestListTable(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        // Nothing is dropped or altered, so existing rows and columns carry over unchanged. Only
        // tables that do not yet exist can be added.
        if (currentVersion > oldVersion) {

            // There is no surrounding catch here, unlike in onCreate. An exception from
            // createCaseListTable leaves onUpgrade and reaches the code that is opening the
            // database.
            createAllTables(db);
        }
    }
}
