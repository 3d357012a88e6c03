/*
 * Backs a list of workflow steps for one case: each row shows a step's name, followed by a
 * coloured bold asterisk when the step is mandatory, and a checkbox set from the step's selected
 * flag. A tap on a row calls AppUtils.disableClickTemporarily on it and then openWorkflow, which
 * picks the screen to start from the step id and, for ids 1, 2 and 5, also from the case-type
 * fields of the case held in MyApplication.caseList. Every screen started here gets the step id
 * under the extra "workflow_selected_id", and most of them slide in from the right while the old
 * one slides out left.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.AMCActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ActivityCallsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.BFOutgoingPartsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CampaignQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CompetitveAnalysisActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CompleteServiceActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.ConvenienceAllowanceActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCBFInstallationItemActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCDeInstallationItemsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCInstallationItemActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCSoftwareActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCSoftwareBFActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.HDFCSoftwarePMCActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PMCQuestionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.PreviewAMRReportActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.QRInstallAddMorePartActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.SettlementTransactionActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.StationaryDispatchChecklistActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.SwapOutgoingPartsActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.TransactionRecieptActivity1;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.VisibilityActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.List;

/**
 * Row positions index straight into buttonList, one row per entry, in list order.
 */
public class WorkflowSelectionAdapter extends BaseAdapter {

    /**
     * Each adapter keeps the inflater of the Activity it was created with.
     */
    private LayoutInflater inflater = null;
    /**
     * The caller's list is kept by reference, so later changes to it reach getCount and getView
     * once notifyDataSetChanged is called; a null list makes getCount throw NullPointerException.
     */
    private List<CaseListResponse.ButtonList> buttonList;
    /**
     * Passed to openWorkflow on each tap; it must be an Activity because each start of a screen
     * can be followed by overridePendingTransition, which only Activity offers.
     */
    private Activity mContext;

    public WorkflowSelectionAdapter(Activity mContext, List<CaseListResponse.ButtonList> buttonList) {
        this.buttonList = buttonList;
        this.mContext = mContext;
        // Looked up once here and reused for every new row that getView inflates.
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return buttonList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the step; a caller wanting the step must
        // read buttonList at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id names a slot in the list and not a particular step.
        return position;
    }

    /**
     * Caches a row's two child views in the row's tag, so a recycled row skips findViewById on
     * every bind.
     */
    public static class ViewHolder {
        TextView tvHeading;
        CheckBox chk;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View vi;
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout_ attributes on the layout's root are not
            // resolved against the list.
            vi = inflater.inflate(R.layout.workflow_selection_adapter_layout, null);
            holder = new ViewHolder();
            holder.tvHeading = vi.findViewById(R.id.tv_heading);
            holder.chk = vi.findViewById(R.id.chk);

            // The holder rides in the tag so the else branch below can get the child views back
            // when the list hands in a recycled row.
            vi.setTag(holder);
        } else {
            vi = convertView;
            holder = (ViewHolder) vi.getTag();
        }

