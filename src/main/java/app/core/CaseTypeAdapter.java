/*
 * Spinner adapter over CaseType1List items that sets each row's text to getCaseType1Name() rather
 * than the item's toString(), both in the closed spinner and in its drop-down list.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mivaren.com.hdfc.models.server_responses.CaseType1List;

/** Spinner adapter showing case types by name. */
public class CaseTypeAdapter extends ArrayAdapter<CaseType1List> {

    public CaseTypeAdapter(Context context, List<CaseType1List> caseTypes) {
        super(context, android.R.layout.simple_spinner_item, caseTypes);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return named(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The cast holds because both platform layouts are single TextViews. The name overwrites the
     * text ArrayAdapter has just filled in.
     */
    private View named(View view, int position) {
        ((TextView) view).setText(getItem(position).getCaseType1Name());
        return view;
    }
}
