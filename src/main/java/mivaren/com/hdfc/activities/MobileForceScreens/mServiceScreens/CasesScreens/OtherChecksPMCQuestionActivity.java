/*
 * Shows the Other Checks yes/no checklist through ChecklistAdapter. On save, the list is stored
 * under "other_checks_questions" in MyApplication.dataObject and
 * VisibilityDeclarationPMCQuestionActivity opens. setupNavigation loads the list from dataObject
 * when the key exists, or else from AppUtils.getDeploymentTasks(). It also keeps a deep copy, made
 * by a Gson round trip, as a snapshot of the last saved answers. On back, the live list is
 * compared with that snapshot; if they differ, a dialog lets the user restore the snapshot into
 * dataObject and leave, or stay. saveCheckList refreshes the snapshot.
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
import app.core.CustomAlertDialog;
import app.core.ChecklistModels;
import app.core.ChecklistAdapter;
import app.core.AppUtils;

/**
 * This screen shows list of questions related to Other Checks.
 */
public class OtherChecksPMCQuestionActivity extends NavigationDrawerActivity implements View.OnClickListener {

	private ListView listView;
	private ChecklistAdapter adapter;
	private ImageView imgBack;
	private TextView tvHeader;
	private Button btnSaveAndNext;
	/**
	 * The list the adapter shows and edits. When it is loaded from dataObject, it is the very
	 * object stored there.
	 */
	private List<ChecklistModels.DeploymentItem> otherCheckList = new ArrayList<ChecklistModels.DeploymentItem>();
	public static OtherChecksPMCQuestionActivity otherChecksPMCQuestionActivity=null;
	/**
	 * Snapshot of the last saved answers. It is rebuilt through Gson so that edits to
	 * otherCheckList items do not reach it.
	 */
	private List<ChecklistModels.DeploymentItem> copyOtherCheckList = new ArrayList<ChecklistModels.DeploymentItem>();
	/**
	 * The unsaved-changes dialog; both of its buttons dismiss it through this field.
	 */
	private CustomAlertDialog progressDialog=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getLayoutInflater().inflate(R.layout.activity_check_list, frameContainer);
		
		MyApplication.pushActivity(this);

		otherChecksPMCQuestionActivity=OtherChecksPMCQuestionActivity.this;

		initViews();

		// Runs after initViews and replaces the click listeners set there with this activity's
		// onClick.
		setListeners();

