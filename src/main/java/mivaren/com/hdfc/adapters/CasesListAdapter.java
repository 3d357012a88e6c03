package mivaren.com.hdfc.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceCaseDetailsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceManagerCaseDetailsActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.RemarksActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.InstallationBOMResponse;
import mivaren.com.hdfc.models.server_responses.Inventory;
import mivaren.com.hdfc.uat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.CaseListDb;
import app.core.CustomAlertDialog;
import app.core.DateUtils;
import app.core.FileDbHandler;
import app.core.InventoryDao;
import app.core.LoginDatabase;
import app.core.NullSafeAdapterFactory;

public class CasesListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CaseListResponse.CaseList> caseList;
    public static final int colorRed = Color.parseColor("#D32F2F");
    public static final int colorAmber = Color.parseColor("#F9A825");
    public static final int colorPurple = Color.parseColor("#7B1FA2");
    private ArrayList<CaseListResponse.CaseList> filteredCaseList = new ArrayList<>();

    private Activity mContext;
    String caseId = null;
    String caseNumer = "";
    public boolean inventoryAvailable = true;
    public boolean inProgress = false;
    private CustomAlertDialog progressDialog = null;

    public CasesListAdapter(Activity pContext,
                            List<CaseListResponse.CaseList> dataArrayList) {
        this.caseList = dataArrayList;
        // The snapshot that filter restores from; cases added to the caller's list later are not
        // included.
        filteredCaseList.addAll(dataArrayList);
        mContext = pContext;
        // Each adapter keeps its own inflater from the activity that created it.
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return caseList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the case; callers must index caseList themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Applies a text color to every TextView below the given view; null restores the default colors
    public final void tintTextColors(View view, Integer color) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // The priority badge is colored by applyPriorityTag with the inverse scheme, so a
            // card-wide tint must not overwrite it.
            if (view.getId() == R.id.tv_priority_tag) {
                return;
            }

            // The first visit stores the view's original ColorStateList in a tag. Later calls with
            // null restore from the tag, so a recycled row tinted for a priority case gets its
            // default colors back.
            Object tag = tv.getTag(R.id.tag_default_text_color);
            if (tag == null) {
                tag = tv.getTextColors();
                tv.setTag(R.id.tag_default_text_color, tag);
            }

            if (color != null) {
                tv.setTextColor(color);
            } else {
                tv.setTextColor((ColorStateList) tag);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tintTextColors(group.getChildAt(i), color);
            }
        }
    }

    public final void applyPriorityTag(ViewHolder holder, String priorityTag) {
        TextView tvPriorityTag = holder.tvPriorityTag;
        // A recycled row may still be blinking from its previous case. Stop the blink before this
        // row is shown as P1/P2/P3 or hidden.
        tvPriorityTag.clearAnimation();

        int bgColor;
        int textColor;
        int strokeColor;

        if ("P1".equalsIgnoreCase(priorityTag)) {
            bgColor = colorRed;
            textColor = Color.WHITE;
            strokeColor = Color.WHITE;
        } else if ("P2".equalsIgnoreCase(priorityTag)) {
            bgColor = colorAmber;
            textColor = Color.BLACK;
            strokeColor = Color.BLACK;
        } else if ("P3".equalsIgnoreCase(priorityTag)) {
            bgColor = colorPurple;
            textColor = Color.WHITE;
            strokeColor = Color.WHITE;
        } else {
            tvPriorityTag.setVisibility(View.GONE);
            return;
        }
        holder.cardView.setCardBackgroundColor(bgColor);
        tintTextColors(holder.cardView, textColor);

        // mutate() gives this badge its own copy of the background drawable; without it,
        // recoloring one row's badge would change every badge whose drawable shares the same
        // state.
        GradientDrawable gradientDrawable = (GradientDrawable) tvPriorityTag.getBackground().mutate();
        gradientDrawable.setColor(strokeColor);

        // The badge is drawn inverted: its fill takes the stroke color and its text takes the card
        // color. For P2 that is a black pill with amber text.
        tvPriorityTag.setTextColor(bgColor);
        tvPriorityTag.setText(priorityTag.trim().toUpperCase(Locale.ROOT));
        tvPriorityTag.setVisibility(View.VISIBLE);

        // Fades between full and 20% opacity: 500 ms out, 500 ms back, repeating until
        // clearAnimation.
        Animation blink = new AlphaAnimation(1.0f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        tvPriorityTag.startAnimation(blink);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.caseitems, null);
            holder = new ViewHolder();
            holder.parts_missingtxt = convertView.findViewById(R.id.parts_missingtxt);
            holder.customer_nametxt = convertView.findViewById(R.id.customer_nametxt);
            holder.date_time_Text = convertView.findViewById(R.id.date_time);
            holder.name_text = convertView.findViewById(R.id.name_text);
            holder.mobile_num_text = convertView.findViewById(R.id.mobile_num_text);
            holder.address_text = convertView.findViewById(R.id.address_text);
            holder.service_num_text = convertView.findViewById(R.id.service_num_text);
            holder.txtContactPerson = convertView.findViewById(R.id.txtContactPerson);
            holder.servicestatus_text = convertView.findViewById(R.id.servicestatus_text);
            holder.cust_type_text = convertView.findViewById(R.id.cust_type_text);

            holder.cust_type_text1 = convertView.findViewById(R.id.cust_type_text1);
            holder.card_view = convertView.findViewById(R.id.card_view);
            holder.imgInfo = convertView.findViewById(R.id.img_info);
            holder.tvPriorityTag = convertView.findViewById(R.id.tv_priority_tag);
            convertView.setTag(holder);
            holder.cardView = convertView.findViewById(R.id.card_view);
            // The listener is attached once per inflated row, so it reads the row's current
            // position from the tag set at the end of getView rather than capturing a position.
            holder.imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CaseListActivity.loading) {
                        return;
                    }
                    AppUtils.disableClickTemporarily(v);
                    int id = (Integer) v.getTag();

                    Intent intentRemarks = new Intent(mContext, RemarksActivity.class);
                    intentRemarks.putExtra("remarks_title", mContext.getResources().getString(R.string.comments));
                    intentRemarks.putExtra("remarks_value", caseList.get(id).getCaseDetails().getRejectedComment());
                    mContext.startActivity(intentRemarks);
                }
            });
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CaseListResponse.CaseList data = caseList.get(position);

        holder.service_num_text.setText(String.valueOf(data.getCaseDetails().getCaseNumber()));

        // Undo any priority tint left on this recycled row before the new card color is set.
        // applyPriorityTag below tints again only for P1, P2 or P3.
        tintTextColors(holder.cardView, null);

        holder.cardView.setCardBackgroundColor(Color.parseColor(caseList.get(position)
                .getBackgroundColorCode()));

        String datetime = DateUtils.formatDate(caseList.get(position).getAppintmentDate());
        holder.date_time_Text.setText(datetime);

        if (data.getInventoryMessage() != null && !data.getInventoryMessage().trim().
                equalsIgnoreCase("")) {
            holder.parts_missingtxt.setVisibility(View.VISIBLE);
            holder.parts_missingtxt.setText(data.getInventoryMessage());
        } else {
            holder.parts_missingtxt.setVisibility(View.GONE);
        }
        if (data.getCaseDetails().getProject() != null &&
                !data.getCaseDetails().getProject().trim().equalsIgnoreCase("")) {
            String customerName = data.getCaseDetails().getCustomer() + " (" + data.getCaseDetails().getProject() + ")";
            holder.customer_nametxt.setText(customerName);
        } else {
            holder.customer_nametxt.setText(data.getCaseDetails().getCustomer());
        }

        // An exception anywhere here skips the remaining steps of the block. The priority badge
        // below is still applied, because it is outside the try.
        try {

            holder.name_text.setText(data.getMerchantDetails().getLEGALNAME());
            holder.address_text.setText(data.getMerchantDetails().getAddress());
            holder.txtContactPerson.setText(data.getMerchantDetails().getContactPersonName());
            holder.mobile_num_text.setText(data.getMerchantDetails().getMobileNumber());
            holder.servicestatus_text.setText(data.getStatus());
            holder.servicestatus_text.setTextColor(Color.parseColor(data.getColorCode()));

            // For case type 42, case type 3 is shown in parentheses beside case type 1.
            if (data.getCaseType1Id() == 42) {
                holder.cust_type_text.setText(data.getCaseDetails().getCaseType1());
                holder.cust_type_text1.setText("(" + data.getCaseDetails().getCaseType3() + ")");
                holder.cust_type_text1.setVisibility(View.VISIBLE);
            } else {
                holder.cust_type_text.setText(data.getCaseDetails().getCaseType1());
                holder.cust_type_text1.setVisibility(View.GONE);
            }

            holder.card_view.setCardBackgroundColor(Color.parseColor(data.getBackgroundColorCode()));

            holder.mobile_num_text.setTag(data);

            String curDate = caseList.get(position).getAppintmentDate();

            // The appointment string must be in 12-hour form with an AM/PM marker, parsed in the
            // US locale. Anything else throws, and the catch gives the row the default date colour
            // and its rejected-case layout.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            Date mDate = dateFormat.parse(curDate);
            long timeInMilliseconds = mDate.getTime();
            Calendar calendar = Calendar.getInstance();
            long todayInMilliseconds = calendar.getTimeInMillis();
            // Integer division truncates toward zero, so only appointments at least a full 24
            // hours ahead turn blue. For example, 30 hours ahead gives 1 and shows blue. 20 hours
            // ahead gives 0 and a past time gives a negative value; both show red.
            long remainDays = (timeInMilliseconds - todayInMilliseconds) / (1000 * 60 * 60 * 24);
            if (remainDays >= 1) {
                holder.date_time_Text.setTextColor(Color.BLUE);
            } else {
                holder.date_time_Text.setTextColor(Color.RED);
            }

            // Rejected cases show the info icon. The case number then drops its top margin to sit
            // level with the icon.
            if (data.isRejected()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(15, 0, 10, 0);
                holder.service_num_text.setLayoutParams(params);
                holder.imgInfo.setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(15, 15, 10, 0);
                holder.service_num_text.setLayoutParams(params);
                holder.imgInfo.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            String exception = ex.getMessage();
            tintTextColors(holder.date_time_Text, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, data.isRejected() ? 0 : 15, 10, 0);
            holder.service_num_text.setLayoutParams(params);
            holder.imgInfo.setVisibility(data.isRejected() ? View.VISIBLE : View.GONE);
        }

        String priorityTag = data.getResolvedPriorityTag();
        applyPriorityTag(holder, priorityTag);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CaseListActivity.loading) {
                    return;
                }
                AppUtils.disableClickTemporarily(view);
                // Reset per click; applyRejectedCase clears it when any BOM part cannot be found
                // locally or restored. The choice between opening details and showing the inventory alert
                // depends on this value.
                inventoryAvailable = true;

                String inDate = MyApplication.sharedPreference.getString("attendence_in_date");

                // Role 305 skips the attendance checks here and opens the manager details screen
                // in startCaseDetails.
                if (LoginDatabase.getLoginResponse(mContext,
                        MyApplication.sharedPreference.getInt("user_id")).getRoleId() != 305) {
                    if (MyApplication.sharedPreference.getString("attendence_in_time").isEmpty()) {
                        AlertDialogs.showErrorAlert(mContext, "Please mark your attendance first, before starting case");
                        return;
                    } else if (!inDate.trim().equalsIgnoreCase(getTodayDate())) {
                        AlertDialogs.showErrorAlert(mContext,
                                "Please Correct your datetime, before starting case");
                        return;
                    }
                }

                AppUtils.showProgressDialog(mContext, true);
                // The database lookups run off the UI thread. Every dialog, toast and navigation
                // change is posted back through runOnUiThread.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // These are fields so the toast runnable can read them; they are
                            // cleared on each click so an earlier result cannot block this one.
                            caseId = null;
                            caseNumer = "";
                            // Another case that is in progress (44) or on hold (45) must be completed first
                            CaseListResponse.CaseList lastCase = CaseListDb.getLastPendingCase(mContext);
                            if (lastCase != null) {
                                // A pending case with status 44 is checked before one with status
                                // 45. Tapping a case with the same status as the pending case is
                                // not blocked.
                                if (lastCase.getStatusId() == 44
                                        && caseList.get(position).getStatusId() != 44) {
                                    caseId = "" + lastCase.getCaseId();
                                    caseNumer = lastCase.getCaseDetails().getCaseNumber();
                                }
                                if (caseId == null && lastCase.getStatusId() == 45
                                        && caseList.get(position).getStatusId() != 45) {
                                    caseId = "" + lastCase.getCaseId();
                                    caseNumer = lastCase.getCaseDetails().getCaseNumber();
                                }

                                if (caseId != null) {
                                    AppUtils.dismissProgressDialog();
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(mContext, caseNumer + " " + mContext.getResources().getString(R.string.complete_previous_case), Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    return;
                                }
                            }

                            // An already loaded case is kept only when the tapped case is that
                            // same case and has status 45. Every other tap discards the collected
                            // data and loads the tapped case afresh.
                            if (MyApplication.caseList == null
                                    || caseList.get(position).getStatusId() != 45
                                    || MyApplication.caseList.getCaseId() != caseList.get(position).getCaseId()) {
                                MyApplication.dataObject.clear();
                                MyApplication.caseList = null;

                                MyApplication.caseList = caseList.get(position);

                                // dataObject was cleared just above, so this depends only on the
                                // stored file row count being zero.
                                if (FileDbHandler.getNumberOfRows(mContext) == 0 && MyApplication.dataObject.isEmpty()) {
                                    try {
                                       AppUtils.clearImageCache(mContext);
                                    } catch (Exception ignored) {
                                    }
                                }
                                applyRejectedCase(position);
                            }

                            // These preferences are written for every tap that passes the
                            // pending-case check, including when the loaded case is reused.
                            MyApplication.sharedPreference.putInt("type",
                                    caseList.get(position).getCaseTypeGroupId());
                            MyApplication.sharedPreference.putInt("type2",
                                    caseList.get(position).getCaseType2Id());
                            MyApplication.sharedPreference.putInt("type3",
                                    caseList.get(position).getCaseType3Id());
                            MyApplication.sharedPreference.putInt("case_id",
                                    caseList.get(position).getCaseId());
                        } catch (Exception e) {
                            String exception = e.getMessage();
                        }

                        mContext.runOnUiThread(() -> {

                            if (inventoryAvailable) {
                                AppUtils.dismissProgressDialog();
                                startCaseDetails();
                            } else {
                                AppUtils.dismissProgressDialog();
                                showInventoryAlert(mContext);
                            }
                        });
                    }
                };
                thread.start();
            }
        });
        // Set on every bind so the info click on a recycled row opens the remarks of the case now
        // shown.
        holder.imgInfo.setTag(position);
        return convertView;
    }

    public static class ViewHolder {
        TextView date_time_Text;
        TextView servicestatus_text;
        TextView name_text;
        TextView mobile_num_text;
        TextView address_text;
        TextView cust_type_text;
        TextView txtContactPerson;
        TextView cust_type_text1;
        TextView parts_missingtxt;
        TextView customer_nametxt;
        ImageView imgPriority;
        TextView service_num_text;
        CardView card_view;
        CardView cardView;
        ImageView imgInfo;
        TextView tvPriorityTag;
    }

    /**
     * Role 305 opens the manager details screen; all other roles open the standard case details
     * screen.
     */
    public final void startCaseDetails() {
        if (LoginDatabase.getLoginResponse(mContext,
                MyApplication.sharedPreference.getInt("user_id")).getRoleId() != 305) {
            Intent intent = new Intent(mContext, MServiceCaseDetailsActivity.class);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        } else {
            Intent intent1 = new Intent(mContext, MServiceManagerCaseDetailsActivity.class);
            mContext.startActivity(intent1);
            mContext.overridePendingTransition(R.anim.slide_in_right,
                    R.anim.slide_out_left);
        }
    }

    /**
     * caseList is the visible list and is changed in place. filteredCaseList is the full snapshot
     * taken in the constructor and is never changed here.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        caseList.clear();
        // An empty query restores every case from the snapshot.
        if (charText.length() == 0) {
            caseList.addAll(filteredCaseList);
        } else {

            // Fields are tried in order: case number, legal name, ME code, then TID. A later field
            // is searched only when every earlier one matched nothing, so results never mix
            // fields.
            for (CaseListResponse.CaseList wp : filteredCaseList) {
                if (wp.getCaseDetails().getCaseNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                    caseList.add(wp);
                }
            }

            if (caseList.size() == 0) {
                for (CaseListResponse.CaseList wp : filteredCaseList) {
                    if (wp.getMerchantDetails() != null &&
                            wp.getMerchantDetails().getLEGALNAME().toLowerCase(Locale.getDefault()).contains(charText)) {
                        caseList.add(wp);
                    }
                }
            }

            if (caseList.size() == 0) {
                for (CaseListResponse.CaseList wp : filteredCaseList) {
                    if (wp.getMerchantDetails() != null &&
                            wp.getMerchantDetails().getMECODE().toLowerCase(Locale.getDefault()).contains(charText)) {
                        caseList.add(wp);
                    }
                }
            }

            if (caseList.size() == 0) {
                for (CaseListResponse.CaseList wp : filteredCaseList) {
                    if (wp.getCaseDetails() != null &&
                            wp.getCaseDetails().getTID().toLowerCase(Locale.getDefault()).contains(charText)) {
                        caseList.add(wp);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null if formatting fails; callers comparing against it then treat the date as not
     * matching.
     */
    public String getTodayDate() {
        String todayDate = "";
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yy", Locale.US);
            todayDate = simpleDateFormat.format(calendar.getTime());

        } catch (Exception ex) {
            String exception = ex.getMessage();
            return null;
        }

        return todayDate;
    }

    public final void applyRejectedCase(int pos) {
        // Only cases with caseType1Id 1 that carry a rejected response are replayed into the
        // shared case state.
        if (caseList.get(pos).getRejectedCaseResponse() != null && caseList.get(pos).getCaseType1Id() == 1) {
            // The response is serialized to JSON and read back as a generic map, so each top-level
            // key can be inspected without a fixed model.
            final Gson gson = new GsonBuilder().registerTypeAdapterFactory(NullSafeAdapterFactory.FACTORY).create();
            String rejectedCaseResponse = gson.toJson(caseList.get(pos).getRejectedCaseResponse());

            Map<String, Object> responseMap = gson.fromJson(rejectedCaseResponse,
                    new TypeToken<HashMap<String, Object>>() {
                    }.getType());

            if (responseMap != null) {
                for (String modelKey : responseMap.keySet()) {
                    try {
                        if (modelKey.equalsIgnoreCase("CaseResponseJson")) {
                            Object rowModelObj = responseMap.get(modelKey);

                            // serializeNulls keeps keys whose value is null, so those keys still
                            // reach dataObject through the default branch.
                            String rowModelObject = new GsonBuilder().serializeNulls().create().toJson(rowModelObj);
                            Map<String, Object> rowModel = gson.fromJson(rowModelObject,
                                    new TypeToken<HashMap<String, Object>>() {
                                    }.getType());

                            for (String rowModelKey : rowModel.keySet()) {

                                // Both spellings are accepted. The parsed list replaces the button
                                // list on MyApplication.caseList.
                                if ((rowModelKey.equalsIgnoreCase("button_list")) || (rowModelKey.equalsIgnoreCase("ButtonList"))) {
                                    Object modelValuesObj = rowModel.get(rowModelKey);
                                    String modelValuesJa = gson.toJson(modelValuesObj);

                                    List<CaseListResponse.ButtonList> buttonList = gson.fromJson(modelValuesJa, new TypeToken<List<CaseListResponse.ButtonList>>() {
                                    }.getType());
                                    MyApplication.caseList.setButtonList(buttonList);
                                } else if ((rowModelKey.equalsIgnoreCase("BOM"))) {
                                    Object modelValuesObj = rowModel.get(rowModelKey);
                                    String modelValuesJa = gson.toJson(modelValuesObj);

                                    List<InstallationBOMResponse> installedBOMResponses = gson.fromJson(modelValuesJa, new TypeToken<List<InstallationBOMResponse>>() {
                                    }.getType());
                                    List<Inventory> inventoryList = new ArrayList<>();
                                    List<Inventory> terminalList = new ArrayList<>();

                                    for (int id = 0; id < installedBOMResponses.size(); id++) {
                                        Inventory inventoryItem = InventoryDao.findById(mContext, Integer.parseInt(installedBOMResponses.get(id).getInventoryId()));

                                        // Retry the lookup up to 20 times before treating the part as missing
                                        if (inventoryItem == null) {
                                            int tryCount = 0;
                                            do {
                                                tryCount += 1;
                                                inventoryItem = InventoryDao.findById(mContext, Integer.parseInt(installedBOMResponses.get(id).getInventoryId()));
                                            } while (inventoryItem == null && tryCount < 20);
                                        }

                                        if (inventoryItem != null) {
                                            Inventory inventory = new Inventory();

                                            // Integer.parseInt throws on a null or non-numeric BOM
                                            // field. That abandons the rest of this top-level key,
                                            // but parts already added stay in dataObject.
                                            inventory.setBinId(Integer.parseInt(installedBOMResponses.get(id).getBinId()));
                                            inventory.setBinName(installedBOMResponses.get(id).getBinName());
                                            inventory.setCustomerId(Integer.parseInt(installedBOMResponses.get(id).getCustomerId()));
                                            inventory.setCustomerName(installedBOMResponses.get(id).getCustomerName());
                                            inventory.setDOA(installedBOMResponses.get(id).getDOA());
                                            inventory.setId(Integer.parseInt(installedBOMResponses.get(id).getInventoryId()));
                                            inventory.setId(Integer.parseInt(installedBOMResponses.get(id).getInventoryId()));
                                            inventory.setInventoryTypeId(Integer.parseInt(installedBOMResponses.get(id).getInventoryTypeId()));
                                            inventory.setPartCategory(installedBOMResponses.get(id).getPartCategory());
                                            inventory.setPartCategoryId(Integer.parseInt(installedBOMResponses.get(id).getPartCategoryId()));
                                            inventory.setDescription(installedBOMResponses.get(id).getPartDescription());
                                            inventory.setPartNo(installedBOMResponses.get(id).getPartNo());
                                            inventory.setPartType(installedBOMResponses.get(id).getPartType());
                                            inventory.setProductId(Integer.parseInt(installedBOMResponses.get(id).getProductId()));
                                            inventory.setId(Integer.parseInt(installedBOMResponses.get(id).getInventoryId()));
                                            inventory.setQuantity(inventoryItem.getQuantity());
                                            // The selected quantity is capped at local stock. For
                                            // example, a BOM quantity of 3 with 2 in stock selects
                                            // "2"; 3 with 5 in stock keeps "3".
                                            if (inventoryItem.getQuantity() < Integer.parseInt(installedBOMResponses.get(id).getQuantity())) {
                                                inventory.setSelectedQuantity(String.valueOf(inventoryItem.getQuantity()));
                                            } else {
                                                inventory.setSelectedQuantity(installedBOMResponses.get(id).getQuantity());
                                            }
                                            inventory.setSerialNo(installedBOMResponses.get(id).getSerialNo());
                                            inventory.setStatus(installedBOMResponses.get(id).getStatus());
                                            inventory.setTID(installedBOMResponses.get(id).getTID());
                                            inventory.setVendorId(Integer.parseInt(installedBOMResponses.get(id).getVendorId()));
                                            inventory.setVendorName(inventoryItem.getVendorName());
                                            inventory.setCondition(inventoryItem.getCondition());
                                            inventory.setConditionId(inventoryItem.getConditionId());
                                            inventory.setPartTypeId(inventoryItem.getPartTypeId());
                                            inventory.setInventoryType(inventoryItem.getInventoryType());
                                            inventory.setStatusId(inventoryItem.getStatusId());
                                            inventory.setProjectId(inventoryItem.getProjectId());
                                            inventory.setProjectName(inventoryItem.getProjectName());
                                            inventory.setCaseNumber(inventoryItem.getCaseNumber());
                                            inventory.setIsMissing(inventoryItem.getIsMissing());
                                            inventory.setIsTerminalSelected(true);

                                            // Only items with inventory type 101 that also report
                                            // isTerminal go to installation_parts. Everything else
                                            // goes to install_add_more_parts.
                                            if (inventoryItem.getInventoryTypeId() == 101 && inventoryItem.isTerminal()) {
                                                terminalList.add(inventory);
                                            } else {
                                                inventoryList.add(inventory);
                                            }

                                            // The same list objects are stored again after each
                                            // part, so dataObject always holds the lists as built
                                            // so far.
                                            if (terminalList.size() > 0) {
                                                MyApplication.dataObject.setProperty("IsTerminalSelected", true);
                                                MyApplication.dataObject.setProperty("installation_parts", terminalList);
                                            }

                                            if (inventoryList.size() > 0) {
                                                MyApplication.dataObject.setProperty("install_add_more_parts", inventoryList);
                                            }
                                        } else {
                                            inventoryAvailable = false;
                                        }
                                    }
                                } else {
                                    // Every other key is copied as-is, so dataObject mirrors the
                                    // rejected response for those fields.
                                    MyApplication.dataObject.setProperty(rowModelKey, rowModel.get(rowModelKey));
                                }
                            }
                            // When no terminal part was restored, button 1 is deselected and
                            // AppVersionId is dropped from the replayed data.
                            if (!MyApplication.dataObject.containsKey("installation_parts")) {
                                for (int id = 0; id < MyApplication.caseList.getButtonList().size(); id++) {
                                    if (MyApplication.caseList.getButtonList().get(id).getId() == 1)
                                        MyApplication.caseList.getButtonList().get(id).setSelected(false);
                                }
                                if (MyApplication.dataObject.containsKey("AppVersionId")) {
                                    MyApplication.dataObject.remove("AppVersionId");
                                }
                            }
                        }
                    } catch (Exception exception) {
                        inventoryAvailable = false;
                    }
                }
            }
        }
    }

    /**
     * Reached only when a BOM part was missing or could not be restored. Continue opens the case with whatever parts were
     * restored; Cancel clears the loaded case.
     */
    public void showInventoryAlert(final Activity context) {
        final View addView;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addView = layoutInflater.inflate(R.layout.inventory_alert_layout, null);
        Button btnConntinue = addView.findViewById(R.id.btn_conntinue);
        Button btnCancel = addView.findViewById(R.id.btn_cancel);

        TextView tvContent = addView.findViewById(R.id.tv_content);
        tvContent.setText("Few/All Inventory related to this case does not exist. To use another inventory press on continue else contact to your administrator! \n\n Do you want to continue?");

        btnConntinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                // progressDialog is assigned before show(), so it is set by the time either button
                // can be pressed.
                progressDialog.dismiss();
                startCaseDetails();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                MyApplication.caseList = null;
                progressDialog.dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(context, 3);
        // Dismissing with back leaves MyApplication.caseList set, unlike Cancel.
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(addView);
        progressDialog.show();
    }
}
