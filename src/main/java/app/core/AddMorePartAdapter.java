/*
 * Backs a list view of chosen inventory items, one row per item, showing part details and an
 * editable selected quantity. Row views are recycled through a holder kept in the view tag. Each
 * holder owns one text watcher whose position is reset on every bind, so typing into a row writes
 * back to that row's Inventory item. The minus, plus and delete controls read the row position
 * from their own tags, which getView refreshes on every bind. Quantity edits and confirmed
 * removals change the caller's list in place and then ask the view to redraw.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.uat.R;

import java.util.List;

/**
 * Adapter listing selected inventory parts with editable quantities.
 */
public class AddMorePartAdapter extends BaseAdapter {

    /**
     * Stored by reference from the constructor, so removals and quantity changes made here are
     * visible to the caller that passed the list in.
     */
    private List<Inventory> inventoryList;

    /**
     * Inflater for this adapter's rows, obtained from the adapter's own activity.
     */
    private LayoutInflater inflater = null;
    private Activity mContext;
    /**
     * Caches a row's child views; it is built once per inflated row and reused each time that row
     * view is recycled for another position.
     */
    public static class ViewHolder {
        TextView tvPartCategory;
        TextView tvVendorName;
        EditText tvQty;
        ImageView imgDelete;
        TextView tvMachineName, tvDescription, tvSerialNo, tvTotalQty;
        RelativeLayout rltMinus, rltPlus;
        LinearLayout llSerialNo;

        /**
         * Attached to tvQty only once, in the constructor, so a recycled row never gathers extra
         * watchers; its position field ties it to the item currently shown.
         */
        CustomEditTextListener myCustomEditTextListener;

        public ViewHolder(View view, CustomEditTextListener myCustomEditTextListener) {
            this.myCustomEditTextListener = myCustomEditTextListener;
            tvQty = view.findViewById(R.id.txtQty);
            tvQty.addTextChangedListener(myCustomEditTextListener);
        }
    }

