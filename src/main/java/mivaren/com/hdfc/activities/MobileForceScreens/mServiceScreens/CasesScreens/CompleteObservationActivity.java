/*
 * Screen where a field user records the closing observation for a case: free-text observation, an
 * action-performed choice, a multi-select of product/form factors, a multi-select of digital
 * issues that depends on those factors, and a training checkbox. On creation it restores earlier
 * answers from MyApplication.dataObject and keeps snapshots of them. Selections are held as
 * pipe-joined id strings and " | "-joined label strings that the dialogs rebuild from each item's
 * isSelected flag. Submit validates, writes everything back to dataObject and closes related
 * screens. Back compares current values with the snapshots and asks before discarding changes.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.models.server_responses.DigitalIssueList;
import mivaren.com.hdfc.models.server_responses.ProductFormFactorsList;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import app.core.AlertDialogs;
import app.core.CustomAlertDialog;
import core.LookupDataHelper;
import core.MultiSelectDigitalAlertAdapter;
import core.MultiSelectProductFormFactorsAlertAdapter;
import app.core.ValueTypeDao;
import app.core.SpinnerModelAdapter;
import app.core.AppUtils;

public class CompleteObservationActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnSaveAndContinue;
    private EditText etObservation;
    private TextInputLayout tilObservation;
    private Spinner spnActionPerformed;
    private SpinnerModelAdapter spinnerCustomAdapter;
    private List<SpinnerModel> spinnerModelActionPerformedList;
    /**
     * String form of the chosen SpinnerModel id, set by the spinner listener; stays "" until the
     * spinner reports a selection.
     */
    private String ActionPerformedId="";
    private LinearLayout llProductFormFactors;
    private LinearLayout llDigitalIssues;
    private LinearLayout llSLANotMet;
    private Spinner spnSLANotMet;
    /**
     * Id of the workflow button this screen completes, read from the launching intent (0 when
     * absent); matched against caseList buttons on submit.
     */
    public int workflowSelectedId=0;
    /**
     * Restored Observation and SubStatusId snapshots; onBackPressed compares current input against
     * them to decide whether to warn about unsaved changes.
     */
    private String tempObservation="";
    private String tempSubStatus="";
    private TextView tvProductFormFactors;
    private TextView tvDigitalIssues;

    /**
     * Lookup lists whose items carry the isSelected flags the dialogs read and write;
     * digitalIssueList is replaced whenever the factor selection is confirmed.
     */
    List<ProductFormFactorsList> productFormFactorsList = new ArrayList<>();
    List<DigitalIssueList> digitalIssueList = new ArrayList<>();

    /**
     * Selected factor ids joined by "|" with no trailing separator, e.g. "3|7"; empty means
     * nothing selected, which blocks both submit and opening the digital issues dialog.
     */
    String productFormsFactorsIds = "";
    /**
     * Display labels joined by " | ", shown in tvProductFormFactors and stored alongside the ids.
     */
    String productFormsFactorsValues = "";

    String digitalIssuesIds = "";
    String digitalIssuesValues = "";

    /**
     * Id strings as restored at startup, kept unchanged so onBackPressed can detect edits to
     * either selection.
     */
    String tempProductFormsFactorsIds = "";
    String tempDigitalIssuesIds = "";

    private MultiSelectProductFormFactorsAlertAdapter multiSelectProductFormFactorsAlertAdapter;
    private MultiSelectDigitalAlertAdapter multiSelectDigitalAlertAdapter;

    private CheckBox chkTraining;
    /**
     * Restored training flag (false when nothing was stored), compared with the checkbox on back.
     */
    public boolean trainingDone;
    /**
     * Save-changes dialog created by showSaveAlert; null until that runs, so its button handlers
     * only reach it after it exists.
     */
    private CustomAlertDialog progressDialog =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the drawer base's frameContainer instead of replacing the whole
        // content view, so the navigation drawer remains.
        getLayoutInflater().inflate(R.layout.activity_complete_observation, frameContainer);
        MyApplication.pushActivity(this);

        // Views must be bound before setupNavigation fills them and before listeners are attached,
        // or those calls hit null fields.
        initViews();
        setupNavigation();
        setClickListeners();

    }

    private void initViews() {
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        etObservation = findViewById(R.id.et_observation);
        tilObservation = findViewById(R.id.til_observation);
        spnActionPerformed = findViewById(R.id.spn_action_performed);
        btnSaveAndContinue = findViewById(R.id.btn_submit);
        llSLANotMet = findViewById(R.id.ll_Sla_not_met);
        llProductFormFactors=findViewById(R.id.ll_product_form_factors);
        llDigitalIssues=findViewById(R.id.ll_digital_issues);
        spnSLANotMet = findViewById(R.id.spn_sla_not_met);
        chkTraining = findViewById(R.id.chk_training);
        tvProductFormFactors=findViewById(R.id.tv_product_form_factors);
        tvDigitalIssues=findViewById(R.id.tv_digital_issues);
    }

    /**
     * Restores the screen from dataObject in dependency order: factors first, then digital issues
     * (whose lookup needs the factor ids), then the spinner adapter, and only then the sub-status
     * selection that indexes into it.
     */
    private void setupNavigation() {
       tvHeader.setText(getResources().getString(R.string.complete_observation));
        Intent intent = this.getIntent();
        workflowSelectedId = intent.getIntExtra("workflow_selected_id", 0);

        productFormFactorsList=LookupDataHelper.getProductFormFactors(this);

        // Each stored piece must parse as an integer, since Integer.parseInt throws on anything
        // else. Example: stored "7|3" with the list holding 3 then 7 marks both and builds "3|7|"
        // and "A | B | "; the result follows list order, not stored order.
        if(MyApplication.dataObject.containsKey("ProductFormFactorsIds")){
            String tempProductFormFactorsIds = (String) MyApplication.dataObject.get("ProductFormFactorsIds");
            String[] productFormFactorsIds = tempProductFormFactorsIds.split(Pattern.quote("|"));

            for (int i=0;i<productFormFactorsList.size();i++) {
                for (int j=0; j< productFormFactorsIds.length;j++){
                    if(Integer.parseInt(productFormFactorsIds[j])==productFormFactorsList.get(i).getTypeId()) {
                        productFormsFactorsIds = productFormsFactorsIds + productFormFactorsList.get(i).getTypeId()+ "|";
                        productFormFactorsList.get(i).setIsSelected(true);
                        productFormsFactorsValues=productFormsFactorsValues+ productFormFactorsList.get(i).getTypeName()+ " | ";
                    }
                }

            }

            // Strips the trailing separators: 3 characters for " | " and 1 for "|", giving "A | B"
            // and "3|7". Skipped when nothing matched, so substring never runs on an empty string.
            if(!productFormsFactorsValues.isEmpty()) {
            productFormsFactorsValues = productFormsFactorsValues.substring(0, productFormsFactorsValues.length() - 3);
            productFormsFactorsIds = productFormsFactorsIds.substring(0, productFormsFactorsIds.length() - 1);
            }
            tvProductFormFactors.setText(productFormsFactorsValues);
            // Snapshot taken after trimming so it matches the format the OK handler produces
            // later.
            tempProductFormsFactorsIds=productFormsFactorsIds;
        }

        if(MyApplication.dataObject.containsKey("DigitalIssuesIds")){
            // Digital issues are only restored when at least one factor matched, because the issue
            // lookup is keyed by the factor ids turned into a comma list, e.g. "3|7" becomes
            // "3,7".
            if(!productFormsFactorsIds.isEmpty()) {
                digitalIssueList= LookupDataHelper.getDigitalIssues(this,productFormsFactorsIds.replaceAll("\\|", ","));

                String tempDigitalFormFactorsIds = (String) MyApplication.dataObject.get("DigitalIssuesIds");
                String[] digitalFormFactorsIds = tempDigitalFormFactorsIds.split(Pattern.quote("|"));

                for (int i=0;i<digitalIssueList.size();i++) {
                    for (int j=0; j< digitalFormFactorsIds.length;j++){
                        // Same matching and trimming as for factors, but on getId/getName of the
                        // issue items.
                        if(Integer.parseInt(digitalFormFactorsIds[j])==digitalIssueList.get(i).getId()) {
                            digitalIssuesIds = digitalIssuesIds +digitalIssueList.get(i).getId()+ "|";
                            digitalIssueList.get(i).setIsSelected(true);
                            digitalIssuesValues=digitalIssuesValues+ digitalIssueList.get(i).getName() + " | ";
                        }
                    }

                }

                if(!digitalIssuesValues.isEmpty()) {
                digitalIssuesValues = digitalIssuesValues.substring(0, digitalIssuesValues.length() - 3);
                digitalIssuesIds = digitalIssuesIds.substring(0, digitalIssuesIds.length() - 1);
                }
                tvDigitalIssues.setText(digitalIssuesValues);
                tempDigitalIssuesIds=digitalIssuesIds;
            }
        }

        spinnerModelActionPerformedList = ValueTypeDao.getByGroupType(this, 33);

        // The adapter must be in place before the SubStatusId block below, which calls
        // setSelection by index.
        spinnerCustomAdapter = new SpinnerModelAdapter(this, spinnerModelActionPerformedList);
        spnActionPerformed.setAdapter(spinnerCustomAdapter);

        spnActionPerformed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter only holds SpinnerModel items; the id is kept as a
                // string so it can be compared with the stored SubStatusId.
                SpinnerModel model = (SpinnerModel) parent.getItemAtPosition(position);
                ActionPerformedId = model.getId()+"";

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if(MyApplication.dataObject.containsKey("Observation")){
            String observation= (String) MyApplication.dataObject.get("Observation");
            etObservation.setText(observation);
            tempObservation=observation;
        }

        if(MyApplication.dataObject.containsKey("IsTrainingAndDemoDone")){
            boolean trainingDemo= (boolean) MyApplication.dataObject.get("IsTrainingAndDemoDone");
            chkTraining.setChecked(trainingDemo);
            trainingDone=trainingDemo;
        }

        // Compares each option's id as trimmed text, ignoring case; if several match, the last
        // index wins. tempSubStatus is set only on a match, so an unknown stored id leaves it
        // empty.
        if(MyApplication.dataObject.containsKey("SubStatusId")){
            String substatusId= (String) MyApplication.dataObject.get("SubStatusId");
            for(int i=0;i<spinnerModelActionPerformedList.size();i++){
                if((spinnerModelActionPerformedList.get(i).getId()+"").trim().equalsIgnoreCase(substatusId)){
                    spnActionPerformed.setSelection(i);
                    tempSubStatus=substatusId;
                }
            }

        }
    }

    /**
     * Called only after validateInputs passes, so the stored id strings are non-empty and parse
     * cleanly when this screen restores them next time.
     */
    private void saveToDataObject() {
        MyApplication.dataObject.setProperty("SubStatusId", ActionPerformedId);
        MyApplication.dataObject.setProperty("Observation", etObservation.getText().toString().trim());
        MyApplication.dataObject.setProperty("ProductFormFactorsIds", productFormsFactorsIds);
        MyApplication.dataObject.setProperty("DigitalIssuesIds", digitalIssuesIds);
        MyApplication.dataObject.setProperty("ProductFormFactorsValues", productFormsFactorsValues);
        MyApplication.dataObject.setProperty("DigitalIssuesValues", digitalIssuesValues);


        // The training flag is written only when the checkbox is visible; otherwise any earlier
        // stored value is left untouched.
        if(chkTraining.getVisibility()==View.VISIBLE)
        MyApplication.dataObject.setProperty("IsTrainingAndDemoDone", chkTraining.isChecked());
    }

    private void setClickListeners() {
        imgBack.setOnClickListener(this);
        btnSaveAndContinue.setOnClickListener(this);
        llProductFormFactors.setOnClickListener(this);
        llDigitalIssues.setOnClickListener(this);
        tvProductFormFactors.setOnClickListener(this);
        tvDigitalIssues.setOnClickListener(this);
    }

    /**
     * Checks run in order and stop at the first failure: observation text, then action id, then
     * factors, then digital issues. Only an action id of exactly "-1" is rejected here.
     */
    public final boolean validateInputs() {
        if (etObservation.getText().toString().trim().trim().equalsIgnoreCase("")) {
            tilObservation.setError(getResources().getString(R.string.enter_observation));
            tilObservation.requestFocus();
            return false;
        }
        if (ActionPerformedId.trim().equalsIgnoreCase("-1")) {
            AlertDialogs.showOkAlert(this, getResources().getString(R.string.choose_action_performed),"");
            return false;
        }

        if (productFormsFactorsIds.equalsIgnoreCase("")) {
            AlertDialogs.showOkAlert(this, "Please select Product/Form Factors","");
            return false;
        }

        if (digitalIssuesIds.equalsIgnoreCase("")) {
            AlertDialogs.showOkAlert(this, "Please select digital issues","");
            return false;
        }


        return true;
    }

    /**
     * Opens a multi-select over the current digitalIssueList. The adapter is rebuilt on every open
     * and kept in a field so the cancel handler can refresh it.
     */
    public void showDigitalIssuesDialog(Activity context) {
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.multi_select_alert_layout);
        ListView listView = dialog.findViewById(R.id.list_multi_select);
        multiSelectDigitalAlertAdapter = new MultiSelectDigitalAlertAdapter(context, digitalIssueList);
        listView.setAdapter(multiSelectDigitalAlertAdapter);

        TextView okButton = dialog.findViewById(R.id.tv_ok);
        TextView cancelButton = dialog.findViewById(R.id.tv_cancel);
        TextView closeButton = dialog.findViewById(R.id.tv_close);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("Digital Issues");

        // Close only dismisses; the id and label strings are not rebuilt, so they keep their
        // previous values.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // OK rebuilds both strings from scratch out of the isSelected flags, using the
                // same separator trimming as the restore path; with nothing selected both end up
                // empty and the label is cleared.
                digitalIssuesIds="";
                digitalIssuesValues="";

                for (int i=0;i<digitalIssueList.size();i++){
                    if(digitalIssueList.get(i).getIsSelected()){
                        digitalIssuesValues=digitalIssuesValues+ digitalIssueList.get(i).getName()+ " | ";
                        digitalIssuesIds = digitalIssuesIds + digitalIssueList.get(i).getId()+ "|";
                    }
                }

                if(!digitalIssuesValues.equalsIgnoreCase("")){
                    digitalIssuesValues=digitalIssuesValues.substring(0,digitalIssuesValues.length()-3);
                    tvDigitalIssues.setText(digitalIssuesValues);
                    digitalIssuesIds=digitalIssuesIds.substring(0,digitalIssuesIds.length()-1);
                }else { tvDigitalIssues.setText(digitalIssuesValues);}
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel unselects every issue, clears both strings and refreshes the list but
                // leaves the dialog open.
                for (int i=0;i<digitalIssueList.size();i++){
                    digitalIssueList.get(i).setIsSelected(false);
                }
                tvDigitalIssues.setText(""); //clearing textview text.
                digitalIssuesIds="";
                digitalIssuesValues="";

                getMultiSelectDigitalAlertAdapter(CompleteObservationActivity.this).notifyDataSetChanged();
            }
        });
        dialog.show();
    }


    /**
     * Same dialog pattern as for digital issues, but confirming a factor selection also resets the
     * dependent digital issue data.
     */
    public void showProductFormFactorsDialog(Activity context) {

        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.multi_select_alert_layout);
        ListView listView = dialog.findViewById(R.id.list_multi_select);
        multiSelectProductFormFactorsAlertAdapter = new MultiSelectProductFormFactorsAlertAdapter(context, productFormFactorsList);
        listView.setAdapter(multiSelectProductFormFactorsAlertAdapter);

        TextView okButton = dialog.findViewById(R.id.tv_ok);
        TextView cancelButton = dialog.findViewById(R.id.tv_cancel);
        TextView closeButton = dialog.findViewById(R.id.tv_close);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText("Product/Form Factors");

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Example: items A(3) and C(9) selected give "A | C" for display and "3|9" for
                // storage once the separators are trimmed.
                productFormsFactorsValues="";
                productFormsFactorsIds="";

                for (int i=0;i<productFormFactorsList.size();i++){
                    if(productFormFactorsList.get(i).getIsSelected()){
                        productFormsFactorsValues=productFormsFactorsValues+ productFormFactorsList.get(i).getTypeName()+ " | ";
                        productFormsFactorsIds = productFormsFactorsIds + productFormFactorsList.get(i).getTypeId()+ "|";
                    }
                }
                if(!productFormsFactorsValues.equalsIgnoreCase("")){
                    productFormsFactorsValues=productFormsFactorsValues.substring(0,productFormsFactorsValues.length()-3);
                        tvProductFormFactors.setText(productFormsFactorsValues);
                    productFormsFactorsIds=productFormsFactorsIds.substring(0,productFormsFactorsIds.length()-1);
                }else {  tvProductFormFactors.setText(productFormsFactorsValues);}

                //reload digital issues for the selected product form factors
                String ids=productFormsFactorsIds.replaceAll("\\|", ",");
                // The issue list is fetched again for the new ids and the issue selection is
                // emptied after every OK, even when the factors did not change, so issues must be
                // picked again.
                digitalIssueList= LookupDataHelper.getDigitalIssues(CompleteObservationActivity.this,ids);
                digitalIssuesIds="";
                digitalIssuesValues="";

                tvDigitalIssues.setText(""); //clearing textview text.

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears every factor flag, both factor strings and the issue list in
                // place, so the digital issues dialog cannot open until factors are chosen again.
                for (int i=0;i<productFormFactorsList.size();i++){
                    productFormFactorsList.get(i).setIsSelected(false);
                }

                tvProductFormFactors.setText(""); //clearing textview text

                tvDigitalIssues.setText(""); //clearing textview text.

                //clear Digital Issues data because we need to load it again with new selected ids
                digitalIssueList.clear();

                productFormsFactorsValues="";
                productFormsFactorsIds="";

                getMultiSelectProductFormFactorsAlertAdapter(CompleteObservationActivity.this).notifyDataSetChanged();
            }
        });
        dialog.show();
    }


    /**
     * Builds the confirm dialog from save_alert_layout. Back dismisses it and finishes this
     * activity, dropping unsaved input; Cancel only dismisses it and keeps the user here.
     */
    public void showSaveAlert(final Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alert_view = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = alert_view.findViewById(R.id.btn_back);
        Button btnCancel = alert_view.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(CompleteObservationActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(CompleteObservationActivity.this).dismiss();
            }
        });

        // Assigned before show so the button handlers, which read it through getProgressDialog,
        // find a non-null dialog.
        progressDialog = new CustomAlertDialog(activity, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(alert_view);
        progressDialog.show();
    }
    @Override
    public void onBackPressed() {
       // A spinner change counts only when a sub-status was restored; with no stored value, a new
       // action choice alone does not trigger the prompt. Any other difference from the snapshots
       // shows the alert.
       if(!tempSubStatus.isEmpty() && !tempSubStatus.equalsIgnoreCase(ActionPerformedId)){
           showSaveAlert(this);
       }else if(!tempObservation.equalsIgnoreCase(etObservation.getText().toString().trim())){
           showSaveAlert(this);
       }else if(!tempProductFormsFactorsIds.equalsIgnoreCase(productFormsFactorsIds)){
           showSaveAlert(this);
       }else if(!tempDigitalIssuesIds.equalsIgnoreCase(digitalIssuesIds)){
           showSaveAlert(this);
       }else if(!(trainingDone==chkTraining.isChecked())){
           showSaveAlert(this);
       }else {
           // Reached only when nothing differs from the restored values; the screen closes without
           // prompting.
           super.onBackPressed();
           AppUtils.finishWithSlideAnimation(this);
       }
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        // Container and label of each selector share a case, so tapping either opens the same
        // dialog.
        switch (v.getId()) {

            case R.id.ll_product_form_factors:
            case R.id.tv_product_form_factors:
                showProductFormFactorsDialog(this);

                break;

            case R.id.ll_digital_issues:
            case R.id.tv_digital_issues:
                // Issues depend on factors, so the dialog is refused until a factor id string
                // exists.
                if(!productFormsFactorsIds.isEmpty())
                showDigitalIssuesDialog(this);
                else
                    AlertDialogs.showOkAlert(this,"Please select first Product/Form Factors","");
                break;
            case R.id.img_back:
                onBackPressed();
                break;

            // On a valid submit, marks the caseList button whose id equals workflowSelectedId as
            // selected, saves the inputs, then finishes any still-open related screens that are
            // tracked by static references before closing itself.
            case R.id.btn_submit:
                if (validateInputs()) {
                    for(int i=0;i<MyApplication.caseList.getButtonList().size();i++){
                        if(MyApplication.caseList.getButtonList().get(i).getId()==workflowSelectedId){
                            MyApplication.caseList.getButtonList().get(i).setSelected(true);
                        }
                    }
                    saveToDataObject();

                    if (CompleteServiceActivity.completeServiceActivity!=null)
                        CompleteServiceActivity.completeServiceActivity.finish();

                    if (PreviewAMRReportActivity.previewAMRReportActivity!=null)
                        PreviewAMRReportActivity.previewAMRReportActivity.finish();

                    if (PMCPicsActivity.pmcPicsActivity!=null)
                        PMCPicsActivity.pmcPicsActivity.finish();

                    AppUtils.finishWithSlideAnimation(this);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static helpers that reach into a given instance's private fields; the adapter getters return
     * null until the matching dialog has been opened once.
     */
    public static void setActionPerformedId(CompleteObservationActivity mActivity,String actionPerformedId) {
        mActivity.ActionPerformedId = actionPerformedId;
    }

    public static TextView getTvProductFormFactors(CompleteObservationActivity mActivity) {
        return mActivity.tvProductFormFactors;
    }

    public static TextView getTvDigitalIssues(CompleteObservationActivity mActivity) {
        return mActivity.tvDigitalIssues;
    }

    public static MultiSelectProductFormFactorsAlertAdapter getMultiSelectProductFormFactorsAlertAdapter(CompleteObservationActivity mActivity) {
        return mActivity.multiSelectProductFormFactorsAlertAdapter;
    }

    public static MultiSelectDigitalAlertAdapter getMultiSelectDigitalAlertAdapter(CompleteObservationActivity mActivity) {
        return mActivity.multiSelectDigitalAlertAdapter;
    }

    /**
     * Returns null before showSaveAlert has run on that instance.
     */
    public static CustomAlertDialog getProgressDialog(CompleteObservationActivity mActivity) {
        return mActivity.progressDialog;
    }
}