		setupNavigation();

	}

	/**
	 * initialize the views and variables
	 */
	private void initViews() {
		listView = findViewById(R.id.check_listview);
		imgBack = findViewById(R.id.img_back);
		tvHeader = findViewById(R.id.tv_header);
		btnSaveAndNext = findViewById(R.id.btn_save_and_next);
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


	/**
	 * load the checklist and integrate with listview using adapter
	 */
	private void setupNavigation() {
		tvHeader.setText("Other Checks");

		String jsonCheckList;
		if (MyApplication.dataObject.containsKey("other_checks_questions")) {
			// Serialising and parsing back yields new item objects, so the snapshot is independent
			// of the list the adapter edits.
			jsonCheckList = new Gson().toJson(MyApplication.dataObject.get("other_checks_questions"));
			Type listType = new TypeToken<List<ChecklistModels.DeploymentItem>>() {
			}.getType();
			copyOtherCheckList = new Gson().fromJson(jsonCheckList, listType);

			// The stored list itself is used, not a copy, so answers edited here change dataObject
			// at once. This is why the discard button in showSaveAlert puts the snapshot back.
			otherCheckList = (List<ChecklistModels.DeploymentItem>) MyApplication.dataObject.get("other_checks_questions");

		} else {

			jsonCheckList = new Gson().toJson(AppUtils.getDeploymentTasks());
			Type listType = new TypeToken<List<ChecklistModels.DeploymentItem>>() {
			}.getType();
			copyOtherCheckList = new Gson().fromJson(jsonCheckList, listType);
			otherCheckList = AppUtils.getDeploymentTasks();
		}

		adapter = new ChecklistAdapter(OtherChecksPMCQuestionActivity.this, otherCheckList);
		listView.setAdapter(adapter);
	}
	/**
	 * validate checklist
	 * 
	 * @return true if every question is answered else false
	 */
	private boolean validateCheckList() {
		// Each item needs yes or no set. The first unanswered item shows a single alert and ends
		// the check.
		for (int i = 0; i < otherCheckList.size(); i++) {
			if (!otherCheckList.get(i).isNo() && !otherCheckList.get(i).isYes()) {
				AlertDialogs.showErrorAlert(OtherChecksPMCQuestionActivity.this, getResources().getString(R.string.select_checklist_questions));
				return false;
			}
		}

		return true;

	}

	// set click listener for buttons
	private void setListeners() {
		btnSaveAndNext.setOnClickListener(OtherChecksPMCQuestionActivity.this);
		imgBack.setOnClickListener(OtherChecksPMCQuestionActivity.this);

	}

	/**
	 * save the checklist
	 */
	private void saveCheckList() {
		MyApplication.dataObject.setProperty("other_checks_questions", otherCheckList);

		// The snapshot is rebuilt from the saved list, so a back press right after saving finds no
		// difference and closes without asking.
		String jsonCheckList = new Gson().toJson(otherCheckList);
		Type listType = new TypeToken<List<ChecklistModels.DeploymentItem>>() {
		}.getType();
		copyOtherCheckList = new Gson().fromJson(jsonCheckList, listType);
	}

	/**
	 * check whether the checklist changed or not
	 * 
	 * @param currentCheckList
	 *            the current list
	 * @param newCheckList
	 *            the new checklist
	 * @return true if previous and current are same else false
	 */
	public boolean isSameCheckList(List<ChecklistModels.DeploymentItem> currentCheckList, List<ChecklistModels.DeploymentItem> newCheckList) {
		// Two empty lists match, and lists of different sizes never do. Lists of equal size are
		// compared item by item on yes, no and remarks, ignoring case, so remarks "ok" and "OK"
		// still count as the same.
		if (currentCheckList.size() <= 0 && newCheckList.size() <= 0) {
			return true;

		} else if (currentCheckList.size() == newCheckList.size()) {
			for (int i = 0; i < newCheckList.size(); i++) {
				if (currentCheckList.get(i).isYes() == newCheckList.get(i).isYes()
						&& currentCheckList.get(i).isNo() == newCheckList.get(i).isNo()
						&& currentCheckList.get(i).getRemarks().equalsIgnoreCase(newCheckList.get(i).getRemarks())) {
				} else {
					return false;
				}
			}
			return true;
		}
		return false;

	}

	/**
	 * show alert for save option
	 * 
	 * @param activity
	 */
	public void showSaveAlert(final Activity activity) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View myDialog = inflater.inflate(R.layout.save_alert_layout, null);
		Button btnBack;
		Button btnCancel;
		btnBack = myDialog.findViewById(R.id.btn_back);
		btnCancel = myDialog.findViewById(R.id.btn_cancel);
		btnBack.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View view) {
				AppUtils.disableClickTemporarily(view);
				// Discarding puts the snapshot back under the key, undoing the edits made to the
				// live list through the adapter.
				MyApplication.dataObject.put("other_checks_questions", copyOtherCheckList);
				progressDialog.dismiss();
				AppUtils.finishWithSlideAnimation(activity);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtils.disableClickTemporarily(v);
				progressDialog.dismiss();
			}
		});

		// The dialog is built on each call and kept in progressDialog so the button listeners
		// above can dismiss it.
		progressDialog = new CustomAlertDialog(activity, -1);
		progressDialog.setCancelable(true);
		progressDialog.setCustomView(myDialog);
		progressDialog.show();
	}

	// Go Back From Activity using slide animation
	@Override
	public void onBackPressed() {
		// The comparison only runs when both lists have items. If either is empty, the screen
		// closes without asking.
		if (copyOtherCheckList.size() > 0 && otherCheckList.size() > 0) {
		  if (!isSameCheckList(copyOtherCheckList, otherCheckList)) {
			showSaveAlert(OtherChecksPMCQuestionActivity.this);
		  } else {
			  AppUtils.finishWithSlideAnimation(OtherChecksPMCQuestionActivity.this);
		  }
		}
		else {
			AppUtils.finishWithSlideAnimation(OtherChecksPMCQuestionActivity.this);
		  }
	}

	@Override
	public void onClick(View v) {
		AppUtils.disableClickTemporarily(v);
		switch (v.getId()) {
		case R.id.btn_save_and_next:
			if (validateCheckList()) {
				// Saving runs before the next screen opens, and the workflow id extra is passed
				// on, defaulting to 0.
				saveCheckList();
				Intent checksIntent = new Intent(OtherChecksPMCQuestionActivity.this, VisibilityDeclarationPMCQuestionActivity.class);
				checksIntent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id",0));
				startActivity(checksIntent);
				overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
			}
			break;
		case R.id.img_back:

			onBackPressed();

			break;

		}

	}
}
