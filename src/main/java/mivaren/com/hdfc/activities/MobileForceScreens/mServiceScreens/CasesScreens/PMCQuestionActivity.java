/*
 * Shows an expandable list of yes/no checklist questions in four groups and lets the user save or
 * discard the answers. onCreate builds twenty blank answers. setupNavigation then swaps in any
 * lists already stored in MyApplication.dataObject, takes a Gson deep-copy snapshot of each group,
 * and hands the four working lists to a QuestionListAdapter keyed by group header. The save button
 * checks that every question has yes or no, writes the lists back to dataObject and refreshes the
 * snapshots. It then either finishes or opens PMCQuestionSubmitActivity, depending on the case
 * type group id. Going back compares each working list with its snapshot and, if one differs,
 * shows a prompt whose back button restores the snapshots into dataObject before finishing.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.ChecklistModels;
import app.core.CustomAlertDialog;
import app.core.QuestionListAdapter;

/**
 * Implements View.OnClickListener so the back image and the save button share one handler,
 * onClick, which dispatches on the view id.
 */
public class PMCQuestionActivity extends NavigationDrawerActivity implements View.OnClickListener {
    ExpandableListView expListView;
    QuestionListAdapter listAdapter;
    /**
     * Maps each header string to its group's working list. setupNavigation fills it only after the
     * stored lists are swapped in, so the adapter gets the final list objects.
     */
    HashMap<String, List<ChecklistModels.ChecklistAnswer>> listDataChild;
    /**
     * Group titles in display order; indices 0 to 3 must line up with the four puts in
     * setupNavigation.
     */
    List<String> listDataHeader;
    /**
     * Working lists shown by the adapter. They start empty, get blank answers in initQuestionData,
     * and are replaced by the stored lists when dataObject already holds them.
     */
    List<ChecklistModels.ChecklistAnswer> terminalRelatedList = new ArrayList<>();
    List<ChecklistModels.ChecklistAnswer> peripheralsList = new ArrayList<>();
    List<ChecklistModels.ChecklistAnswer> otherCheckList = new ArrayList<>();
    List<ChecklistModels.ChecklistAnswer> visibilityDeclarationList = new ArrayList<>();
    /**
     * Snapshots of the last saved state, made by a Gson round trip so they hold separate objects.
     * Comparing them with the working lists through areListsEqual tells whether there are unsaved
     * answers.
     */
    List<ChecklistModels.ChecklistAnswer> copyTerminalRelatedList = new ArrayList<ChecklistModels.ChecklistAnswer>();
    List<ChecklistModels.ChecklistAnswer> copyPeripheralsList = new ArrayList<ChecklistModels.ChecklistAnswer>();
    List<ChecklistModels.ChecklistAnswer> copyOtherCheckList = new ArrayList<ChecklistModels.ChecklistAnswer>();
    List<ChecklistModels.ChecklistAnswer> copyVisibilityDeclarationList = new ArrayList<ChecklistModels.ChecklistAnswer>();
    private TextView tvHeader;
    private ImageView imgBack;
    /**
     * Save prompts, null until the matching show method runs. Each prompt's button listeners reach
     * it through the static getter at click time.
     */
    private CustomAlertDialog progressTerminalDialog = null;
    private CustomAlertDialog progressPeripheralDialog = null;
    private CustomAlertDialog progressOtherCheckDialog = null;
    private CustomAlertDialog progressVisibilityDeclarationDialog = null;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points at that instance.
     */
    public static PMCQuestionActivity pMCQuestionActivity;
    private Button btnSaveAndNext;

    /**
     * Must run before setClickListeners and setupNavigation, which use these views.
     */
    private void initViews(){
        expListView = findViewById(R.id.lvExp);
        imgBack=findViewById(R.id.img_back);
        tvHeader=findViewById(R.id.tv_header);
        btnSaveAndNext=findViewById(R.id.btn_save_and_next);
    }

