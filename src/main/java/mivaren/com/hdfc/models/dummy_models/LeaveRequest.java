/*
 * Builds the leave-type options for a spinner from localized string resources, so the labels
 * follow the device language while the ids stay fixed.
 */
package mivaren.com.hdfc.models.dummy_models;

import android.content.Context;

import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

public class LeaveRequest {

    private int id;
    private String value;

    /**
     * The context must be non-null because each label is read through getString. Entry 0 is a
     * prompt with id -1, so choosing index 0 can be told apart from a real leave type. The real
     * types carry ids 119, 120 and 121, which are passed along unchanged.
     */
    public static List<SpinnerModel> getLeaveRequestDummyData(Context context)
    {
        List<SpinnerModel> leaveList = new ArrayList<>();

        SpinnerModel please = new SpinnerModel();
        please.setId(-1);
        please.setValue(context.getString(R.string.please_select_leave_type));
        leaveList.add(please);

        SpinnerModel leaveModel1 = new SpinnerModel();
        leaveModel1.setId(119);
        leaveModel1.setValue(context.getString(R.string.planned));
        leaveList.add(leaveModel1);

        SpinnerModel leaveModel2 = new SpinnerModel();
        leaveModel2.setId(120);
        leaveModel2.setValue(context.getString(R.string.casual));
        leaveList.add(leaveModel2);

        SpinnerModel leaveModel3 = new SpinnerModel();
        leaveModel3.setId(121);
        leaveModel3.setValue(context.getString(R.string.sick));
        leaveList.add(leaveModel3);

        return leaveList;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