        // A fresh listener is set on every bind because rows are recycled; the captured position
        // must be the one this row shows now, not the one it was first built for.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                // The step is read from the list when the tap happens, not when the row was bound,
                // and goes to openWorkflow together with the adapter's own Activity.
                openWorkflow(buttonList.get(position), mContext);
            }
        });

        // For a mandatory step the name is joined with an HTML font tag whose colour comes from
        // getColour; e.g. name "Visit" and colour "#FF0000" give Visit<font color='#FF0000'><b>
        // *<b></font>, which shows as Visit followed by a bold red " *". Because the whole string
        // goes through Html.fromHtml, markup characters such as < or & inside the name are read as
        // HTML too.
        if (buttonList.get(position).getIsMandatory()) {
            holder.tvHeading.setText(Html.fromHtml(buttonList.get(position).getName()
                    + "<" + "font color='" + buttonList.get(position).getColour() + "'><b> *<b></font>"));
        } else {
            // Optional steps are set as plain text, so their names show exactly as written with no
            // HTML parsing.
            holder.tvHeading.setText(buttonList.get(position).getName());
        }

        // Set on every bind, checked or not, so a recycled row never keeps the previous step's
        // check mark.
        holder.chk.setChecked(buttonList.get(position).isSelected());

        holder.tvHeading.setTag(position);

        return vi;
    }

    /**
     * Tests the step id against one if/else chain, one screen per id; a null step, or an id with
     * no branch, starts nothing. Both parameters shadow the fields of the same names, so the
     * Activity and step passed in are the ones used, not the adapter's own.
     */
    public void openWorkflow(CaseListResponse.ButtonList buttonList, Activity mContext) {

        if (buttonList != null) {
            // Id 101 opens its question screen with the slide animation; ids 189, 188 and 102 just
            // below start their screens without overridePendingTransition, so they get the default
            // transition.
            if (buttonList.getId() == 101) {
                Intent in = new Intent(mContext, PMCQuestionActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }else if (buttonList.getId() == 189) {
                Intent in = new Intent(mContext, CampaignQuestionActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
            }else if (buttonList.getId() == 188) {
                Intent in = new Intent(mContext, QRInstallAddMorePartActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
            } else if (buttonList.getId() == 102) {
                Intent in = new Intent(mContext, ConvenienceAllowanceActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
            } else if (buttonList.getId() == 6) {
                Intent in = new Intent(mContext, AMCActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (buttonList.getId() == 7) {
                Intent in = new Intent(mContext, VisibilityActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (buttonList.getId() == 8) {
                // Besides the id, this screen also gets the step's name under "heading".
                Intent in = new Intent(mContext, CompetitveAnalysisActivity.class);
                in.putExtra("heading", buttonList.getName());
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (buttonList.getId() == 5) {
                // For step 5, case type groups 1, 42, 2, 3, 9, 70, 78, 71, 72, 61, 74 and 76 all
                // open the preview report through openPreviewReport; any other group opens the
                // complete-service screen with the same two extras. E.g. group 9 goes to the
                // preview, group 50 to the complete-service screen. MyApplication.caseList is read
                // here, so it must already hold the current case when a step-5 row is tapped, or a
                // NullPointerException follows.
                if (MyApplication.caseList.getCaseTypeGroupId() == 1
                        || MyApplication.caseList.getCaseTypeGroupId() == 42) {
                    openPreviewReport(mContext, buttonList);
                } else if (MyApplication.caseList.getCaseTypeGroupId() == 3
                        || MyApplication.caseList.getCaseTypeGroupId() == 2) {
                    openPreviewReport(mContext, buttonList);
                } else if (MyApplication.caseList.getCaseTypeGroupId() == 9) {
                    openPreviewReport(mContext, buttonList);
                } else if (MyApplication.caseList.getCaseTypeGroupId() == 70
                        || MyApplication.caseList.getCaseTypeGroupId() == 78) {
                    openPreviewReport(mContext, buttonList);
                } else if (MyApplication.caseList.getCaseTypeGroupId() == 71) {
                    openPreviewReport(mContext, buttonList);
                }else if (MyApplication.caseList.getCaseTypeGroupId() == 72) {
                    openPreviewReport(mContext, buttonList);
                } else if (MyApplication.caseList.getCaseTypeGroupId() == 61) {
                    openPreviewReport(mContext, buttonList);
                }else if (MyApplication.caseList.getCaseTypeGroupId() == 74) {
                    openPreviewReport(mContext, buttonList);
                }else if (MyApplication.caseList.getCaseTypeGroupId() == 76) {
                    openPreviewReport(mContext, buttonList);
                }else {
                    Intent in = new Intent(mContext, CompleteServiceActivity.class);
                    in.putExtra("heading", buttonList.getName());
                    in.putExtra("workflow_selected_id", buttonList.getId());
                    mContext.startActivity(in);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else if (buttonList.getId() == 12) {
                // Ids 12, 3, 4 and 14 here and below each map to one fixed screen, whatever the
                // case type.
                Intent in = new Intent(mContext, ActivityCallsActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (buttonList.getId() == 3) {
                Intent in = new Intent(mContext, TransactionRecieptActivity1.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (buttonList.getId() == 4) {
                Intent in = new Intent(mContext, SettlementTransactionActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (buttonList.getId() == 14) {
                Intent in = new Intent(mContext, StationaryDispatchChecklistActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else if (buttonList.getId() == 1) {
                // For step 1: groups 3 and 2 open the BF installation-item screen; group 42 with
                // case types 42, 12006 and 12007 also opens it; every other case, including group
                // 42 with types 42, 12004 and 12005, opens the plain installation-item screen.
                // E.g. group 42 with types 42/12006/12007 gives the BF screen, while group 42 with
                // types 42/12006/12005 falls through to the plain one.
                if (MyApplication.caseList.getCaseTypeGroupId() == 3
                        || MyApplication.caseList.getCaseTypeGroupId() == 2) {
                    Intent in = new Intent(mContext, HDFCBFInstallationItemActivity.class);
                    in.putExtra("workflow_selected_id", buttonList.getId());
                    mContext.startActivity(in);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (MyApplication.caseList.getCaseTypeGroupId() == 42
                        && MyApplication.caseList.getCaseType1Id() == 42 &&
                        MyApplication.caseList.getCaseType2Id() == 12004 &&
                        MyApplication.caseList.getCaseType3Id() == 12005) {
                    Intent in = new Intent(mContext, HDFCInstallationItemActivity.class);
                    in.putExtra("workflow_selected_id", buttonList.getId());
                    mContext.startActivity(in);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else if (MyApplication.caseList.getCaseTypeGroupId() == 42
                        && MyApplication.caseList.getCaseType1Id() == 42 &&
                        MyApplication.caseList.getCaseType2Id() == 12006 &&
                        MyApplication.caseList.getCaseType3Id() == 12007 ) {
                    Intent in = new Intent(mContext, HDFCBFInstallationItemActivity.class);
                    in.putExtra("workflow_selected_id", buttonList.getId());
                    mContext.startActivity(in);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else {
                    Intent in = new Intent(mContext, HDFCInstallationItemActivity.class);
                    in.putExtra("workflow_selected_id", buttonList.getId());
                    mContext.startActivity(in);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else if (buttonList.getId() == 2) {
                // For step 2: group 3 opens BF outgoing-parts with for_activity false, group 2
                // opens swap outgoing-parts with for_activity false, group 42 opens BF
                // outgoing-parts with for_activity true, and any other group opens the
                // de-installation screen, which gets no for_activity extra.
                if (MyApplication.caseList.getCaseTypeGroupId() == 3) {
                    Intent in = new Intent(mContext, BFOutgoingPartsActivity.class);
                    in.putExtra("workflow_selected_id", buttonList.getId());
                    in.putExtra("for_activity", false);
                    mContext.startActivity(in);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (MyApplication.caseList.getCaseTypeGroupId() == 2) {
                    Intent in = new Intent(mContext, SwapOutgoingPartsActivity.class);
                    in.putExtra("workflow_selected_id", buttonList.getId());
                    in.putExtra("for_activity", false);
                    mContext.startActivity(in);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else if (MyApplication.caseList.getCaseTypeGroupId() == 42) {
                    Intent in = new Intent(mContext, BFOutgoingPartsActivity.class);
                    in.putExtra("workflow_selected_id", buttonList.getId());
                    in.putExtra("for_activity", true);
                    mContext.startActivity(in);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else {
                    Intent in = new Intent(mContext, HDFCDeInstallationItemsActivity.class);
                    in.putExtra("workflow_selected_id", buttonList.getId());
                    mContext.startActivity(in);
                    mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else if (buttonList.getId() == 185) {
                // Ids 185, 186 and 187 each open their own software screen: the plain, BF and PMC
                // variants in that order.
                Intent in = new Intent(mContext, HDFCSoftwareActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }else if (buttonList.getId() == 186) {
                Intent in = new Intent(mContext, HDFCSoftwareBFActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }else if (buttonList.getId() == 187) {
                Intent in = new Intent(mContext, HDFCSoftwarePMCActivity.class);
                in.putExtra("workflow_selected_id", buttonList.getId());
                mContext.startActivity(in);
                mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * Shared by every step-5 branch that goes to the preview; final, so subclasses cannot change
     * it. It sends the step name under "heading" and the id under "workflow_selected_id", the same
     * extras as the complete-service branch, and slides the new screen in from the right.
     */
    public final void openPreviewReport(Activity mContext, CaseListResponse.ButtonList buttonList1) {
        Intent in = new Intent(mContext, PreviewAMRReportActivity.class);
        in.putExtra("heading", buttonList1.getName());
        in.putExtra("workflow_selected_id", buttonList1.getId());
        mContext.startActivity(in);
        mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
