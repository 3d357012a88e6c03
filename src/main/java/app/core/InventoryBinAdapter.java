/*
 * Feeds an expandable list from two lists: allBins, a snapshot of the bins given at construction,
 * and shownBins, the part of them that filter lets through. Every count, getter and view method
 * reads only shownBins. The visible list therefore changes only when filter rebuilds shownBins and
 * calls notifyDataSetChanged. Group rows show a bin's name and part count, and child rows show one
 * part's fields.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.uat.R;

/**
 * The inventory grouped by bin (one group a bin, one child a part), with a text filter over the
 * bin name, part number, serial number, part type and description.
 */
public class InventoryBinAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final List<InventoryHeadPart> allBins;
    private final List<InventoryHeadPart> shownBins = new ArrayList<>();

    public InventoryBinAdapter(Activity activity, List<InventoryHeadPart> bins) {
        this.activity = activity;
        // Copies the list, so later changes to the caller's list leave the filter source
        // unchanged. The InventoryHeadPart objects are still shared with the caller.
        this.allBins = new ArrayList<>(bins);
        shownBins.addAll(bins);
    }

    /** Shows the bins and parts that contain the text; an empty text shows everything. */
    public void filter(String text) {
        // Lower-cased with Locale.ROOT, as contains does, so matching ignores case whatever the
        // device locale. A null text acts like an empty one.
        String query = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        shownBins.clear();
        for (InventoryHeadPart bin : allBins) {
            // A bin whose name matches keeps all of its parts. For example, "a1" keeps bin
            // "A1-SHELF" whole even if none of its parts match.
            if (query.isEmpty() || contains(bin.getBinName(), query)) {
                shownBins.add(bin);
                continue;
            }
            List<Inventory> parts = new ArrayList<>();
            for (Inventory part : bin.getInventoryList()) {
                if (contains(part.getPartNo(), query) || contains(part.getSerialNo(), query)
                        || contains(part.getPartType(), query) || contains(part.getDescription(), query)) {
                    parts.add(part);
                }
            }
            if (!parts.isEmpty()) {
                // Builds a new bin that holds only the matching parts, so the original in allBins
                // keeps its full list for later filters. A bin with no matching part is left out.
                InventoryHeadPart match = new InventoryHeadPart();
                match.setBinName(bin.getBinName());
                match.setInventoryList(parts);
                shownBins.add(match);
            }
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String value, String query) {
        // A null field never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(query);
    }

    @Override
    public int getGroupCount() {
        return shownBins.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return shownBins.get(groupPosition).getInventoryList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return shownBins.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return shownBins.get(groupPosition).getInventoryList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds is false: after a filter, the same position
        // can hold a different bin.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Reuses the recycled row when one is passed in and inflates the layout only when none is.
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.row_inventory_bin, parent, false);
        InventoryHeadPart bin = shownBins.get(groupPosition);
        ((TextView) view.findViewById(R.id.txtBinName)).setText(bin.getBinName());
        ((TextView) view.findViewById(R.id.txtCount)).setText(String.valueOf(bin.getInventoryList().size()));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) view = activity.getLayoutInflater().inflate(R.layout.row_inventory_item, parent, false);
        Inventory part = (Inventory) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.txtPartNo)).setText(part.getPartNo());
        ((TextView) view.findViewById(R.id.txtSerialNo)).setText(TextUtils.isEmpty(part.getSerialNo())
                ? activity.getString(R.string.non_serialize) : part.getSerialNo());
        ((TextView) view.findViewById(R.id.txtParttype)).setText(part.getPartType());
        ((TextView) view.findViewById(R.id.txtCondition)).setText(part.getCondition());
        ((TextView) view.findViewById(R.id.txtQty)).setText(String.valueOf(part.getQuantity()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
