/*
 * Backs the list of pickup parts on a de-installation screen. Each row shows a part's number,
 * description, quantity, TID and serial number, plus two checkboxes that mark the part missing or
 * bad. A click writes straight into the caller's PickupPartDetail objects, clears the other flag
 * and calls notifyDataSetChanged, which rebinds the visible rows through getView. Each bind also
 * recomputes state for the whole list: whether a machine was added, and the host activity's
 * next-button text. Row positions reach the shared click listeners through the checkbox tags.
 */
package app.core;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCDeInstallationItemsActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse.PickupPartDetail;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

public class DeinstallAdapter extends BaseAdapter {
   private LayoutInflater inflater;
   private Activity mContext;
   private List pickupPartDetails;

   /**
    * The given list is used as is, so checkbox clicks change the caller's objects. The inflater is
    * the adapter's own, from its activity.
    */
   public DeinstallAdapter(Activity context, List partDetails) {
      // The empty list is replaced on the next line by the caller's list, so getCount needs a
      // non-null argument.
      this.pickupPartDetails = new ArrayList();
      this.pickupPartDetails = partDetails;
      this.mContext = context;
      inflater = (LayoutInflater)context.getSystemService("layout_inflater");
   }

   public int getCount() {
      return this.pickupPartDetails.size();
   }

   /**
    * Returns the position as an Integer, not the part object.
    */
   public Object getItem(int position) {
      return position;
   }

