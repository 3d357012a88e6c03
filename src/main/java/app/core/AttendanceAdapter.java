/*
 * Adapts a list of attendance records to list rows inflated from attendance_list_item. Each bind
 * copies one record's date, clock-in and clock-out strings into the row's three text views.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mivaren.com.hdfc.models.server_responses.AttendenceListResponse;
import mivaren.com.hdfc.uat.R;

/** Rows of the attendance history: the day, its clock-in and its clock-out time. */
public class AttendanceAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * The caller's list is kept, not copied, so the caller's changes show once the adapter is told
     * the data changed.
     */
    private final List<AttendenceListResponse.AttendenceList> attendances;

    public AttendanceAdapter(Activity activity, List<AttendenceListResponse.AttendenceList> attendances) {
        this.activity = activity;
        this.attendances = attendances;
    }

    @Override
    public int getCount() {
        return attendances.size();
    }

    @Override
    public Object getItem(int position) {
        return attendances.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Inflating against the parent with false applies its
        // layout params without attaching the row.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.attendance_list_item, parent, false);
        // The views are looked up again on every bind because no holder caches them.
        AttendenceListResponse.AttendenceList attendance = attendances.get(position);
        ((TextView) row.findViewById(R.id.tv_date)).setText(attendance.getDate());
        ((TextView) row.findViewById(R.id.tv_clock_in)).setText(attendance.getClockIn());
        ((TextView) row.findViewById(R.id.tv_clock_out)).setText(attendance.getClockOut());
        return row;
    }
}