    public AddMorePartAdapter(Activity context, List inventoryList1) {
        super();
        inventoryList = inventoryList1;
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return inventoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the most recently built removal dialog; both button listeners dismiss whatever this
     * field refers to when they run.
     */
    private CustomAlertDialog progressDialog = null;

    /**
     * Shows a cancel/delete confirmation carrying msg; delete removes the item at position and
     * redraws the list, while cancel only closes the dialog.
     */
    public void showRemoveDialog(Activity context, String msg, final int position) {
        final View dialog;
        final Button btn_cancel, btn_delete;
        TextView tv_message;

        LayoutInflater layoutInflaterAndroid = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialog = layoutInflaterAndroid.inflate(R.layout.remove_item_alert_layout, null);

        tv_message = dialog.findViewById(R.id.tv_content);
        tv_message.setText(msg);

        btn_cancel = dialog.findViewById(R.id.btn_cancel);
        btn_delete = dialog.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                // Removing shifts each later item down by one; the notifyDataSetChanged below
                // rebinds rows so their tags pick up the new positions.
                inventoryList.remove(position);

                progressDialog.dismiss();
                notifyDataSetChanged();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                progressDialog.dismiss();
            }
        });
        // Assigned before show, so the field is already set by the time either button listener can
        // run.
        progressDialog = new CustomAlertDialog(context, -1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(dialog);
        progressDialog.show();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row gets a new holder and click listeners; recycled rows reuse
        // both.
        if (view == null) {
            view = inflater.inflate(R.layout.add_more_part_adapter, null);
            viewHolder = new ViewHolder(view, new CustomEditTextListener());
            viewHolder.tvPartCategory = view.findViewById(R.id.tv_part_category);
            viewHolder.tvVendorName = view.findViewById(R.id.tv_vendor_name);
            viewHolder.tvQty = view.findViewById(R.id.txtQty);
            viewHolder.tvMachineName = view.findViewById(R.id.tv_machine_name);
            viewHolder.tvSerialNo = view.findViewById(R.id.tv_serial_no);
            viewHolder.imgDelete = view.findViewById(R.id.img_delete);
            viewHolder.tvDescription = view.findViewById(R.id.tv_description);
            viewHolder.rltMinus = view.findViewById(R.id.rlt_minus);
            viewHolder.rltPlus = view.findViewById(R.id.rlt_plus);
            viewHolder.tvTotalQty = view.findViewById(R.id.tv_total_qty);
            viewHolder.llSerialNo = view.findViewById(R.id.ll_serial_no);
            view.setTag(viewHolder);

            // A category containing "QR" other than exactly "DQR SB" locks the quantity steppers,
            // so "SQR" is locked while "DQR SB" or "BOLT" stay adjustable.
            if (inventoryList.get(position).getPartCategory().contains("QR")) {
                if (!inventoryList.get(position).getPartCategory().equals("DQR SB")) {
                    viewHolder.rltMinus.setEnabled(false);
                    viewHolder.rltMinus.setClickable(false);
                    viewHolder.rltPlus.setEnabled(false);
                    viewHolder.rltPlus.setClickable(false);
                }
            }
            viewHolder.rltMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is reset on every bind, so this is the position currently shown
                    // rather than the one the row was inflated for.
                    int position = (int) view.getTag();
                    if (!viewHolder.tvQty.getText().toString().trim().isEmpty()) {
                        int quantity = Integer.parseInt(viewHolder.tvQty.getText().toString().trim());
                        // Decrements stop at 1, and an empty field is left unchanged.
                        if (quantity > 1) {
                            viewHolder.tvQty.setText("" + (quantity - 1));
                            inventoryList.get(position).setSelectedQuantity(viewHolder.tvQty.getText().toString());
                        }
                    }
                }
            });

            viewHolder.rltPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    if (!viewHolder.tvQty.getText().toString().trim().isEmpty()) {
                        int quantity = Integer.parseInt(viewHolder.tvQty.getText().toString().trim());
                        // Increments stop at the item's available quantity: with getQuantity() 3
                        // the field goes from 2 to 3 and then stays at 3.
                        if (quantity < inventoryList.get(position).getQuantity()) {
                            viewHolder.tvQty.setText("" + (quantity + 1));
                            inventoryList.get(position).setSelectedQuantity(viewHolder.tvQty.getText().toString().trim());
                        }
                    } else {
                        // An empty field restarts at 1.
                        viewHolder.tvQty.setText("1");
                        inventoryList.get(position).setSelectedQuantity(viewHolder.tvQty.getText().toString().trim());
                    }
                }
            });
            viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.disableClickTemporarily(v);
                    // Reads the position from the tag set at bind time, so the dialog removes the
                    // item the row currently shows.
                    final int position = (int) v.getTag();
                    showRemoveDialog(mContext, mContext.getResources().getString(R.string.remove_item_message), position);
                }
            });
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // This binding runs for both new and recycled rows, so every view shows the current
        // position's data.
        viewHolder.tvPartCategory.setText(String.valueOf(inventoryList.get(position).getPartCategory()));
        viewHolder.tvVendorName.setText(String.valueOf(inventoryList.get(position).getVendorName()));
        viewHolder.tvMachineName.setText(inventoryList.get(position).getPartNo());
        viewHolder.tvSerialNo.setText(inventoryList.get(position).getSerialNo());
        viewHolder.tvDescription.setText(inventoryList.get(position).getDescription());
        viewHolder.tvTotalQty.setText("" + inventoryList.get(position).getQuantity());

        // The click listeners read position from these tags rather than from the position captured
        // at inflation, so the tags must be refreshed here.
        viewHolder.imgDelete.setTag(position);
        viewHolder.rltMinus.setTag(position);
        viewHolder.rltPlus.setTag(position);
        // Same lock rule as at inflation, recomputed on each bind so a recycled row does not keep
        // its previous item's lock state.
        boolean qtyButtonsEnabled = !(inventoryList.get(position).getPartCategory().contains("QR")
                && !inventoryList.get(position).getPartCategory().equals("DQR SB"));
        viewHolder.rltMinus.setEnabled(qtyButtonsEnabled);
        viewHolder.rltMinus.setClickable(qtyButtonsEnabled);
        viewHolder.rltPlus.setEnabled(qtyButtonsEnabled);
        viewHolder.rltPlus.setClickable(qtyButtonsEnabled);

        // Must run before the setText calls below, because setText fires the watcher. It then
        // compares the text with this row's own item and finds no change, instead of writing the
        // text into the item this row showed before.
        viewHolder.myCustomEditTextListener.setPosition(position);
        // Rows with inventory type id 101 get a read-only quantity field and show the serial
        // number row; all other rows are editable and hide it.
        if (inventoryList.get(position).getInventoryTypeId() == 101) {
            viewHolder.tvQty.setEnabled(false);
            viewHolder.tvQty.setText("" + inventoryList.get(position).getSelectedQuantity());
            viewHolder.tvQty.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
            int pos = viewHolder.tvQty.getText().length();
            // Moves the cursor to the end of the shown quantity.
            viewHolder.tvQty.setSelection(pos);
            viewHolder.llSerialNo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvQty.setEnabled(true);
            viewHolder.tvQty.setText("" + inventoryList.get(position).getSelectedQuantity());
            // A red background marks an invalid selection: empty, "0", or more than available,
            // such as selected "5" with quantity 3. The empty check comes first, so parseInt is
            // never given an empty string.
            if (inventoryList.get(position).getSelectedQuantity().isEmpty() || inventoryList.get(position).getSelectedQuantity().equalsIgnoreCase("0") || Integer.parseInt(inventoryList.get(position).getSelectedQuantity()) > inventoryList.get(position).getQuantity()) {
                viewHolder.tvQty.setBackgroundColor(mContext.getResources().getColor(R.color.Red));
                int pos = viewHolder.tvQty.getText().length();
                viewHolder.tvQty.setSelection(pos);
            } else {
                viewHolder.tvQty.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
                int pos = viewHolder.tvQty.getText().length();
                viewHolder.tvQty.setSelection(pos);
            }
            viewHolder.llSerialNo.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Keeps an item's selected quantity in step with the text typed into its row.
     */
    public class CustomEditTextListener implements TextWatcher {
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {


            // Writes and redraws only when the text differs from the stored value; because binding
            // sets the text to that stored value, binding itself triggers no further redraw.
            if (!inventoryList.get(position).getSelectedQuantity().equalsIgnoreCase(s.toString())) {
                inventoryList.get(position).setSelectedQuantity(s.toString());
                notifyDataSetChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