   /**
    * Ids are the positions themselves, so they shift when parts are added or removed.
    */
   public long getItemId(int position) {
      return (long)position;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      DeinstallAdapter.ViewHolder holder;
      // Only a newly inflated view is wired up with a ViewHolder and listeners. A recycled view
      // reuses its holder, so everything that depends on the row must be set again further down on
      // every bind.
      if (convertView == null) {
         convertView = inflater.inflate(R.layout.deinstall_adapter_layout, (ViewGroup)null);
         holder = new DeinstallAdapter.ViewHolder();
         holder.tvPartCategory = convertView.findViewById(R.id.tv_part_category);
         holder.tvPartCategoryHeading = convertView.findViewById(R.id.tv_part_category_heading);
         holder.tvTID = convertView.findViewById(R.id.tv_tid);
         holder.tvQuantity = convertView.findViewById(R.id.tv_qty);
         holder.tvSerialize = convertView.findViewById(R.id.tv_serialize);
         holder.tvSerialNo = convertView.findViewById(R.id.tv_serial_no);
         holder.tvtDescription = convertView.findViewById(R.id.tv_description);
         holder.chkMissing = convertView.findViewById(R.id.chk_missing);
         holder.chkConditon = convertView.findViewById(R.id.chk_condition);
         holder.llPartCategory = convertView.findViewById(R.id.ll_part_category);
         holder.llSerialize = convertView.findViewById(R.id.ll_serialize);
         holder.llSerialNo = convertView.findViewById(R.id.ll_serial_no);
         holder.llTid = convertView.findViewById(R.id.ll_tid);
         holder.llQuantity = convertView.findViewById(R.id.ll_quantity);
         holder.llDescription = convertView.findViewById(R.id.ll_description);
         holder.llchkLayout = convertView.findViewById(R.id.ll_chk_layout);
         holder.rl_info = convertView.findViewById(R.id.rl_info);
         // The card's original background is saved so that a row greyed out for one part can be
         // restored when the view is reused for another part.
         holder.rlInfoBackground = holder.rl_info.getBackground();
         convertView.setTag(holder);
         holder.chkMissing.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // The position comes from the tag set in the latest bind, because this listener is
               // created once and serves every part the recycled view shows.
               int index = (Integer)view.getTag();
               boolean checked = ((CheckBox)view).isChecked();
               if (checked) {
                  ((PickupPartDetail)DeinstallAdapter.this.pickupPartDetails.get(index)).setIsMissing(true);
               } else {
                  ((PickupPartDetail)DeinstallAdapter.this.pickupPartDetails.get(index)).setIsMissing(false);
               }

               ((PickupPartDetail)DeinstallAdapter.this.pickupPartDetails.get(index)).setIsBad(false);
               // Whatever the new missing state, bad is cleared first. A click therefore never
               // leaves both flags set, and the refresh unticks the other box and updates the
               // button text.
               DeinstallAdapter.this.notifyDataSetChanged();
            }
         });
         holder.chkConditon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               int index = (Integer)view.getTag();
               boolean checked = ((CheckBox)view).isChecked();
               if (checked) {
                  ((PickupPartDetail)DeinstallAdapter.this.pickupPartDetails.get(index)).setIsBad(true);
               } else {
                  ((PickupPartDetail)DeinstallAdapter.this.pickupPartDetails.get(index)).setIsBad(false);
               }

               ((PickupPartDetail)DeinstallAdapter.this.pickupPartDetails.get(index)).setIsMissing(false);
               // Mirror of the missing listener. Ticking condition on a missing part leaves it bad
               // only.
               DeinstallAdapter.this.notifyDataSetChanged();
            }
         });
      } else {
         holder = (DeinstallAdapter.ViewHolder)convertView.getTag();
      }

      holder.tvPartCategory.setText(((PickupPartDetail)this.pickupPartDetails.get(position)).getPartNo());
      holder.tvtDescription.setText(((PickupPartDetail)this.pickupPartDetails.get(position)).getPartDescription());
      TextView textView = holder.tvQuantity;
      StringBuilder text = new StringBuilder();
      // Appending to a builder hands setText a string. Passing the int straight in would select
      // the string-resource overload instead.
      text.append("");
      text.append(((PickupPartDetail)this.pickupPartDetails.get(position)).getQuantity());
      textView.setText(text.toString());
      textView = holder.tvTID;
      text = new StringBuilder();
      // The same pattern turns a null TID into the text "null", but the TID row is hidden further
      // down in that case.
      text.append("");
      text.append(((PickupPartDetail)this.pickupPartDetails.get(position)).getTID());
      textView.setText(text.toString());
      holder.tvSerialNo.setText(((PickupPartDetail)this.pickupPartDetails.get(position)).getSerialNo());
      holder.chkConditon.setChecked(((PickupPartDetail)this.pickupPartDetails.get(position)).getIsBad());
      holder.chkMissing.setChecked(((PickupPartDetail)this.pickupPartDetails.get(position)).getIsMissing());
      int visibility;
      LinearLayout layout;
      // Parts added with isAddMorePart hide the checkbox row, so only the original parts can be
      // marked missing or bad.
      if (((PickupPartDetail)this.pickupPartDetails.get(position)).isAddMorePart()) {
         layout = holder.llchkLayout;
         visibility = View.GONE;
         layout.setVisibility(visibility);
      } else {
         layout = holder.llchkLayout;
         visibility = View.VISIBLE;
         layout.setVisibility(visibility);
      }

      // Each detail row is hidden when its value is null or empty. This keeps a recycled view from
      // showing the previous part's field.
      if (((PickupPartDetail)this.pickupPartDetails.get(position)).getPartNo() != null && !((PickupPartDetail)this.pickupPartDetails.get(position)).getPartNo().isEmpty()) {
         holder.llPartCategory.setVisibility(View.VISIBLE);
      } else {
         holder.llPartCategory.setVisibility(View.GONE);
      }

      if (((PickupPartDetail)this.pickupPartDetails.get(position)).getPartDescription() != null && !((PickupPartDetail)this.pickupPartDetails.get(position)).getPartDescription().isEmpty()) {
         holder.llDescription.setVisibility(View.VISIBLE);
      } else {
         holder.llDescription.setVisibility(View.GONE);
      }

      // The quantity row is hidden only when the value is exactly 0.
      if (((PickupPartDetail)this.pickupPartDetails.get(position)).getQuantity() != 0) {
         holder.llQuantity.setVisibility(View.VISIBLE);
      } else {
         holder.llQuantity.setVisibility(View.GONE);
      }

      if (((PickupPartDetail)this.pickupPartDetails.get(position)).getTID() != null && !((PickupPartDetail)this.pickupPartDetails.get(position)).getTID().isEmpty()) {
         holder.llTid.setVisibility(View.VISIBLE);
      } else {
         holder.llTid.setVisibility(View.GONE);
      }

      if (((PickupPartDetail)this.pickupPartDetails.get(position)).getSerialNo() != null && !((PickupPartDetail)this.pickupPartDetails.get(position)).getSerialNo().isEmpty()) {
         holder.llSerialNo.setVisibility(View.VISIBLE);
      } else {
         holder.llSerialNo.setVisibility(View.GONE);
      }

      // whether an extra machine (inventory type 101) was added to the list
      boolean machineAdded = false;

      // Scans every part on each bind. Any added part with inventory type 101 sets the flag.
      for(int index = 0; index < this.pickupPartDetails.size(); ++index) {
         if (((PickupPartDetail)this.pickupPartDetails.get(index)).isAddMorePart() && ((PickupPartDetail)this.pickupPartDetails.get(index)).getInventoryTypeId() == 101) {
            machineAdded = true;
         }
      }

      // A missing type-101 row is locked once an added type-101 part exists. Every other row is
      // re-enabled, which also clears a lock left on a recycled view.
      if (((PickupPartDetail)this.pickupPartDetails.get(position)).getInventoryTypeId() == 101 && ((PickupPartDetail)this.pickupPartDetails.get(position)).getIsMissing() && machineAdded) {
         holder.chkConditon.setEnabled(false);
         holder.chkMissing.setEnabled(false);
      } else {
         holder.chkConditon.setEnabled(true);
         holder.chkMissing.setEnabled(true);
      }

      // Type-101 rows label the part-number field "Machine Name", and every other row "Part
      // Category".
      if (((PickupPartDetail)this.pickupPartDetails.get(position)).getInventoryTypeId() == 101) {
         holder.tvPartCategoryHeading.setText("Machine Name");
      } else {
         holder.tvPartCategoryHeading.setText("Part Category");
      }

      // Each bind sets the activity's button text from whether any row is bad or missing.
      // mContext must be the de-installation items activity, or the cast throws
      // ClassCastException.
      boolean anyBadOrMissing = false;
      for(int index = 0; index < this.pickupPartDetails.size(); ++index) {
         if (((PickupPartDetail)this.pickupPartDetails.get(index)).getIsBad() || ((PickupPartDetail)this.pickupPartDetails.get(index)).getIsMissing()) {
            anyBadOrMissing = true;
         }
      }
      // Example: with parts [fine, missing] the flag is true and the button reads "SAVE AND NEXT".
      // With no flagged part it reads "SAVE AND CONTINUE".
      if (!anyBadOrMissing) {
         ((HDFCDeInstallationItemsActivity)this.mContext).setNextButtonText("SAVE AND CONTINUE");
      } else {
         ((HDFCDeInstallationItemsActivity)this.mContext).setNextButtonText("SAVE AND NEXT");
      }

      // Tags are refreshed on every bind, so the shared listeners act on the part that is shown
      // now.
      holder.chkMissing.setTag(Integer.valueOf(position));
      holder.chkConditon.setTag(Integer.valueOf(position));
      String partNo = ((PickupPartDetail)this.pickupPartDetails.get(position)).getPartNo();
      // Because && binds tighter than ||, a row is locked and greyed when its part number has
      // "Paper Roll", or has "QR" with a category other than "DQR SB" (a null category included).
      if (partNo != null && (partNo.contains("Paper Roll") || partNo.contains("QR") && !"DQR SB".equals(((PickupPartDetail)this.pickupPartDetails.get(position)).getPartCategory()))) {
         // This lock runs after the machine check and only disables the checkboxes, so it wins
         // over the re-enabling done there.
         holder.chkMissing.setEnabled(false);
         holder.chkConditon.setEnabled(false);
         holder.rl_info.setBackgroundColor(this.mContext.getResources().getColor(R.color.main_disabled_color));
      } else {
         // Unlocked rows get their saved background back, which undoes grey on a recycled view.
         // Their enabled state stays as the machine check set it.
         holder.rl_info.setBackground(holder.rlInfoBackground);
      }

      return convertView;
   }

   /**
    * Caches the row's child views so findViewById runs only when a view is first inflated.
    */
   public static class ViewHolder {
      CheckBox chkConditon;
      CheckBox chkMissing;
      LinearLayout llDescription;
      LinearLayout llPartCategory;
      LinearLayout llQuantity;
      LinearLayout llSerialNo;
      LinearLayout llSerialize;
      LinearLayout llTid;
      LinearLayout llchkLayout;
      CardView rl_info;
      Drawable rlInfoBackground;
      TextView tvPartCategory;
      TextView tvPartCategoryHeading;
      TextView tvQuantity;
      TextView tvSerialNo;
      TextView tvSerialize;
      TextView tvTID;
      TextView tvtDescription;
   }
}
