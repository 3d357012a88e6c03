/*
 * Shows a checklist of peripheral questions that the user answers yes or no, stores the answers in
 * the shared MyApplication.dataObject under "peripheral_questions", and then opens the
 * other-checks screen. setupNavigation loads a live list, either the previously stored answers or
 * fresh options, and hands it to the adapter. It also keeps a separate deep copy made by a Gson
 * round-trip, which acts as a snapshot for spotting unsaved changes. Save-and-next validates the
 * answers, stores them and refreshes the snapshot. Back compares the live list with the snapshot
 * and, if they differ, offers to discard the edits by restoring the snapshot.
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
import app.core.ChecklistModels;
import app.core.CustomAlertDialog;
import app.core.AppUtils;
import app.core.ChecklistAdapter;

public class PeripheralPMCQuestionActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ListView listView;

    private Button btnSaveAndNext;
    private ChecklistAdapter peripheralsPMCQuestionAdapter;
    /**
     * The live list handed to the adapter; when loaded from dataObject it is the stored list
     * object itself, so changes to its items are visible there even before saving.
     */
    private List<ChecklistModels.HardwareIssueItem> peripheralsList = new ArrayList<>();
    /**
     * An independent deep copy taken at load and after each save; it is compared on back press and
     * written back when the user chooses to leave without saving.
     */
    private List<ChecklistModels.HardwareIssueItem> copyPeripheralsList = new ArrayList<>();
    /**
     * Created by showSaveAlert; its button handlers read it through getProgressDialog at click
     * time, after it has been assigned.
     */
    private CustomAlertDialog progressDialog = null;

    public static PeripheralPMCQuestionActivity peripheralPMCQuestionActivity;
    private ImageView imgBack;
    private TextView tvHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_check_list, frameContainer);

        MyApplication.pushActivity(this);
        // The static field holds the most recently created instance until it is destroyed.
        peripheralPMCQuestionActivity = this;
        initViews();
        // setClickListeners runs after initViews, so it replaces the anonymous listeners set there
        // and routes both clicks to onClick.
        setClickListeners();
        setupNavigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points at this instance, so destroying an
        // older screen does not wipe a newer one.
        if (peripheralPMCQuestionActivity == this) {
            peripheralPMCQuestionActivity = null;
        }
    }

    private void initViews() {
        listView = findViewById(R.id.check_listview);

        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);

        btnSaveAndNext = findViewById(R.id.btn_save_and_next);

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

    private void setupNavigation() {
        tvHeader.setText("Peripherals");

        if (MyApplication.dataObject.containsKey("peripheral_questions")) {
            // Fetch from dataObject
            String yesListItemsInJSON = new Gson().toJson(MyApplication.dataObject.get("peripheral_questions"));
            // Serialising to JSON and parsing back with the list's generic type yields new item
            // objects, so the copy does not change when the live list does.
            Type listOfObjectsType = new TypeToken<List<ChecklistModels.HardwareIssueItem>>() {
            }.getType();
            copyPeripheralsList = new Gson().fromJson(yesListItemsInJSON, listOfObjectsType);

            peripheralsList = (List<ChecklistModels.HardwareIssueItem>) MyApplication.dataObject.get("peripheral_questions");
        } else {
            // Get fresh data
            String yesListItemsInJSON = new Gson().toJson(AppUtils.getCableIssueOptions());
            // The options are fetched twice: one result becomes the snapshot through the JSON
            // round-trip, and the other becomes the live list.
            Type listOfObjectsType = new TypeToken<List<ChecklistModels.HardwareIssueItem>>() {
            }.getType();
            copyPeripheralsList = new Gson().fromJson(yesListItemsInJSON, listOfObjectsType);

            peripheralsList = AppUtils.getCableIssueOptions();
        }
        peripheralsPMCQuestionAdapter = new ChecklistAdapter(this, peripheralsList);
        listView.setAdapter(peripheralsPMCQuestionAdapter);
    }

    public static List<ChecklistModels.HardwareIssueItem> getCopyPeripheralsList(PeripheralPMCQuestionActivity activity) {
        return activity.copyPeripheralsList;
    }

    public static CustomAlertDialog getProgressDialog(PeripheralPMCQuestionActivity activity) {
        return activity.progressDialog;
    }

    /**
     * Returns true when every item has yes or no set, including for an empty list; at the first
     * item with neither, it shows the error alert and returns false without checking the rest.
     */
    private boolean areAllQuestionsAnswered() {
        for (int i = 0; i < peripheralsList.size(); i++) {
            if (peripheralsList.get(i).isYes() || peripheralsList.get(i).isNo()) {

            } else {
                AlertDialogs.showErrorAlert(this, getResources().getString(R.string.select_checklist_questions));
                return false;
            }
        }
        return true;
    }

    private void setClickListeners() {
        btnSaveAndNext.setOnClickListener(this);

        imgBack.setOnClickListener(this);
    }

    private void saveAnswers() {
        // Stores the live list object itself rather than a copy.
        MyApplication.dataObject.setProperty("peripheral_questions", peripheralsList);

        // Keep the copy in sync with the saved answers so a later back press compares against them
        String yesListItemsInJSON = new Gson().toJson(peripheralsList);
        Type listOfObjectsType = new TypeToken<List<ChecklistModels.HardwareIssueItem>>() {
        }.getType();
        copyPeripheralsList = new Gson().fromJson(yesListItemsInJSON, listOfObjectsType);

    }

    /**
     * Items are matched by position: the lists count as equal when both are empty, or when they
     * have the same size and every pair agrees on isYes, isNo and the question text ignoring case.
     * Example: two three-item lists that differ only in item 1 being yes in one and unanswered in
     * the other return false at i = 1.
     */
    public boolean areListsEqual(List<ChecklistModels.HardwareIssueItem> list, List<ChecklistModels.HardwareIssueItem> copyList) {
        if (list.size() <= 0 && copyList.size() <= 0) {
            return true;
        } else if (list.size() == copyList.size()) {

            for (int i = 0; i < copyList.size(); i++) {
                if (list.get(i).isNo() == copyList.get(i).isNo()
                        && list.get(i).isYes() == copyList.get(i).isYes()
                        && list.get(i).getQuestion().equalsIgnoreCase(copyList.get(i).getQuestion())) {

                } else {
                    return false;
                }
            }

            return true;

        } else {

            return false;
        }
    }

    /**
     * Builds the unsaved-changes dialog from save_alert_layout; Back discards the edits and
     * finishes, while Cancel only closes the dialog and leaves the screen open.
     */
    public void showSaveAlert(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnback, btnCancel;

        btnback = layout.findViewById(R.id.btn_back);
        btnCancel = layout.findViewById(R.id.btn_cancel);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                // Puts the snapshot back under the key, so the stored answers revert to those
                // present at load or at the last save.
                MyApplication.dataObject.put("peripheral_questions", getCopyPeripheralsList(PeripheralPMCQuestionActivity.this));
                getProgressDialog(PeripheralPMCQuestionActivity.this).dismiss();

                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);
                getProgressDialog(PeripheralPMCQuestionActivity.this).dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(activity, -1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(layout);

        progressDialog.show();
    }

    @Override
    public void onBackPressed() {

        // If either list is empty there is nothing to compare, so the screen finishes without
        // prompting.
        if (copyPeripheralsList.size() > 0 && peripheralsList.size() > 0) {
            if (areListsEqual(copyPeripheralsList, peripheralsList)) {
                AppUtils.finishWithSlideAnimation(this);
            } else {
                showSaveAlert(this);
            }
        } else {
            AppUtils.finishWithSlideAnimation(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Temporarily disabling the tapped view keeps repeated taps from triggering the action
        // twice.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.btn_save_and_next: {
                if (areAllQuestionsAnswered()) {
                    // saveAnswers runs before navigation, so the snapshot matches the stored
                    // answers, and coming back later without edits finishes with no prompt.
                    saveAnswers();

                    Intent nextScreen = new Intent(this, OtherChecksPMCQuestionActivity.class);
                    // Forwards the workflow id to the next screen, defaulting to 0 when this
                    // screen was started without it.
                    nextScreen.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id", 0));
                    startActivity(nextScreen);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            }

            case R.id.img_back: {
                onBackPressed();
                break;
            }
        }
    }
}
