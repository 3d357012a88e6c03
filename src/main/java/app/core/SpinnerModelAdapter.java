/*
 * Binds SpinnerModel rows to the platform spinner layouts. Both the closed view and the dropdown
 * rows are rewritten to show getValue() instead of the model's toString().
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mivaren.com.hdfc.models.database_models.SpinnerModel;

/** Spinner adapter over SpinnerModel rows, showing each row's value; the list stays the caller's. */
public class SpinnerModelAdapter extends ArrayAdapter<SpinnerModel> {

    public SpinnerModelAdapter(Context context, List<SpinnerModel> list) {
        // Both platform layouts use a TextView as their root, which is why label() can cast the
        // whole view.
        super(context, android.R.layout.simple_spinner_item, list);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or recycles the row and sets the toString text first, and label then
        // overwrites it.
        return label(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows follow the same path, so both views show the same text.
        return label(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * If getItem returns null for a position, the getValue call throws.
     */
    private View label(View view, int position) {
        ((TextView) view).setText(getItem(position).getValue());
        return view;
    }
}