    /**
     * Needs initQuestionData first, for the headers, child map and default lists, and initViews
     * first, for the header text, the button and the list view.
     */
    private void setupNavigation(){
        tvHeader.setText("Questions List");
        // Group id 74 ends at this screen (see onClick), so the button reads SAVE instead of
        // pointing to a next step.
        if(MyApplication.caseList.getCaseTypeGroupId()==74){
            btnSaveAndNext.setText("SAVE");
        }

        // A stored group wins over the defaults. The snapshot becomes a Gson deep copy of it and
        // the working list becomes the stored object itself, so both start equal and the back
        // check sees no change.
        if (MyApplication.dataObject.containsKey("terminal_related_questions")) {
            String jsonString = new Gson().toJson(MyApplication.dataObject.get("terminal_related_questions"));
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ChecklistAnswer objects rather than generic maps.
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {
            }.getType();
            copyTerminalRelatedList = new Gson().fromJson(jsonString, type);
            terminalRelatedList = (List<ChecklistModels.ChecklistAnswer>) MyApplication.dataObject.get("terminal_related_questions");
        } else {
            // With nothing stored, the snapshot copies the blank defaults. Answering any question
            // then makes the group differ, and back brings up the save prompt.
            String jsonString = new Gson().toJson(terminalRelatedList);
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {
            }.getType();
            copyTerminalRelatedList = new Gson().fromJson(jsonString, type);
        }

        // Same pattern as the terminal group, under the peripherals key.
        if (MyApplication.dataObject.containsKey("peripheral_questions")) {
            String jsonString = new Gson().toJson(MyApplication.dataObject.get("peripheral_questions"));
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {
            }.getType();
            copyPeripheralsList = new Gson().fromJson(jsonString, type);
            peripheralsList = (List<ChecklistModels.ChecklistAnswer>) MyApplication.dataObject.get("peripheral_questions");
        } else {
            String jsonString = new Gson().toJson(peripheralsList);
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {
            }.getType();
            copyPeripheralsList = new Gson().fromJson(jsonString, type);
        }
        if (MyApplication.dataObject.containsKey("other_checks_questions")) {
            String jsonString = new Gson().toJson(MyApplication.dataObject.get("other_checks_questions"));
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {
            }.getType();
            copyOtherCheckList = new Gson().fromJson(jsonString, type);
            otherCheckList = (List<ChecklistModels.ChecklistAnswer>) MyApplication.dataObject.get("other_checks_questions");
        } else {
            String jsonString = new Gson().toJson(otherCheckList);
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {
            }.getType();
            copyOtherCheckList = new Gson().fromJson(jsonString, type);
        }
        if (MyApplication.dataObject.containsKey("visibility_declaration_questions")) {
            String jsonString = new Gson().toJson(MyApplication.dataObject.get("visibility_declaration_questions"));
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {
            }.getType();
            copyVisibilityDeclarationList = new Gson().fromJson(jsonString, type);
            visibilityDeclarationList = (List<ChecklistModels.ChecklistAnswer>) MyApplication.dataObject.get("visibility_declaration_questions");
        } else {
            String jsonString = new Gson().toJson(visibilityDeclarationList);
            Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {
            }.getType();
            copyVisibilityDeclarationList = new Gson().fromJson(jsonString, type);
        }

        // Map keys are the header strings, so these four entries must use the same indices as the
        // headers added in initQuestionData. Each value is the working list object itself, not a
        // copy.
        listDataChild.put(listDataHeader.get(0), terminalRelatedList); // Header, Child data
        listDataChild.put(listDataHeader.get(1), peripheralsList);
        listDataChild.put(listDataHeader.get(2), otherCheckList);
        listDataChild.put(listDataHeader.get(3), visibilityDeclarationList);

        // The adapter receives the same list objects that areAllQuestionsAnswered,
        // saveQuestionLists and the back check read.
        listAdapter = new QuestionListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);
    }

    /**
     * Static accessors used by the prompt button listeners. Each returns null if the matching show
     * method has not yet run on that instance.
     */
    public static CustomAlertDialog getProgressOtherCheckDialog(PMCQuestionActivity activity) {
        return activity.progressOtherCheckDialog;
    }

    public static CustomAlertDialog getProgressPeripheralDialog(PMCQuestionActivity activity) {
        return activity.progressPeripheralDialog;
    }

    public static CustomAlertDialog getProgressTerminalDialog(PMCQuestionActivity activity) {
        return activity.progressTerminalDialog;
    }

    public static CustomAlertDialog getProgressVisibilityDeclarationDialog(PMCQuestionActivity activity) {
        return activity.progressVisibilityDeclarationDialog;
    }

    /**
     * Walks the groups in the order terminal, peripherals, visibility, other, which differs from
     * the display order. It stops at the first question with neither yes nor no, shows one
     * group-specific alert and returns false, while an empty group passes. For example, if every
     * terminal answer is set but the second peripheral has neither flag, only the peripherals
     * alert shows and the last two groups are not checked.
     */
    private boolean areAllQuestionsAnswered(){
        for(int i=0;i<terminalRelatedList.size();i++){
            if (!(terminalRelatedList.get(i).isYes() || terminalRelatedList.get(i).isNo())){
                AlertDialogs.showErrorAlert(PMCQuestionActivity.this, getResources().getString(R.string.select_checklist_questions));
                return false;
            }
        }

        for(int i=0;i<peripheralsList.size();i++){
            if (!(peripheralsList.get(i).isYes() || peripheralsList.get(i).isNo())){
                AlertDialogs.showErrorAlert(PMCQuestionActivity.this, "Please select all Peripherals related questions!");
                return false;
            }
        }

        for(int i=0;i<visibilityDeclarationList.size();i++){
            if (!(visibilityDeclarationList.get(i).isYes() || visibilityDeclarationList.get(i).isNo())){
                AlertDialogs.showErrorAlert(PMCQuestionActivity.this, "Please select all Visibility Declaration related questions!");
                return false;
            }
        }

        for(int i=0;i<otherCheckList.size();i++){
            if (!(otherCheckList.get(i).isYes() || otherCheckList.get(i).isNo())){
                AlertDialogs.showErrorAlert(PMCQuestionActivity.this, "Please select all Other Checks related questions!");
                return false;
            }
        }
        return true;
    }

    private void setClickListeners(){
        btnSaveAndNext.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * Stores each working list under its dataObject key, then rebuilds that group's snapshot from
     * a JSON round trip of the list. Right after a save every group compares equal, so back closes
     * the screen without a prompt.
     */
    private void saveQuestionLists() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<ChecklistModels.ChecklistAnswer>>() {
        }.getType();
        // The stored value is the working list object itself, so it stays shared with the adapter
        // after the save.
        MyApplication.dataObject.setProperty("terminal_related_questions", terminalRelatedList);
        String terminalRelatedQuestions = gson.toJson(terminalRelatedList);
        copyTerminalRelatedList = new Gson().fromJson(terminalRelatedQuestions, type);

        MyApplication.dataObject.setProperty("peripheral_questions", peripheralsList);
        String peripheralsQuestions = gson.toJson(peripheralsList);
        copyPeripheralsList = new Gson().fromJson(peripheralsQuestions, type);

        MyApplication.dataObject.setProperty("other_checks_questions", otherCheckList);
        String otherCheckQuestions = gson.toJson(otherCheckList);
        copyOtherCheckList = new Gson().fromJson(otherCheckQuestions, type);

        MyApplication.dataObject.setProperty("visibility_declaration_questions", visibilityDeclarationList);
        String visibilityDeclarationQuestions = gson.toJson(visibilityDeclarationList);
        copyVisibilityDeclarationList = new Gson().fromJson(visibilityDeclarationQuestions, type);
    }

    /**
     * Compares two lists position by position on the yes flag, the no flag and the remarks, with
     * remarks compared ignoring case; question text is not compared. Two empty lists are equal,
     * and lists of different sizes are not. For example, [yes, "ok"] and [yes, "OK"] are equal,
     * while [yes] against [no] is not. Remarks of list1 entries are dereferenced, so they must be
     * non-null; the defaults set them to an empty string.
     */
    public boolean areListsEqual(List<ChecklistModels.ChecklistAnswer> list1, List<ChecklistModels.ChecklistAnswer> list2) {
        // A size is never negative, so this is the both-empty case.
        if (list1.size() <= 0 && list2.size() <= 0) {
            return true;
        }
        if (list1.size() == list2.size()) {
            for (int i = 0; i < list2.size(); i++) {
                if ((list1.get(i).isNo() != list2.get(i).isNo() || list1.get(i).isYes() != list2.get(i).isYes() || !list1.get(i).getRemarks().equalsIgnoreCase(list2.get(i).getRemarks()))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates the header list and child map, then appends twenty blank answers to the field lists:
     * seven terminal, three peripherals, four other checks and six visibility. Each answer starts
     * with neither yes nor no, so areAllQuestionsAnswered fails until every one is picked. The
     * method appends rather than clears, so a second call on one instance would repeat each
     * question.
     */
    public final void initQuestionData() {
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        // Display order of the groups; setupNavigation reads indices 0 to 3 in this order.
        listDataHeader.add("Terminal Related");
        listDataHeader.add("Peripherals");
        listDataHeader.add("Other Checks");
        listDataHeader.add("Visibility Declaration");

        // Terminal Related group: seven questions, in list order.
        ChecklistModels checklistModels1 = new ChecklistModels();
        // ChecklistAnswer is an inner class, so each instance is created through an enclosing
        // ChecklistModels object.
        ChecklistModels.ChecklistAnswer checklistAnswer1 = checklistModels1.new ChecklistAnswer();
        checklistAnswer1.setQuestion("Display Related");
        checklistAnswer1.setNo(false);
        checklistAnswer1.setYes(false);
        checklistAnswer1.setRemarks("");
        terminalRelatedList.add(checklistAnswer1);

        ChecklistModels checklistModels2 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer2 = checklistModels2.new ChecklistAnswer();
        checklistAnswer2.setQuestion("Software");
        checklistAnswer2.setNo(false);
        checklistAnswer2.setYes(false);
        checklistAnswer2.setRemarks("");
        terminalRelatedList.add(checklistAnswer2);

        ChecklistModels checklistModels3 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer3 = checklistModels3.new ChecklistAnswer();
        checklistAnswer3.setQuestion("Printer");
        checklistAnswer3.setNo(false);
        checklistAnswer3.setYes(false);
        checklistAnswer3.setRemarks("");
        terminalRelatedList.add(checklistAnswer3);

        ChecklistModels checklistModels4 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer4 = checklistModels4.new ChecklistAnswer();
        checklistAnswer4.setQuestion("Keypad");
        checklistAnswer4.setNo(false);
        checklistAnswer4.setYes(false);
        checklistAnswer4.setRemarks("");
        terminalRelatedList.add(checklistAnswer4);

        ChecklistModels checklistModels5 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer5 = checklistModels5.new ChecklistAnswer();
        checklistAnswer5.setQuestion("Connectivity");
        checklistAnswer5.setNo(false);
        checklistAnswer5.setYes(false);
        checklistAnswer5.setRemarks("");
        terminalRelatedList.add(checklistAnswer5);

        ChecklistModels checklistModels6 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer6 = checklistModels6.new ChecklistAnswer();
        checklistAnswer6.setQuestion("EMV Checked");
        checklistAnswer6.setNo(false);
        checklistAnswer6.setYes(false);
        checklistAnswer6.setRemarks("");
        terminalRelatedList.add(checklistAnswer6);

        ChecklistModels checklistModels7 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer7 = checklistModels7.new ChecklistAnswer();
        checklistAnswer7.setQuestion("Contactless");
        checklistAnswer7.setNo(false);
        checklistAnswer7.setYes(false);
        checklistAnswer7.setRemarks("");
        terminalRelatedList.add(checklistAnswer7);

        // Peripherals group: three questions.
        ChecklistModels checklistModels8 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer8 = checklistModels8.new ChecklistAnswer();
        checklistAnswer8.setQuestion("Battery Related");
        checklistAnswer8.setNo(false);
        checklistAnswer8.setYes(false);
        checklistAnswer8.setRemarks("");
        peripheralsList.add(checklistAnswer8);

        ChecklistModels checklistModels9 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer9 = checklistModels9.new ChecklistAnswer();
        checklistAnswer9.setQuestion("Adaptor Related");
        checklistAnswer9.setNo(false);
        checklistAnswer9.setYes(false);
        checklistAnswer9.setRemarks("");
        peripheralsList.add(checklistAnswer9);

        ChecklistModels checklistModels10 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer10 = checklistModels10.new ChecklistAnswer();
        checklistAnswer10.setQuestion("Data Cable");
        checklistAnswer10.setNo(false);
        checklistAnswer10.setYes(false);
        checklistAnswer10.setRemarks("");
        peripheralsList.add(checklistAnswer10);

        // Other Checks group: four questions.
        ChecklistModels checklistModels11 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer11 = checklistModels11.new ChecklistAnswer();
        checklistAnswer11.setQuestion("Rolls delivery");
        checklistAnswer11.setNo(false);
        checklistAnswer11.setYes(false);
        checklistAnswer11.setRemarks("");
        otherCheckList.add(checklistAnswer11);

        ChecklistModels checklistModels12 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer12 = checklistModels12.new ChecklistAnswer();
        checklistAnswer12.setQuestion("Training given");
        checklistAnswer12.setNo(false);
        checklistAnswer12.setYes(false);
        checklistAnswer12.setRemarks("");
        otherCheckList.add(checklistAnswer12);

        ChecklistModels checklistModels13 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer13 = checklistModels13.new ChecklistAnswer();
        checklistAnswer13.setQuestion("Settlement");
        checklistAnswer13.setNo(false);
        checklistAnswer13.setYes(false);
        checklistAnswer13.setRemarks("");
        otherCheckList.add(checklistAnswer13);

        ChecklistModels checklistModels14 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer14 = checklistModels14.new ChecklistAnswer();
        checklistAnswer14.setQuestion("BQR Deployed");
        checklistAnswer14.setNo(false);
        checklistAnswer14.setYes(false);
        checklistAnswer14.setRemarks("");
        otherCheckList.add(checklistAnswer14);


        // Visibility Declaration group: six questions.
        ChecklistModels checklistModels15 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer15 = checklistModels15.new ChecklistAnswer();
        checklistAnswer15.setQuestion("PUSH / PULL");
        checklistAnswer15.setNo(false);
        checklistAnswer15.setYes(false);
        checklistAnswer15.setRemarks("");
        visibilityDeclarationList.add(checklistAnswer15);

        ChecklistModels checklistModels16 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer16 = checklistModels16.new ChecklistAnswer();
        checklistAnswer16.setQuestion("We Accept");
        checklistAnswer16.setNo(false);
        checklistAnswer16.setYes(false);
        checklistAnswer16.setRemarks("");
        visibilityDeclarationList.add(checklistAnswer16);


        ChecklistModels checklistModels17 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer17 = checklistModels17.new ChecklistAnswer();
        checklistAnswer17.setQuestion("Pen Stand");
        checklistAnswer17.setNo(false);
        checklistAnswer17.setYes(false);
        checklistAnswer17.setRemarks("");
        visibilityDeclarationList.add(checklistAnswer17);

        ChecklistModels checklistModels18 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer18 = checklistModels18.new ChecklistAnswer();
        checklistAnswer18.setQuestion("Discover / Diners");
        checklistAnswer18.setNo(false);
        checklistAnswer18.setYes(false);
        checklistAnswer18.setRemarks("");
        visibilityDeclarationList.add(checklistAnswer18);

        ChecklistModels checklistModels19 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer19 = checklistModels19.new ChecklistAnswer();
        checklistAnswer19.setQuestion("Diners Club");
        checklistAnswer19.setNo(false);
        checklistAnswer19.setYes(false);
        checklistAnswer19.setRemarks("");
        visibilityDeclarationList.add(checklistAnswer19);

        ChecklistModels checklistModels20 = new ChecklistModels();
        ChecklistModels.ChecklistAnswer checklistAnswer20 = checklistModels20.new ChecklistAnswer();
        checklistAnswer20.setQuestion("Diners - We accept");
        checklistAnswer20.setNo(false);
        checklistAnswer20.setYes(false);
        checklistAnswer20.setRemarks("");
        visibilityDeclarationList.add(checklistAnswer20);
    }

    /**
     * Builds the save prompt from save_alert_layout and keeps it in progressOtherCheckDialog. Back
     * discards the changed groups and closes the screen. Cancel only dismisses, so the edited
     * answers stay on screen and can still be saved.
     */
    public void showOtherChecksSaveDialog(final Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = (Button) view
                .findViewById(R.id.btn_back);
        Button btnCancel = (Button) view
                .findViewById(R.id.btn_cancel);

        // Leaving without saving puts the snapshot of every changed group back under its key. The working list is the
        // stored object and already holds the edits, so replacing the entry is the only way to
        // drop them.
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                restoreChangedLists();
                // The dialog is read from the field at click time. It is assigned below before
                // show, so it is set by the time a button can be tapped.
                getProgressOtherCheckDialog(PMCQuestionActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                getProgressOtherCheckDialog(PMCQuestionActivity.this).dismiss();

            }
        });

        // Assigned before show so the listeners' getter calls find this dialog.
        progressOtherCheckDialog = new CustomAlertDialog(activity, -1);
        progressOtherCheckDialog.setCancelable(true);
        progressOtherCheckDialog.setCustomView(view);
        progressOtherCheckDialog.show();
    }


    /**
     * Same prompt, held in progressPeripheralDialog. onBackPressed opens it when the terminal
     * answers match their snapshot but the peripherals differ.
     */
    public void showPeripheralsSaveDialog(final Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = (Button) view
                .findViewById(R.id.btn_back);
        Button btnCancel = (Button) view
                .findViewById(R.id.btn_cancel);

        // Same as the Other Checks case: every changed group's snapshot replaces its edited
        // stored list before the screen closes.
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                restoreChangedLists();
                getProgressPeripheralDialog(PMCQuestionActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                getProgressPeripheralDialog(PMCQuestionActivity.this).dismiss();

            }
        });

        // Assigned before show so the listeners' getter calls find this dialog.
        progressPeripheralDialog = new CustomAlertDialog(activity, -1);
        progressPeripheralDialog.setCancelable(true);
        progressPeripheralDialog.setCustomView(view);
        progressPeripheralDialog.show();
    }


    /**
     * Same prompt, held in progressTerminalDialog. onBackPressed opens it whenever the terminal
     * group differs, whatever the other groups hold.
     */
    public void showTerminalSaveDialog(final Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = (Button) view
                .findViewById(R.id.btn_back);
        Button btnCancel = (Button) view
                .findViewById(R.id.btn_cancel);

        // Same as the Other Checks case: every changed group's snapshot replaces its edited
        // stored list before the screen closes.
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                restoreChangedLists();
                getProgressTerminalDialog(PMCQuestionActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                getProgressTerminalDialog(PMCQuestionActivity.this).dismiss();

            }
        });

        // Assigned before show so the listeners' getter calls find this dialog.
        progressTerminalDialog = new CustomAlertDialog(activity, -1);
        progressTerminalDialog.setCancelable(true);
        progressTerminalDialog.setCustomView(view);
        progressTerminalDialog.show();
    }

    /**
     * Same prompt, held in progressVisibilityDeclarationDialog. onBackPressed opens it only when
     * the first three groups match their snapshots and visibility does not.
     */
    public void showVisibilitySaveDialog(final Activity activity) {

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.save_alert_layout, null);
        Button btnBack = (Button) view
                .findViewById(R.id.btn_back);
        Button btnCancel = (Button) view
                .findViewById(R.id.btn_cancel);

        // Same as the Other Checks case: every changed group's snapshot replaces its edited
        // stored list before the screen closes.
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                restoreChangedLists();
                getProgressVisibilityDeclarationDialog(PMCQuestionActivity.this).dismiss();
                AppUtils.finishWithSlideAnimation(activity);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AppUtils.disableClickTemporarily(v);
                getProgressVisibilityDeclarationDialog(PMCQuestionActivity.this).dismiss();

            }
        });

        // Assigned before show so the listeners' getter calls find this dialog.
        progressVisibilityDeclarationDialog = new CustomAlertDialog(activity, -1);
        progressVisibilityDeclarationDialog.setCancelable(true);
        progressVisibilityDeclarationDialog.setCustomView(view);
        progressVisibilityDeclarationDialog.show();
        }

    /**
     * For each group whose working list differs from its snapshot, puts the snapshot under that
     * group's key; unchanged groups are left alone. If nothing was stored before and one terminal
     * question was answered, the blank default copy now goes under terminal_related_questions, so
     * that key exists with unanswered entries. The working list fields keep the edits, but each
     * caller finishes the screen right after.
     */
    private void restoreChangedLists() {
        if (!areListsEqual(copyTerminalRelatedList, terminalRelatedList)) {
            MyApplication.dataObject.put("terminal_related_questions", copyTerminalRelatedList);
        }
        if (!areListsEqual(copyPeripheralsList, peripheralsList)) {
            MyApplication.dataObject.put("peripheral_questions", copyPeripheralsList);
        }
        if (!areListsEqual(copyOtherCheckList, otherCheckList)) {
            MyApplication.dataObject.put("other_checks_questions", copyOtherCheckList);
        }
        if (!areListsEqual(copyVisibilityDeclarationList, visibilityDeclarationList)) {
            MyApplication.dataObject.put("visibility_declaration_questions", copyVisibilityDeclarationList);
        }
    }

    @Override
    public void onBackPressed() {
        // Groups are checked in the order terminal, peripherals, other, visibility. Only the first
        // group with changes gets a prompt, and leaving from it restores every changed group.
        if(!areListsEqual(copyTerminalRelatedList,terminalRelatedList)){
            showTerminalSaveDialog(PMCQuestionActivity.this);
        }else if(!areListsEqual(copyPeripheralsList,peripheralsList)){
            showPeripheralsSaveDialog(PMCQuestionActivity.this);
        }else if(!areListsEqual(copyOtherCheckList,otherCheckList)){
            showOtherChecksSaveDialog(PMCQuestionActivity.this);
        }else if(!areListsEqual(copyVisibilityDeclarationList,visibilityDeclarationList)){
            showVisibilitySaveDialog(PMCQuestionActivity.this);
        }else{
            // No group differs, so the screen closes without touching dataObject.
            AppUtils.finishWithSlideAnimation(this);
        }
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch(v.getId()){
            case R.id.img_back:
                // The back image goes through the same unsaved-change check as the system back
                // key.
                onBackPressed();
                break;
            case R.id.btn_save_and_next:
                // Nothing is stored unless every question in all four groups has an answer.
                // Otherwise the only effect is the alert from areAllQuestionsAnswered.
                if(areAllQuestionsAnswered()){
                    saveQuestionLists();
                    // For group 74, the screen finishes here after marking as selected each button
                    // in caseList whose id equals the workflow_selected_id extra. The extra
                    // defaults to 0 when absent, so then only a button with id 0 would match.
                    if(MyApplication.caseList.getCaseTypeGroupId()==74){
                        for(int i=0;i<MyApplication.caseList.getButtonList().size();i++){
                            if( (((CaseListResponse.ButtonList) MyApplication.caseList.getButtonList().get(i)).getId() == getIntent().getIntExtra("workflow_selected_id",0) )){
                                ((CaseListResponse.ButtonList) MyApplication.caseList.getButtonList().get(i)).setSelected(true);
                            }
                        }
                        finish();
                    }else{
                        // Other groups go on to PMCQuestionSubmitActivity with the same workflow
                        // id, and this screen stays on the stack. Its snapshots were refreshed by
                        // the save, so a later back shows no prompt unless answers change again.
                        Intent intent=new Intent(PMCQuestionActivity.this, PMCQuestionSubmitActivity.class);
                        intent.putExtra("workflow_selected_id",(int)getIntent().getIntExtra("workflow_selected_id",0));
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    }
                }
                break;
        }
    }

    /**
     * The order matters. initQuestionData creates the headers, map and defaults, and initViews
     * finds the views. setupNavigation needs both before it swaps in stored lists and sets the
     * adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into frameContainer, inherited from NavigationDrawerActivity, instead of
        // calling setContentView.
        getLayoutInflater().inflate(R.layout.activity_pmcquestion, frameContainer);
        MyApplication.pushActivity(this);
        pMCQuestionActivity = PMCQuestionActivity.this;
        initQuestionData();
        initViews();
        setClickListeners();
        setupNavigation();
    }

    @Override
    public void onDestroy() {
        // A newer instance may have replaced the static handle in its own onCreate. Clearing the
        // handle only when it still points here leaves that newer instance reachable.
        if (pMCQuestionActivity == this) {
            pMCQuestionActivity = null;
        }
        super.onDestroy();
    }
}
