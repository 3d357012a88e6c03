package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mivaren.com.hdfc.models.server_responses.CaseType1List;

/** Spinner rows of case types, each showing the case type's name. */
public class CaseTypeAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<CaseType1List> caseTypes;

    public CaseTypeAdapter(Activity activity, List<CaseType1List> caseTypes) {
        this.activity = activity;
        this.caseTypes = caseTypes;
    }

    @Override
    public int getCount() {
        return caseTypes == null ? 0 : caseTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return caseTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        Integer id = caseTypes.get(position).getCaseType1Id();
        return id == null ? position : id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View row(int position, View convertView, ViewGroup parent, int layout) {
        TextView row = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(layout, parent, false));
        row.setText(caseTypes.get(position).getCaseType1Name());
        return row;
    }
}
