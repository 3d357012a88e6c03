package core;

import android.app.Activity;
import android.database.Cursor;

import com.google.gson.Gson;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.core.DatabaseHelper;
import app.core.StringCipher;
import mivaren.com.hdfc.models.server_responses.DigitalIssueList;
import mivaren.com.hdfc.models.server_responses.ProductFormFactorsList;

/**
 * Reads the digital-issue master data (tbl_digital_issue_list, filled by core.DigitalIssueRepository;
 * each row's data column holds the item's JSON encrypted like the other master-data stores) for
 * the closure observation: the product/form factors are the issue types, the issues hang below.
 */
public final class LookupDataHelper {
    private static final String KEY = "DATABASE_KEY_PLACEHOLDER";

    private LookupDataHelper() {
    }

    /** One entry per digital-issue type. */
    public static List<ProductFormFactorsList> getProductFormFactors(Activity activity) {
        List<ProductFormFactorsList> list = new ArrayList<>();
        for (DigitalIssueList issue : read(activity, "SELECT digital_issue_list_data FROM tbl_digital_issue_list GROUP BY digital_issue_type_id ORDER BY digital_issue_type_id", null)) {
            ProductFormFactorsList item = new ProductFormFactorsList();
            item.setTypeId(issue.getTypeId());
            item.setTypeName(issue.getTypeName());
            list.add(item);
        }
        return list;
    }

    /** The issues of the given types; typeIds is a comma-separated list of type ids. */
    public static List<DigitalIssueList> getDigitalIssues(Activity activity, String typeIds) {
        String[] ids = typeIds.split(",");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ids[i].trim();
            marks.append(i == 0 ? "?" : ",?");
        }
        return read(activity, "SELECT digital_issue_list_data FROM tbl_digital_issue_list WHERE digital_issue_type_id IN (" + marks + ") ORDER BY digital_issue_id", ids);
    }

    private static List<DigitalIssueList> read(Activity activity, String sql, String[] args) {
        List<DigitalIssueList> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(activity).getWritableDatabase(DatabaseHelper.passphrase());
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                list.add(new Gson().fromJson(StringCipher.decrypt(cursor.getString(0), KEY), DigitalIssueList.class));
            }
        } finally {
            DatabaseHelper.closeCursor(cursor);
        }
        return list;
    }
}
