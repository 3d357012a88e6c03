/*
 * Binds an expandable list of case details: an ordered list of group headers and a map from each
 * header to its child strings, where each child is split at its first '#' into a heading and a
 * value. Child rows reuse cached views, format date headings through DateUtils, and cut Special
 * Instruction values longer than 100 characters to a "View More" link that opens RemarksActivity
 * with the full text. Divider visibility depends on the case type group id of the global
 * MyApplication.caseList. The constructor changes the caller's map in place, so the adapter and
 * the caller share the same child lists.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.RemarksActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Expandable list adapter for case details.
 * Child items are "HEADING#VALUE" strings split at the first # separator.
 */
public class CaseExpandableListAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<String> headers;
    /**
     * Holds the caller's map itself, so changes made elsewhere show up on the next bind.
     */
    private final HashMap<String, List<String>> children;
    private final LayoutInflater inflater;
    private final CaseListResponse.CaseList caseList;

    /** Constructs the adapter with header groups and child data. */
    public CaseExpandableListAdapter(Context context,
                                     List<String> headers,
                                     HashMap<String, List<String>> children,
                                     CaseListResponse.CaseList caseList) {
        this.context = context;
        this.headers = headers;
        this.children = children;
        this.caseList = caseList;
        this.inflater = LayoutInflater.from(context);
        // Runs after the fields are set; only headers with no list get an empty one.
        ensureEmptyChildLists();
    }

    /** Ensures all header groups have non-null child lists. */
    private void ensureEmptyChildLists() {
        for (String header : headers) {
            List<String> childList = children.get(header);
            // A header missing from the map and a header mapped to null are handled the same way;
            // lists that already exist are left as they are.
            if (!children.containsKey(header) || childList == null) {
                children.put(header, new ArrayList<>());
            }
        }
    }

    /**
     * Shows or hides child divider based on case-type specific mappings.
     */
    public final void updateDividerVisibility(View divider, int groupPosition, int childPosition) {
        // Starts at GONE because a recycled row may still show the divider from an earlier bind.
        divider.setVisibility(View.GONE);
        String headerName = headers.get(groupPosition);

        if (MyApplication.caseList.getCaseTypeGroupId() == 9 &&
                headerName.equalsIgnoreCase(context.getString(R.string.parts_to_be_picked))) {
            // Because && binds tighter than ||, this matches index 3 and then 7, 11, 15 and so on,
            // so a divider follows every fourth child.
            if (childPosition == 3 || childPosition > 4 && (childPosition + 1) % 4 == 0) {
                divider.setVisibility(View.VISIBLE);
            }
        }
        if (MyApplication.caseList.getCaseTypeGroupId() == 3 &&
                headerName.equalsIgnoreCase(context.getString(R.string.outgoing_parts))) {
            // Matches index 4 and then 9, 14, 19 and so on, so a divider follows every fifth
            // child.
            if (childPosition == 4 || childPosition > 5 && (childPosition + 1) % 5 == 0) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies truncated remarks for Special Instructions and wires up view-more action.
     * @param tvValue text view where value text is shown
     * @param header header key name
     * @param value full text value
     */
    public final void applyTruncatedRemarks(TextView tvValue, String header, String value) {
        // Any click listener and movement method from an earlier bind are cleared. Only the special
        // instruction header gets new text; any other header keeps the text the caller already set.
        tvValue.setOnClickListener(null);
        tvValue.setMovementMethod(null);
        if(!header.equalsIgnoreCase(context.getString(R.string.special_instruction))) return;

        // A value of 100 characters or fewer keeps the plain text set by getChildView and gets no
        // listener; a 150-character value shows its first 100 characters, "..." and the link.
        if(value.length()>100){
            String textOne = value.substring(0, 100);
            String trimmedText = textOne + "...";

            String viewMoreText = "<font color='blue'><u><b> View More</b></u></font>";
            tvValue.setText(Html.fromHtml(trimmedText + viewMoreText));
            tvValue.setMovementMethod(LinkMovementMethod.getInstance());

            // The lambda captures the untruncated value, so the screen it opens shows the whole
            // text.
            tvValue.setOnClickListener((view)->{
                openRemarks(value,view);
            });
        }
    }

    /**
     * Opens RemarksActivity with the full Special Instructions text.
     * @param remarks long remark text to display
     * @param view clicked view (not used)
     */
    public final void openRemarks(String remarks,View view) {
        Intent intent=new Intent(context, RemarksActivity.class);
        intent.putExtra("remarks_title",context.getString(R.string.special_instruction));
        intent.putExtra("remarks_value",remarks);
        context.startActivity(intent);
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String header = headers.get(groupPosition);
        List<String> groupChildren = children.get(header);
        // A list that is null or too short gives "", which has no '#', so the row shows a blank
        // heading and value.
        return (groupChildren == null || childPosition >= groupChildren.size())
                ? "" : groupChildren.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Group 2, child 5 gives 2005; ids stay unique only while each group has fewer than 1000
        // children, which the true from hasStableIds depends on.
        return (long) groupPosition * 1000 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A new row caches its child views in a tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_sub_child, parent, false);
            holder = new ChildViewHolder();
            holder.heading = convertView.findViewById(R.id.textViewChildHeading);
            holder.value = convertView.findViewById(R.id.textViewChildValue);
            holder.divider = convertView.findViewById(R.id.viewExpandable);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        String childText = getChild(groupPosition, childPosition).toString();
        String header = "";
        String value = "";
        // Splits at the first '#' only: "Model#X#Y" gives heading "Model" and value "X#Y"; text
        // with no '#' leaves both empty.
        int index = childText.indexOf("#");
        if (index != -1) {
            header = childText.substring(0, index).trim();
            value = childText.substring(index + 1).trim();
        }
        holder.heading.setText(header);
        if ("Due Date".equalsIgnoreCase(header) || "SO Date".equalsIgnoreCase(header)) {
            // An empty value is never passed to DateUtils.formatDate.
            String formatted = TextUtils.isEmpty(value) ? "" : DateUtils.formatDate(value);
            holder.value.setText(formatted);
        } else {
            holder.value.setText(value);
        }

        updateDividerVisibility(holder.divider, groupPosition, childPosition);
        // Runs after the value text is set, so for long Special Instructions the cut text with the
        // link replaces the full text.
        applyTruncatedRemarks(holder.value, header, value);

        int baseGray = 0xFFE0E0E0;
        // Even rows get 0xFFE0E0E0 and odd rows get 0xFFE0E0E0 minus 0x00202020, which is
        // 0xFFC0C0C0; OR with 0xFF000000 keeps the alpha fully opaque.
        int backColor = (childPosition & 1) == 0 ? (0xFF000000 | baseGray) : (0xFF000000 | (baseGray - 0x00202020));
        convertView.setBackgroundColor(backColor);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> groupChildren = children.get(headers.get(groupPosition));
        return groupChildren == null ? 0 : groupChildren.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_group_header, parent, false);
            holder = new GroupViewHolder();
            holder.title = convertView.findViewById(R.id.textViewHeader);
            holder.indicator = convertView.findViewById(R.id.ivGroupIndicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.title.setText(headers.get(groupPosition));
        // The arrow icon is set on every bind so a recycled header matches its own expanded state.
        holder.indicator.setImageResource(isExpanded ? R.drawable.up_icon : R.drawable.down_icon);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Safe to report only because getGroupId and getChildId derive ids from positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /** Simple holder for group row views. */
    public static class GroupViewHolder {
        /**
         * Cached per recycled header view and filled once when the view is inflated.
         */
        TextView title;
        ImageView indicator;
    }

    /** Simple holder for child row views. */
    public static class ChildViewHolder {
        /**
         * Filled once when a child row is inflated and read back from the tag on reuse.
         */
        TextView heading;
        TextView value;
        View divider;
    }
}
