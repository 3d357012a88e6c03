/*
 * Shows a checklist of terminal questions, each answered yes or no with a remark, and keeps the
 * answers in MyApplication.dataObject under "terminal_related_questions". setupNavigation loads
 * the stored answers, or a fresh set from AppUtils.getTerminalCheckItems, and keeps a Gson deep
 * copy as the baseline. Save and next requires every question to be answered, stores the list,
 * resets the baseline and opens PeripheralPMCQuestionActivity. Going back compares the answers
 * with the baseline and asks before dropping changes.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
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
import app.core.ChecklistAdapter;
import app.core.ChecklistModels;
import app.core.CustomAlertDialog;

public class TerminalRelatedPMCQuestionActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private ListView listView;
    private ImageView imgBack;
    private ChecklistAdapter adapter;
    private TextView tvHeader;
    private Button btnSaveAndNext;
    private List<ChecklistModels.ChecklistAnswer> terminalRelatedList = new ArrayList<>();
    private List<ChecklistModels.ChecklistAnswer> copyTerminalRelatedList = new ArrayList<>();
    private CustomAlertDialog progressDialog = null;

    /**
     * Points at the current instance. onDestroy clears it only if it still refers to this
     * instance.
     */
    public static TerminalRelatedPMCQuestionActivity terminalRelatedPMCQuestionActivity;

    private void initViews() {

        listView = findViewById(R.id.check_listview);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnSaveAndNext = findViewById(R.id.btn_save_and_next);

        // setListeners, which onCreate calls right after initViews, replaces both of these
        // listeners with the activity itself, so the clicks end up in onClick.
        btnSaveAndNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    private void setupNavigation() {
        tvHeader.setText("Terminal Related");

        if (MyApplication.dataObject.containsKey("terminal_related_questions")) {

            String json = new Gson().toJson(MyApplication.dataObject.get("terminal_related_questions"));
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {}.getType();
            List<ChecklistModels.ChecklistAnswer> terminalList = new Gson().fromJson(json, type);

            copyTerminalRelatedList = terminalList;

            // In this branch the adapter edits the stored list object itself, so answers go into
            // dataObject even before a save.
            terminalRelatedList = (List<ChecklistModels.ChecklistAnswer>)MyApplication.dataObject.get("terminal_related_questions");

        } else {
            String json = new Gson().toJson(AppUtils.getTerminalCheckItems());
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {}.getType();
            List<ChecklistModels.ChecklistAnswer> terminalList = new Gson().fromJson(json, type);

            copyTerminalRelatedList = terminalList;


            // The baseline was built from an earlier call to getTerminalCheckItems, and the
            // adapter list comes from this second call.
            terminalRelatedList = AppUtils.getTerminalCheckItems();

        }

        adapter = new ChecklistAdapter(this,terminalRelatedList);
        listView.setAdapter(adapter);

    }


    private boolean validateAnswers() {

        // Stops at the first question with neither yes nor no, shows one error and returns false.
        // An empty list passes.
        for (int i = 0; i < terminalRelatedList.size(); i++) {

            if (!terminalRelatedList.get(i).isNo() && !terminalRelatedList.get(i).isYes()) {

                AlertDialogs.showErrorAlert(TerminalRelatedPMCQuestionActivity.this, getResources().getString(R.string.select_checklist_questions));
                return false;
            }

        }
        return true;

    }

    private void setListeners() {


        btnSaveAndNext.setOnClickListener(this);
        imgBack.setOnClickListener(this);

    }

    private void saveQuestions() {

        // The live list is stored first. The baseline is then rebuilt from it, so going back right
        // after a save finds no changes.
        MyApplication.dataObject.setProperty("terminal_related_questions", terminalRelatedList);

        String json = new Gson().toJson(terminalRelatedList);
        Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {}.getType();
        List<ChecklistModels.ChecklistAnswer> terminalList = new Gson().fromJson(json, type);

        copyTerminalRelatedList = terminalList;

    }

    // Two empty lists count as equal; otherwise sizes and every answer must match.
    public boolean isSameAnswers(List<ChecklistModels.ChecklistAnswer> list1, List<ChecklistModels.ChecklistAnswer> list2){

        if (list1.size() > 0 || list2.size() > 0) {
            if (list1.size() == list2.size()) {
                for (int i = 0; i < list2.size(); i++) {
                    // Remarks are compared without regard to case, so "OK" and "ok" count as the
                    // same answer.
                    if (list1.get(i).isYes()!=list2.get(i).isYes() || list1.get(i).isNo()!=list2.get(i).isNo() ||!list1.get(i).getRemarks().equalsIgnoreCase(list2.get(i).getRemarks())) {
                        return false;
                    }
                }
            }else {
                return false;
            }
        }

        return true;
    }

    public void showSaveAlert(final Activity context) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View alertView = inflater.inflate(R.layout.save_alert_layout,null);

        Button btnBack = alertView.findViewById(R.id.btn_back);
        Button btnCancel = alertView.findViewById(R.id.btn_cancel);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);

                // Puts the baseline back under the key, which drops the edits since the last save
                // because the adapter may have changed the stored list in place.
                MyApplication.dataObject.put("terminal_related_questions",TerminalRelatedPMCQuestionActivity.getCopyTerminalRelatedList(TerminalRelatedPMCQuestionActivity.this));
                TerminalRelatedPMCQuestionActivity.getProgressDialog(TerminalRelatedPMCQuestionActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(context);

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableClickTemporarily(view);
                TerminalRelatedPMCQuestionActivity.getProgressDialog(TerminalRelatedPMCQuestionActivity.this).dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(context,-1);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(alertView);
        progressDialog.show();


    }

    /**
     * The anonymous listeners in showSaveAlert read the baseline and the dialog through these
     * static accessors.
     */
    public static List getCopyTerminalRelatedList(TerminalRelatedPMCQuestionActivity activity) {
        return activity.copyTerminalRelatedList;
    }

    public static CustomAlertDialog getProgressDialog(TerminalRelatedPMCQuestionActivity activity) {
        return activity.progressDialog;
    }

    @Override
    public void onBackPressed() {

        // If either list is empty, the screen closes without comparing or asking.
        if (copyTerminalRelatedList.size() > 0 && terminalRelatedList.size() > 0) {
            if (!isSameAnswers(copyTerminalRelatedList,terminalRelatedList)) {

                showSaveAlert(this);

            } else {
                AppUtils.finishWithSlideAnimation(this);
            }
        } else {
            AppUtils.finishWithSlideAnimation(this);
        }

    }

    @Override
    public void onClick(View view) {

        AppUtils.disableClickTemporarily(view);

        switch (view.getId()) {

            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.btn_save_and_next:

                // A failed check leaves the user on this screen with the error shown, and nothing
                // is stored.
                if (validateAnswers()) {
                    saveQuestions();
                    Intent peripheral = new Intent(TerminalRelatedPMCQuestionActivity.this, PeripheralPMCQuestionActivity.class);
                    // The workflow id is passed on to the next checklist screen. A missing extra
                    // becomes 0.
                    peripheral.putExtra("workflow_selected_id",getIntent().getIntExtra("workflow_selected_id",0));
                    startActivity(peripheral);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checklist layout must be in frameContainer before initViews looks up its views.
        getLayoutInflater().inflate(R.layout.activity_check_list, frameContainer);
        MyApplication.pushActivity(this);
        terminalRelatedPMCQuestionActivity = this;

        initViews();
        setListeners();
        setupNavigation();

    }

    @Override
    public void onDestroy() {
        if (terminalRelatedPMCQuestionActivity == this) {
            terminalRelatedPMCQuestionActivity = null;
        }
        super.onDestroy();
    }
}
