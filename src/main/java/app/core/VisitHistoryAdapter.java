/*
 * Shows a list of visit dates in a list view, reusing rows through a view holder. Rows alternate
 * light gray and white backgrounds and show the formatted serial number and the visit date.
 * Tapping a row opens the web view screen with that entry's detail URL.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MoverOrdersScreens.WebViewActivity;
import mivaren.com.hdfc.models.server_responses.VisitHistoryDetailsResponse;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class VisitHistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<VisitHistoryDetailsResponse.VisitDatesList> dataSet;
    Context mContext;

    public VisitHistoryAdapter(Context context, List objects) {
        dataSet = objects;
        this.mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {

        return dataSet.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the list entry.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        // A fresh row is inflated and tagged with a new holder; a recycled row takes its holder
        // from the tag, which skips the view lookups.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.history_action_adapter_layout, null);
            holder = new ViewHolder();
            holder.tvVisitDate = vi.findViewById(R.id.tv_visit_date);
            holder.tvVisitSerialNo = vi.findViewById(R.id.tv_visit_serial_no);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        // Parity decides the colour: even positions such as 0 and 2 get light gray and odd ones
        // white; both branches set it because a recycled row keeps its old background.
        if (position % 2 == 0) {
            vi.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
        } else {
            vi.setBackgroundColor(mContext.getResources().getColor(R.color.White));
        }
        if (dataSet.size() > 0) {
            holder.tvVisitSerialNo.setText(DateUtils.toText(dataSet.get(position).getVisitSerialNo()));
            holder.tvVisitDate.setText(dataSet.get(position).getVisitDate());
        }
        // A new listener is attached on each bind and captures this call's position, so a recycled
        // row opens the entry it now shows.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("comingFrom", "CaseLastFixedHistory");
                mIntent.putExtra("Pdf_Url", dataSet.get(position).getTIDDetailUrl());
                mContext.startActivity(mIntent);
            }
        });
        return vi;
    }

    public static class ViewHolder {
        TextView tvVisitDate, tvVisitSerialNo;
        LinearLayout llActionDetails;
    }

}
