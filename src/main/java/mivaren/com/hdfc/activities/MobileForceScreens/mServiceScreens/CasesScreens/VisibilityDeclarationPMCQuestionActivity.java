/*
 * Shows a checklist of yes/no questions with remarks and saves them under the
 * "visibility_declaration_questions" key of MyApplication.dataObject before opening
 * CaseSubmitActivity. On create, setupNavigation loads the working list either from that key or
 * from AppUtils.getPaymentOptions(), and keeps a separate deep copy made by a Gson round trip.
 * That copy stands for the last saved state: saveVisibilityData refreshes it, and onBackPressed
 * compares it with the working list to decide whether to ask before leaving. The save alert can
 * put the copy back into dataObject, which undoes answers changed since the last save.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.VisibilityDeclarationAdapter;
import app.core.ChecklistModels;
import app.core.CustomAlertDialog;

/**
 * Visibility Declaration
 */
public class VisibilityDeclarationPMCQuestionActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private ListView listView;
    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnSaveAndNext;
    /**
     * Working list bound to the adapter. When loaded from dataObject it is the object returned by
     * dataObject.get, not a copy, so answers set on it show through dataObject even before a save.
     */
    private List<ChecklistModels.ChecklistQuestion> visibilityDeclarationList = new ArrayList<>();
    /**
     * Deep copy of the last loaded or saved state. onBackPressed compares it with the working
     * list, and the save alert restores it.
     */
    private List<ChecklistModels.ChecklistQuestion> copyVisibilityDeclarationList = new ArrayList<>();
    private VisibilityDeclarationAdapter visibilityDeclarationPMCQuestionAdapter;

    /**
     * Dialog built by showSaveAlert. It stays null until that method runs, and the dialog's own
     * buttons dismiss it through getProgressDialog.
     */
    private CustomAlertDialog progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the checklist layout into the drawer's frameContainer, so the view lookups in
        // initViews must come after this line.
        getLayoutInflater().inflate(R.layout.activity_check_list, frameContainer);

        MyApplication.pushActivity(this);
        initViews();
        bindClickListeners();
        setupNavigation();
    }

    private void initViews() {
        listView = findViewById(R.id.check_listview);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnSaveAndNext = findViewById(R.id.btn_save_and_next);
        // This listener does nothing. bindClickListeners runs right after initViews and replaces
        // the listeners on both buttons with the activity itself.
        btnSaveAndNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets the header and shows the questions in the list
     */
    private void setupNavigation() {
        tvHeader.setText("Visibility Declaration");
        //Deep copy the saved questions from the data object, else use the predefined list
        if (MyApplication.dataObject.containsKey("visibility_declaration_questions")) {
            // Serialising and parsing back with Gson yields new ChecklistQuestion objects, so
            // later edits to the working list do not reach the copy.
            String json = new Gson().toJson(MyApplication.dataObject.get("visibility_declaration_questions"));
            Type copyChecklistType = new TypeToken<List<ChecklistModels.ChecklistQuestion>>() {
            }.getType();
            copyVisibilityDeclarationList = new Gson().fromJson(json, copyChecklistType);
            // Unchecked cast of the stored object. The working list shares that object, while the
            // copy above is separate.
            visibilityDeclarationList = (List<ChecklistModels.ChecklistQuestion>) MyApplication.dataObject.get("visibility_declaration_questions");
        } else {
            // With nothing saved yet, both lists start from AppUtils.getPaymentOptions(): the copy
            // from this call and the working list from a second call.
            String json = new Gson().toJson(AppUtils.getPaymentOptions());
            Type copyChecklistType = new TypeToken<List<ChecklistModels.ChecklistQuestion>>() {
            }.getType();
            copyVisibilityDeclarationList = new Gson().fromJson(json, copyChecklistType);
            visibilityDeclarationList = AppUtils.getPaymentOptions();
        }
        visibilityDeclarationPMCQuestionAdapter = new VisibilityDeclarationAdapter(this, visibilityDeclarationList);
        listView.setAdapter(visibilityDeclarationPMCQuestionAdapter);
    }

    /**
     * Saves the answers and opens the case submit screen, or goes back
     */
    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        int i = view.getId();
        // Saving proceeds only when every question has yes or no. If one does not, validateAnswers
        // has already shown the error and nothing else happens.
        if (i == R.id.btn_save_and_next) {
            if (validateAnswers()) {
                saveVisibilityData();

                // Marks as selected each case button whose id equals the "workflow_selected_id"
                // extra. The extra defaults to 0 when absent.
                for (int j = 0; j < MyApplication.caseList.getButtonList().size(); j++) {
                    if (MyApplication.caseList.getButtonList().get(j).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                        MyApplication.caseList.getButtonList().get(j).setSelected(true);
                    }
                }
                Intent i1 = new Intent(this, CaseSubmitActivity.class);
                // If CaseSubmitActivity is already in the task, CLEAR_TOP closes the activities
                // above it, this one included, and brings it forward.
                i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i1);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        } else if (i == R.id.img_back) {
            onBackPressed();
        }
    }

    /**
     * validating whether every question has an answer
     *
     * @return true - If every check list item is answered else false
     */
    private boolean validateAnswers() {
        boolean atLeastOneSelected = false;
        for (int i = 0; i < visibilityDeclarationList.size(); i++) {
            // Stops at the first question with neither yes nor no set and shows one error alert.
            // An empty list passes as valid.
            if (!visibilityDeclarationList.get(i).isYes() && !visibilityDeclarationList.get(i).isNo()) {
                AlertDialogs.showErrorAlert(this, getResources().getString(R.string.select_checklist_questions));
                return atLeastOneSelected;
            }
        }
        return true;
    }

    /**
     * Bind Click listener with each and every button
     */
    private void bindClickListeners() {
        btnSaveAndNext.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * To save the questions in the shared data object
     * Here we are deep cloning the object & save into another copyList ,So that
     * if the data object is changed , the copyDataObject doesn't get changed
     */
    private void saveVisibilityData() {
        // Stores the working list itself under the key, then rebuilds the copy from it, so a back
        // press right after saving finds no difference.
        MyApplication.dataObject.setProperty("visibility_declaration_questions", visibilityDeclarationList);
        String json = new Gson().toJson(visibilityDeclarationList);
        Type copyChecklistType = new TypeToken<List<ChecklistModels.ChecklistQuestion>>() {
        }.getType();
        copyVisibilityDeclarationList = new Gson().fromJson(json, copyChecklistType);
    }

    /**
     * Check whether both data is same or different
     * Compare complete checklist data , if all values are same then it will return isEqual true
     */
    public boolean areListsEqual(List<ChecklistModels.ChecklistQuestion> copyVisibilityDeclarationList, List<ChecklistModels.ChecklistQuestion> visibilityDeclarationList) {
        // Two empty lists count as equal. If only one is empty, the size check below returns
        // false.
        if (copyVisibilityDeclarationList.size() <= 0 && visibilityDeclarationList.size() <= 0)
            return true;

        boolean isEqual = true;
        if (copyVisibilityDeclarationList.size() == visibilityDeclarationList.size()) {
            for (int i = 0; i < visibilityDeclarationList.size(); i++) {
                // Items are compared by position on the yes flag, the no flag and the remarks,
                // ignoring case. So remarks "Done" and "done" match, but the same items in a
                // different order differ. The first mismatch ends the loop with false.
                if (copyVisibilityDeclarationList.get(i).isNo() == visibilityDeclarationList.get(i).isNo() &&
                        copyVisibilityDeclarationList.get(i).isYes() == visibilityDeclarationList.get(i).isYes() &&
                        copyVisibilityDeclarationList.get(i).getRemarks().equalsIgnoreCase(visibilityDeclarationList.get(i).getRemarks())) {
                    isEqual = true;
                } else {
                    isEqual = false;
                    break;
                }
            }
            return isEqual;
        } else {
            return false;
        }
    }

    /**
     * These static accessors let the anonymous dialog listeners read the dialog and the saved copy
     * of a given instance.
     */
    public static CustomAlertDialog getProgressDialog(VisibilityDeclarationPMCQuestionActivity visibilityDeclarationPMCQuestionActivity) {
        return visibilityDeclarationPMCQuestionActivity.progressDialog;
    }

    public static List getCopyVisibilityDeclarationList(VisibilityDeclarationPMCQuestionActivity visibilityDeclarationPMCQuestionActivity) {
        return visibilityDeclarationPMCQuestionActivity.copyVisibilityDeclarationList;
    }

    /**
     * To Show the alert if clicked back press without update the save action
     */
    public void showSaveAlert(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.save_alert_layout, null);

        // The button with id btn_back discards changes: its handler puts the saved copy back into
        // dataObject and finishes the activity that was passed in.
        Button btnSave = dialogView.findViewById(R.id.btn_back);
        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                //Load the old data  from deepCloned copy of data
                MyApplication.dataObject.put("visibility_declaration_questions", getCopyVisibilityDeclarationList(VisibilityDeclarationPMCQuestionActivity.this));
                // progressDialog is assigned below before show(), so it is set by the time either
                // button can be tapped.
                getProgressDialog(VisibilityDeclarationPMCQuestionActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                getProgressDialog(VisibilityDeclarationPMCQuestionActivity.this).dismiss();
            }
        });

        // Each call builds a new dialog and overwrites the field. Both button handlers read the
        // field at click time and dismiss whichever dialog it holds.
        progressDialog = new CustomAlertDialog(activity, -1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(dialogView);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        // The comparison runs only when both lists hold items; otherwise the screen closes with no
        // prompt. Example: the saved copy has yes=true for a question and the working list now has
        // no=true, so the lists differ and the alert is shown.
        if (copyVisibilityDeclarationList.size() > 0 && visibilityDeclarationList.size() > 0) {
            //If the list differs from its saved copy, ask before leaving
            if (!areListsEqual(copyVisibilityDeclarationList, visibilityDeclarationList)) {
                showSaveAlert(this);
            } else {
                AppUtils.finishWithSlideAnimation(this);
            }
        } else {
            AppUtils.finishWithSlideAnimation(this);
        }
    }
}
