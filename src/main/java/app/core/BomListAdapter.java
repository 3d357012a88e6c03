/*
 * Binds a list of CaseListResponse.BOM rows to list rows that show part details and three check
 * boxes: missing, bad and good. A click on any box first goes through updateCheckStates, which
 * clears all three flags on every row and sets only the clicked box's flag on the clicked row. The
 * handler then sets that flag from the box's real checked state and rebinds, so after a click at
 * most one flag in the whole list is true. getView writes each row's fields and flags back into
 * recycled views and reports a save-button label to CheckBoxListener on every bind. The row index
 * reaches the listeners through each box's tag.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

public class BomListAdapter extends BaseAdapter {
    /**
     * Activity that supplies the inflater service and resolves the disabled background color.
     */
    private Activity mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, so flag changes
     * made here show up in the caller's list.
     */
    private List<CaseListResponse.BOM> bomList = new ArrayList<>();
    private CheckBoxListener checkBoxListener;
    /**
     * Created by each adapter from its own activity.
     */
    private LayoutInflater inflater = null;
    private Boolean isForReactivation;

    /**
     * The raw List is assigned unchecked, so elements are assumed to be CaseListResponse.BOM and
     * fail with ClassCastException only when a row is read.
     */
    public BomListAdapter(Activity activity, List bomList, CheckBoxListener checkBoxListener, Boolean isForReactivation) {
        this.bomList = bomList;
        this.checkBoxListener = checkBoxListener;
        this.mContext = activity;
        this.isForReactivation = isForReactivation;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * position and the tag both come from the box's tag, so they name the same row.
     */
    public final void onMissingClicked(int position, ViewHolder viewHolder, View v) {
        updateCheckStates(position, viewHolder.chk_missing);
        int getPosition = (Integer) v.getTag();
        // The correction is needed because updateCheckStates always sets missing on the clicked
        // row. Example: when a checked box on row 2 is unchecked, row 2 is first set to missing
        // and then cleared here, so no row stays missing and the label becomes SAVE AND CONTINUE.
        if (((CheckBox) v).isChecked()) {

            bomList.get(getPosition).setMissing(true);
        } else {
            bomList.get(getPosition).setMissing(false);
        }
        // Rebinds with the corrected flag; the earlier refresh inside updateCheckStates ran before
        // this correction.
        notifyDataSetChanged();
    }

    // Only the row at idx keeps the state of the box that was clicked; every other state is cleared.
    public final void updateCheckStates(int idx, CheckBox checkBoxBeingModifiedByUser) {

        // The box is identified by view id, so a view whose id is none of the three boxes clears
        // every flag on every row. Example: with idx 1 and chk_bad, row 1 gets checked true and
        // every other flag in the list becomes false.
        for (int x = 0; x < bomList.size(); x++) {
            CaseListResponse.BOM bom = bomList.get(x);
            bom.setMissing(idx == x && checkBoxBeingModifiedByUser.getId() == R.id.chk_missing);
            bom.setChecked(idx == x && checkBoxBeingModifiedByUser.getId() == R.id.chk_bad);
            bom.setGoodChecked(idx == x && checkBoxBeingModifiedByUser.getId() == R.id.chk_good);

        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bomList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the BOM at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        ViewHolder viewHolder;
        rowView = convertView;
        // Only a freshly inflated row gets a holder and listeners. The listeners read the row from
        // the box tag on each click instead of capturing position, because a recycled view later
        // shows other positions.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.swap_outgoing_parts_adapter_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.tvPartCategory = rowView.findViewById(R.id.tv_part_category);
            viewHolder.tvPartCategoryHeading = rowView.findViewById(R.id.tv_part_category_heading);

            viewHolder.tvTID = rowView.findViewById(R.id.tv_tid);
            viewHolder.tvQuantity = rowView.findViewById(R.id.tv_qty);
            viewHolder.tvSerialize = rowView.findViewById(R.id.tv_serialize);
            viewHolder.tvSerialNo = rowView.findViewById(R.id.tv_serial_no);
            viewHolder.tvtDescription = rowView.findViewById(R.id.tv_description);

            viewHolder.txt_check_box_missing = rowView.findViewById(R.id.txt_check_box_missing);
            viewHolder.txt_check_box_bad = rowView.findViewById(R.id.txt_check_box_bad);
            viewHolder.txt_check_box_bad1 = rowView.findViewById(R.id.txt_check_box_bad1);

            viewHolder.chk_missing = rowView.findViewById(R.id.chk_missing);
            viewHolder.chk_bad = rowView.findViewById(R.id.chk_bad);
            viewHolder.chk_good = rowView.findViewById(R.id.chk_good);

            viewHolder.llPartCategory = rowView.findViewById(R.id.ll_part_category);
            viewHolder.llSerialize = rowView.findViewById(R.id.ll_serialize);
            viewHolder.llSerialNo = rowView.findViewById(R.id.ll_serial_no);
            viewHolder.llTid = rowView.findViewById(R.id.ll_tid);
            viewHolder.llQuantity = rowView.findViewById(R.id.ll_quantity);
            viewHolder.llDescription = rowView.findViewById(R.id.ll_description);
            viewHolder.llchkLayout = rowView.findViewById(R.id.ll_chk_layout);
            viewHolder.rl_info = rowView.findViewById(R.id.rl_info);
            // Keeps the card's original background so a recycled row that showed a disabled part
            // can be restored below.
            viewHolder.defaultBackground = viewHolder.rl_info.getBackground();
            rowView.setTag(viewHolder);
            viewHolder.chk_missing.setOnClickListener(view -> onMissingClicked((Integer) view.getTag(), viewHolder, view));
            viewHolder.chk_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Follows the same clear-then-correct order as onMissingClicked, this time for
                    // the good flag.
                    updateCheckStates((Integer) view.getTag(), viewHolder.chk_good);
                    int getPosition = (Integer) view.getTag();
                    if (((CheckBox) view).isChecked()) {
                        bomList.get(getPosition).setGoodChecked(true);
                    } else {
                        bomList.get(getPosition).setGoodChecked(false);
                    }
                    notifyDataSetChanged();

                }
            });
            viewHolder.chk_bad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Follows the same clear-then-correct order for the bad flag, which is stored
                    // through setChecked.
                    updateCheckStates((Integer) view.getTag(), viewHolder.chk_bad);
                    int getPosition = (Integer) view.getTag();
                    if (((CheckBox) view).isChecked()) {
                        bomList.get(getPosition).setChecked(true);
                    } else {
                        bomList.get(getPosition).setChecked(false);
                    }
                    notifyDataSetChanged();

                }
            });
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // Every value is rewritten on each bind because a recycled view still holds a previous
        // position's content.
        viewHolder.tvPartCategory.setText(bomList.get(position).getPartNo());
        viewHolder.tvtDescription.setText(bomList.get(position).getPartDescription());
        viewHolder.tvQuantity.setText(bomList.get(position).getQuantity() + "");
        // String concatenation turns a null TID into the text "null", but the TID block is hidden
        // below in that case.
        viewHolder.tvTID.setText(bomList.get(position).getTID() + "");
        viewHolder.tvSerialNo.setText(bomList.get(position).getSerialNo());
        // setChecked does not fire the OnClickListeners, so binding the flags does not re-enter
        // the click handlers.
        viewHolder.chk_missing.setChecked(bomList.get(position).getMissing());
        viewHolder.chk_bad.setChecked(bomList.get(position).isChecked());
        viewHolder.chk_good.setChecked(bomList.get(position).isGoodChecked());

        // Each detail block is visible only for a non-null, non-empty value; quantity treats zero
        // as empty.
        if (bomList.get(position).getPartNo() != null && !bomList.get(position).getPartNo().isEmpty()) {
            viewHolder.llPartCategory.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llPartCategory.setVisibility(View.GONE);
        }

        if (bomList.get(position).getPartDescription() != null && !bomList.get(position).getPartDescription().isEmpty()) {
            viewHolder.llDescription.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llDescription.setVisibility(View.GONE);
        }

        if (bomList.get(position).getQuantity() != 0) {
            viewHolder.llQuantity.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llQuantity.setVisibility(View.GONE);
        }
        if (bomList.get(position).getTID() != null && !bomList.get(position).getTID().isEmpty()) {
            viewHolder.llTid.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llTid.setVisibility(View.GONE);
        }
        if (bomList.get(position).getSerialNo() != null && !bomList.get(position).getSerialNo().isEmpty()) {
            viewHolder.llSerialNo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llSerialNo.setVisibility(View.GONE);
        }

        for (int i = 0; i < bomList.size(); i++) {
            if (bomList.get(i).isAddMorePart() == true) {
                if (bomList.get(i).getInventoryTypeId() == 101) {

                }
            }
        }
        // The heading is set in both branches so that a recycled row never keeps the other label.
        if (bomList.get(position).getInventoryTypeId() == 101) {
            viewHolder.tvPartCategoryHeading.setText("Machine Name");

        }else{
            viewHolder.tvPartCategoryHeading.setText("Part Category");

        }
        // The listener is the screen's save button. Each bind sets the button text from whether
        // any row is missing.
        boolean anyMissing = false;
        for (CaseListResponse.BOM bom : bomList) {
            if (bom.getMissing()) {
                anyMissing = true;
            }
        }
        if (anyMissing) {
            checkBoxListener.setSaveButtonText("SAVE AND NEXT");
        } else {
            checkBoxListener.setSaveButtonText("SAVE AND CONTINUE");
        }


        // These tags are what the click listeners read, so a recycled view acts on the row it now
        // shows.
        viewHolder.chk_missing.setTag(position);
        viewHolder.chk_good.setTag(position);
        viewHolder.chk_bad.setTag(position);

        // && binds tighter than ||: "Paper Roll" always disables, "QR" only when the category is
        // not "DQR SB". The category is read only in the QR case, and a null category there
        // counts as not "DQR SB".
        if (bomList.get(position).getPartNo() != null && (bomList.get(position).getPartNo().contains("Paper Roll") || bomList.get(position).getPartNo().contains("QR") && !"DQR SB".equals(bomList.get(position).getPartCategory()))) {
            viewHolder.chk_bad.setEnabled(false);
            viewHolder.chk_missing.setEnabled(false);
            viewHolder.chk_good.setEnabled(false);
            viewHolder.rl_info.setBackgroundColor(mContext.getResources().getColor(R.color.main_disabled_color));
        } else {
            // Re-enabling the boxes and restoring the saved background is required, because a
            // recycled view may still carry the disabled state of an earlier row.
            viewHolder.chk_bad.setEnabled(true);
            viewHolder.chk_missing.setEnabled(true);
            viewHolder.chk_good.setEnabled(true);
            viewHolder.rl_info.setBackground(viewHolder.defaultBackground);
        }
        return rowView;
    }


    /**
     * Holds the row's views, found once per inflation and stored as the row view's tag, so
     * rebinding skips findViewById.
     */
    public static class ViewHolder {
        TextView tvPartCategory, tvTID, tvQuantity, tvSerialize, tvtDescription, tvSerialNo, txt_check_box_missing, txt_check_box_bad, txt_check_box_bad1, tvPartCategoryHeading;
        CheckBox chk_missing, chk_bad, chk_good;
        LinearLayout llPartCategory, llSerialize, llSerialNo, llTid, llDescription, llQuantity, llchkLayout;
        CardView rl_info;
        Drawable defaultBackground;
    }


    /**
     * Called on every bind of every row, so it may receive the same label many times during one
     * layout pass.
     */
    public interface CheckBoxListener {
        void setSaveButtonText(String text);
    }
}
