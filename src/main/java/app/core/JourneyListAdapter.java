/*
 * Fills list rows with journey records, each showing a formatted date, reference id, distance and
 * duration. getView inflates row_journey_list only when no recycled view is passed in. It caches
 * that row's four TextViews in a ViewHolder stored as the view's tag and reads it back when the
 * view is reused. The row count follows the size of the list the caller supplied.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mivaren.com.hdfc.models.server_responses.JourneyListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class JourneyListAdapter extends BaseAdapter {

   private Context mContext;
    private List<JourneyListResponse.JourneyList> dataSet;

    /**
     * Held per instance; the constructor sets it to an inflater from its own context.
     */
    private LayoutInflater inflater = null;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * once the adapter is told its data changed; the raw List is stored unchecked as journey
     * records.
     */
    public JourneyListAdapter(Context context, List listItems) {
        this.dataSet = listItems;
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static class ViewHolder {
        TextView txtDate, txtKm, txtDuration, txtRefid;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position i itself, the same value getItemId gives.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View vi = view;
        ViewHolder viewHolder;
        if (view == null) {
            vi = inflater.inflate(R.layout.row_journey_list, null);
            viewHolder = new ViewHolder();
            viewHolder.txtDate = vi.findViewById(R.id.tvJourneyDate);

            viewHolder.txtKm = vi.findViewById(R.id.tvJourneyKM);
            viewHolder.txtDuration = vi.findViewById(R.id.tvJourneyDuration);
            viewHolder.txtRefid = vi.findViewById(R.id.tvJourneyRefid);
            vi.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vi.getTag();

        }
        // Set on every call because a recycled view keeps the colour of the row it last showed;
        // even positions get light gray, odd ones white.
        if (i % 2 == 0)
            vi.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
        else
            vi.setBackgroundColor(mContext.getResources().getColor(R.color.White));

        if (dataSet.size()>0) {
            viewHolder.txtDate.setText(DateUtils.formatDate(dataSet.get(i).getJourneyDate()));
            viewHolder.txtRefid.setText(dataSet.get(i).getReferenceId());
            viewHolder.txtKm.setText(dataSet.get(i).getJourneyDistance());
            viewHolder.txtDuration.setText(dataSet.get(i).getJourneyDuration());
        }
        return vi;
    }
}
