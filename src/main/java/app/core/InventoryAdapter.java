/*
 * Binds a list of Inventory records to the rows of a list view, one row per record. A row's views
 * are looked up once, on first inflation, and kept in a ViewHolder stored as the view's tag. When
 * a view is recycled, getView only rebinds texts, visibility and tags. The constructor keeps the
 * list reference it is given, so getCount follows that list's current size.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class InventoryAdapter extends BaseAdapter {


    private LayoutInflater inflater = null;
    private List<Inventory> inventoryList;
    private Activity mContext;


    public InventoryAdapter(Activity context, List inventoryList) {
        this.inventoryList = inventoryList;
        mContext = context;
        // Each adapter takes its inflater from its own activity.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return inventoryList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as a boxed Integer, not the Inventory record, so callers wanting
        // the record must index the list themselves.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // The holder is built only here; recycled views reuse the one set as their tag below.
            view = inflater.inflate(R.layout.hdfc_install_adapter_layout, null);

            holder = new ViewHolder();
            holder.tvPartCategory = view.findViewById(R.id.tv_part_category);
            holder.tvVendorName = view.findViewById(R.id.tv_vendor_name);
            holder.tvQty = view.findViewById(R.id.txtQty);
            holder.tvMachineName = view.findViewById(R.id.tv_machine_name);
            holder.tvSerialNo = view.findViewById(R.id.tv_serial_no);
            holder.chkSelection = view.findViewById(R.id.chkSelection);
            holder.llSerialNo = view.findViewById(R.id.ll_serial_no);
            holder.tvDescription = view.findViewById(R.id.tv_description);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Concatenating with an empty string turns each value into text, and a null value into the
        // text "null".
        holder.tvPartCategory.setText(inventoryList.get(i).getPartCategory() + "");

        holder.tvVendorName.setText(inventoryList.get(i).getVendorName() + "");

        holder.tvMachineName.setText(inventoryList.get(i).getPartNo());
        // The serial number row is shown only for inventory type id 101; GONE hides it for other
        // types so it takes no space.
        if (inventoryList.get(i).getInventoryTypeId() == 101) {
            holder.llSerialNo.setVisibility(View.VISIBLE);
        } else {
            holder.llSerialNo.setVisibility(View.GONE);

        }
        holder.tvSerialNo.setText(inventoryList.get(i).getSerialNo());

        holder.tvDescription.setText(inventoryList.get(i).getDescription());

        // The quantity field is disabled and only shows the selected quantity.
        holder.tvQty.setEnabled(false);
        holder.tvQty.setText(inventoryList.get(i).getSelectedQuantity() + "");
        // Tags are reset on every bind because a recycled row still carries its previous position;
        // handlers use them to find the row index.
        holder.chkSelection.setTag(i);
        holder.tvQty.setTag(i);


        return view;

    }


    public static class ViewHolder {
        TextView tvDescription;
        TextView tvPartCategory;
        TextView tvVendorName;
        TextView tvMachineName;
        TextView tvSerialNo;
        CheckBox chkSelection;
        EditText tvQty;
        LinearLayout llSerialNo;
    }

}
