/*
 * Feeds a list of leave records into list rows, binding apply date, date range, leave type,
 * status, remarks and a computed day count into a recycled ViewHolder. Rows are inflated once and
 * then reused. Each bind re-tags the view-more button with its position, and the click listener
 * attached at inflation reads that tag to open RemarksActivity with that record's remarks. Remarks
 * are first laid out in full, then a one-shot pre-draw check clips them to two lines and shows
 * view-more only when they overflow.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mivaren.com.hdfc.activities.RemarksActivity;
import mivaren.com.hdfc.models.server_responses.LeaveReportResponse;
import mivaren.com.hdfc.uat.R;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LeaveReportAdapter extends BaseAdapter {


    /**
     * Per instance, obtained from the context passed to the constructor.
     */
    private LayoutInflater inflater = null;
    /**
     * Holds the caller's list reference as passed, so later changes to that list show up on the
     * next bind.
     */
    private List<LeaveReportResponse.Leaves> leavesList=null;
    private Context mContext;


    public LeaveReportAdapter(Context context, List leavesList) {
        this.leavesList = leavesList;
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return leavesList.size();
    }

    /**
     * Returns the position itself, not the record, so callers of getItem get an Integer.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View rowView;
        final ViewHolder viewHolder;

        if (convertView == null) {
            rowView = inflater.inflate(R.layout.activity_leave_report_adapter, null);
            viewHolder = new ViewHolder();
            viewHolder.txtCreatedDate = rowView.findViewById(R.id.txtCreatedDate);
            viewHolder.txtLeaveType= rowView.findViewById(R.id.txtLeaveType);
            viewHolder.txtFromDate= rowView.findViewById(R.id.txtFromDate);
            viewHolder.txtStatus = rowView.findViewById(R.id.txtStatus);
            viewHolder.txtremark = rowView.findViewById(R.id.txtremarks);
            viewHolder.tvLeaveDays = rowView.findViewById(R.id.tvLeaveDays);
            viewHolder.tvViewMore = rowView.findViewById(R.id.tv_view_more);

            // Set only when a row is inflated, so it must not capture position; it reads the tag
            // refreshed on every bind, and a recycled row opens the record it currently shows.
            viewHolder.tvViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = (int) v.getTag();

                    Intent intent = new Intent(mContext, RemarksActivity.class);
                    intent.putExtra("remarks_title", mContext.getResources().getString(R.string.remarks));
                    intent.putExtra("remarks_value", leavesList.get(position).getRemarks());
                    mContext.startActivity(intent);
                }
            });


            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }
        if (leavesList.size()>0) {

            viewHolder.txtCreatedDate.setText(DateUtils.formatDate(leavesList.get(position).getApplyDate()));
            String loginDate = DateUtils.formatDate(leavesList.get(position).getFromDate());
            String logoutDate = DateUtils.formatDate(leavesList.get(position).getToDate());
            String dateStr = loginDate + " To " + logoutDate;
            viewHolder.txtFromDate.setText(dateStr);
            viewHolder.txtLeaveType.setText(leavesList.get(position).getLeaveType());
            viewHolder.txtStatus.setText(leavesList.get(position).getStatus());



            // A recycled row may still be capped at two lines from an earlier bind, so the cap is
            // lifted before setting text to let the layout count every line.
            viewHolder.txtremark.setMaxLines(Integer.MAX_VALUE);
            viewHolder.txtremark.setText(leavesList.get(position).getRemarks());

            final ViewHolder finalViewHolder = viewHolder;
            // Removes itself on its first call, so the overflow check runs once per bind on the
            // laid-out text. Returning false drops the current frame so the next one draws with
            // the new line cap and view-more visibility.
            viewHolder.txtremark.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Called just before rendering


                    // Remove the observer


                    finalViewHolder.txtremark.getViewTreeObserver().removeOnPreDrawListener(this);


                    if (finalViewHolder.txtremark.getLayout().getLineCount() > 2) {
                        finalViewHolder.txtremark.setMaxLines(2);
                        finalViewHolder.txtremark.setEllipsize(TextUtils.TruncateAt.END);
                        finalViewHolder.tvViewMore.setVisibility(View.VISIBLE);

                    }else{
                        finalViewHolder.tvViewMore.setVisibility(View.GONE);
                    }
                    // Returning false cancels the current drawing pass
                    return false;
                }
            });
            // Only the start date is trimmed before a case-insensitive string compare; equal
            // strings take the fixed one-day text without parsing.
            String fromDate = leavesList.get(position).getFromDate().trim();
            String toDate = leavesList.get(position).getToDate();

            String noOfDays = "";
            if (!fromDate.equalsIgnoreCase(toDate)) {
                // more than 1 day


                try {


                    Date d1 = DateUtils.parseDate(leavesList.get(position).getFromDate());
                    Date d2 = DateUtils.parseDate(leavesList.get(position).getToDate());
                    if (d1!=null && d2!=null) {
                        long diff = d2.getTime() - d1.getTime();



                        // Count is inclusive and truncated to whole days: a 3-day gap (259,200,000
                        // ms) gives 3 + 1 = 4, and a 47-hour gap gives 1 + 1 = 2.
                        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1;

                        noOfDays = diffDays + mContext.getResources().getString(R.string.days);
                    }else{
                        // Either date failing to parse, by a null result or by an exception,
                        // yields the not-available text instead of a number.
                        noOfDays = mContext.getResources().getString(R.string.na_days);
                    }
                } catch (Exception e) {
                    noOfDays = mContext.getResources().getString(R.string.na_days);
                }


            } else {
                // 1 day
                noOfDays = mContext.getResources().getString(R.string._1_day);

            }

            viewHolder.tvLeaveDays.setText(noOfDays);
        }

        // Re-tagged on every bind, whether the row is new or recycled, so the click listener
        // always sees the current position.
        viewHolder.tvViewMore.setTag(position);

        return rowView;
    }


    /**
     * Caches the row's views after the single findViewById pass at inflation, stored as the row's
     * tag.
     */
    public static class ViewHolder {
        TextView txtCreatedDate, txtStatus,txtremark,txtLeaveType,txtFromDate,tvViewMore,tvLeaveDays;

    }
}
