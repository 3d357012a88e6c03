/*
 * Backs a list view of FilterOption rows, each with a checkbox and a serial-number text view, and
 * narrows the rows shown by search text. The constructor keeps two lists: optionList, the list
 * object passed in, is what getCount, getItem and getView read, while filterOptionsList is a
 * separate list holding its starting contents. filter clears optionList, refills it from that
 * second list, then notifies the attached view so it queries the adapter again.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class FilterOptionAdapter extends BaseAdapter {


    private Activity activity;
    /**
     * The caller's own list object, not a copy, so the clear and refill in filter change the
     * caller's list as well.
     */
    private List<FilterOption> optionList;
    /**
     * Holds the starting options; the shown code only reads it after the constructor, so a
     * zero-length query can restore every row from it.
     */
    private List<FilterOption> filterOptionsList = new ArrayList<>();

    private LayoutInflater inflater = null;

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        CheckBox chk;
        TextView  tvSerailNo;
       
    }

    public FilterOptionAdapter(Activity activity, List optionList) {
        this.activity = activity;
        this.optionList = optionList;

        this.filterOptionsList.addAll(optionList);
       
        // Each adapter takes its inflater from its own Activity.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Static accessor to optionList, reached from the checkbox listener through
     * FilterOptionAdapter.this.
     */
    public static List getOptionList(FilterOptionAdapter adapter) {
        return adapter.optionList;
    }

    @Override
    public int getCount() {
        return optionList.size();
    }

    @Override
    public Object getItem(int i) {
        return optionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever filter moves it to
        // another position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available: inflate one, look up its children
        // once and attach the holder as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dynamic_searach_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.chk = convertView.findViewById(R.id.chk);
            viewHolder.tvSerailNo = convertView.findViewById(R.id.tv_serial_no);
            viewHolder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (
                    		FilterOptionAdapter.getOptionList(FilterOptionAdapter.this).size() > 0) {
                    	java.util.Objects.requireNonNull(FilterOptionAdapter.getOptionList(FilterOptionAdapter.this).get(0));
                        throw null;
                    }
                    CheckBox cb = (CheckBox) v;
                    java.util.Objects.requireNonNull(cb.getTag());
                    cb.isChecked();
                    throw null;
                }
            });
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CheckBox chk = viewHolder.chk;
        java.util.Objects.requireNonNull(optionList.get(position));
        throw null;
    }
    
    public void filter(String charText) {
        // Lowercased with the device's default locale, so the same query may lowercase differently
        // on devices with different locales.
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing first means only what is added back below is displayed.
        optionList.clear();
        // A zero-length query restores every original option in its original order.
        if (charText.length() == 0) {
            optionList.addAll(filterOptionsList);
        }
        else
        {
            Iterator<FilterOption> iterator = filterOptionsList.iterator();
            if (iterator.hasNext())
            {
                java.util.Objects.requireNonNull(iterator.next());
                throw null;
            }
        }
        // Makes the attached list view read getCount and getView again for the new contents.
        notifyDataSetChanged();
    }
}
