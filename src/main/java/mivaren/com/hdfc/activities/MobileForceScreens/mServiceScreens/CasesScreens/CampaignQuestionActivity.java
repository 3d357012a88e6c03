/*
 * Shows the case's campaign questions in a RecyclerView through QuestionAdapter and saves them,
 * with the user's responses, into MyApplication.dataObject under "CampaignQuestions". On open, a
 * list saved there earlier is reused; otherwise the list is built from the key/value questions in
 * the case details. Save and Next stores the list, marks the workflow button matching the
 * "workflow_selected_id" extra as selected, and finishes.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.AppUtils;
import app.core.QuestionAdapter;
import app.core.QuizQuestion;

public class CampaignQuestionActivity extends NavigationDrawerActivity  implements View.OnClickListener{

    /**
     * Public handle to the live instance, set in onCreate and cleared in onDestroy only while it
     * still points here.
     */
    public static CampaignQuestionActivity campaignQuestionActivity;
    RecyclerView rvCampaignQuestion;
    private ImageView imgBack;
    private TextView tvHeader;
    private Button btnSaveAndNext;
    QuestionAdapter listAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_campaignquestion, frameContainer);
        MyApplication.pushActivity(CampaignQuestionActivity.this);
        campaignQuestionActivity = this;
        initViews();
        setupNavigation();
        setListeners();
    }

    private void initViews() {
        rvCampaignQuestion = findViewById(R.id.rv_campaign);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        btnSaveAndNext = findViewById(R.id.btn_save_and_next);
    }

    private void setupNavigation() {
        tvHeader.setText("Questions List");
        // A list saved on an earlier visit takes priority, so responses already entered are kept.
        if (MyApplication.dataObject.containsKey("CampaignQuestions")) {

            try {
                // The stored value is cast to an ArrayList of QuizQuestion; any exception in this
                // block is swallowed and no adapter is attached.
                ArrayList<QuizQuestion> questionsList = (ArrayList<QuizQuestion>) MyApplication.dataObject.get("CampaignQuestions");
                listAdapter = new QuestionAdapter(questionsList);
                rvCampaignQuestion.setLayoutManager(new LinearLayoutManager(this));
                rvCampaignQuestion.setAdapter(listAdapter);
            } catch (Exception e) {

            }

        } else {
            List<QuizQuestion> questionsList = new ArrayList<>();
            QuizQuestion quizQuestion;
            // Each entry supplies its question text as the value, along with its key; entries with
            // empty or null text are skipped, so values "Q1", "" and "Q3" give a two-item list.
            for (int i = 0; i < MyApplication.caseList.getCaseDetails().getQuestions().size(); i++) {
                String question = MyApplication.caseList.getCaseDetails().getQuestions().get(i).getValue();
                String key = MyApplication.caseList.getCaseDetails().getQuestions().get(i).getKey();
                if (!TextUtils.isEmpty(question)) {
                    quizQuestion = new QuizQuestion(question, key);
                    questionsList.add(quizQuestion);
                }

            }
            listAdapter = new QuestionAdapter(questionsList);
            rvCampaignQuestion.setLayoutManager(new LinearLayoutManager(this));
            rvCampaignQuestion.setAdapter(listAdapter);
        }

    }

    private void setListeners() {
        btnSaveAndNext.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    private void saveResponses() {
        List<QuizQuestion> questionsList = listAdapter.getQuestions();
        JSONArray result = new JSONArray();
        for (QuizQuestion question : questionsList) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key", question.getKey());
                jsonObject.put("question", question.getQuestion());
                jsonObject.put("response", question.getResponse());
                result.put(jsonObject);
            } catch (JSONException e) {
                //do nothing
            }

        }
        // The adapter's question list is stored as is, and the saved-list branch of
        // setupNavigation reads this key back on the next visit.
        MyApplication.dataObject.put("CampaignQuestions", questionsList);
    }

    /**
     * Always returns true, so the save branch in onClick always runs.
     */
    public final boolean canSave() {
        return true;
    }

    /**
     * Back closes the screen without calling saveResponses.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            case  R.id.btn_save_and_next:
                if(canSave()){
                    saveResponses();
                    // Example: when opened with workflow_selected_id 7, the button with id 7 is
                    // marked selected; without the extra, the id compared is 0.
                    for (int p = 0; p < MyApplication.caseList.getButtonList().size(); p++) {
                        if (MyApplication.caseList.getButtonList().get(p).getId() == getIntent().getIntExtra("workflow_selected_id",0)) {
                            MyApplication.caseList.getButtonList().get(p).setSelected(true);
                        }
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (campaignQuestionActivity == this) {
            campaignQuestionActivity = null;
        }
        super.onDestroy();
    }
}
