/*
 * Backs the digital-issues multi-select list with one check box per DigitalIssueList. Each box
 * shows the issue name and writes its checked state straight into that issue's selection flag, so
 * the caller reads the choices from the list it passed in.
 */
package core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import java.util.List;

import mivaren.com.hdfc.models.server_responses.DigitalIssueList;

/** Rows of the digital-issues multi-select dialog: one check box per issue, bound to its flag. */
public class MultiSelectDigitalAlertAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<DigitalIssueList> issues;

    public MultiSelectDigitalAlertAdapter(Activity activity, List<DigitalIssueList> issues) {
        this.activity = activity;
        this.issues = issues;
    }

    @Override
    public int getCount() {
        return issues.size();
    }

    @Override
    public Object getItem(int position) {
        return issues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is already a CheckBox; otherwise a new box is
        // built in code, with no layout.
        CheckBox box = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(activity);
        DigitalIssueList issue = issues.get(position);
        // The old listener still points at the issue this box last showed. Clearing it first stops
        // the setChecked below from writing this row's state into that other issue.
        box.setOnCheckedChangeListener(null);
        box.setText(issue.getName());
        box.setChecked(issue.getIsSelected());
        // The lambda captures this row's issue, so the flag that changes belongs to the row the
        // user tapped.
        box.setOnCheckedChangeListener((button, checked) -> issue.setIsSelected(checked));
        return box;
    }
}
