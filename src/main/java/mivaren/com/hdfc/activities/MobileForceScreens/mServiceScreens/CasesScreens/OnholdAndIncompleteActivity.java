/*
 * Collects a reason from a spinner and a remark for a case, writes both into the shared
 * StatusSelectionActivity.dataObject and opens the next screen. The integer extra
 * selectioncodetype picks the mode: 1 shows "Dependencies Resolved", loads reason group 138 and
 * goes on to DependancyResolvedActivity. Mode 2 shows "Dependencies Revisit", loads group 2, also
 * sets StatusId to 2 and goes on to OnHoldProofActivity. initViews must read that extra before
 * setupNavigation branches on it. validateInput sets the remarks error, and the spinner listener,
 * a touch listener and RemarksTextWatcher each clear it.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.database_models.SpinnerModel;
import mivaren.com.hdfc.uat.R;

import java.util.List;

import app.core.AlertDialogs;
import app.core.SpinnerModelAdapter;
import app.core.ValueTypeDao;
import app.core.EditTextUtils;
import app.core.AppUtils;

/**
 * this screen collects a reason and remarks for a case whose dependencies
 * are resolved or need a revisit
 */
public class OnholdAndIncompleteActivity extends NavigationDrawerActivity implements View.OnClickListener {

	private EditText etRemarks;
	private ImageView imgBack;
	private TextView tvHeader;
	private Spinner spnReasons;
	private Button btnNext;
	/**
	 * Id of the reason picked in the spinner; the item-selected callback overwrites it, and on
	 * submit it is stored as SubStatusId.
	 */
	public int selectedReasonId = 0;
	private TextInputLayout tilRemarks;
	private List<SpinnerModel> spinnerModelList;
	public static OnholdAndIncompleteActivity onholdAndIncompleteActivity=null;
	/**
	 * Mode from the selectioncodetype extra, 0 when absent. Any value other than 1 or 2 leaves the
	 * reason list unset, and on submit it stores the reason and remarks without opening another
	 * screen.
	 */
	public int selectionCodeType ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen layout goes into the drawer's frameContainer, so the findViewById calls in
		// initViews depend on this running first.
		getLayoutInflater().inflate(R.layout.activity_onhold_and_incomplete,
				frameContainer);
		MyApplication.pushActivity(this);
		onholdAndIncompleteActivity=OnholdAndIncompleteActivity.this;
		initViews();

		setupNavigation();

		setListeners();
	}

	private void initViews() {
		// Read here so that setupNavigation, which runs next, can branch on it.
		selectionCodeType=getIntent().getIntExtra("selectioncodetype",0);
		etRemarks = findViewById(R.id.et_remarks);
		spnReasons = findViewById(R.id.spn_reason);
		imgBack = findViewById(R.id.img_back);
		tvHeader = findViewById(R.id.tv_header);
		btnNext = findViewById(R.id.btn_next);
		tilRemarks = findViewById(R.id.til_remarks);
		EditTextUtils.configure(etRemarks);
	}

	private void setupNavigation() {

		// The mode sets the header, the button label and which reason group feeds the spinner.
		if (selectionCodeType==1) {
			tvHeader.setText("Dependencies Resolved");
			btnNext.setText(getResources().getString(R.string.submit));

			spinnerModelList = ValueTypeDao.getByGroupType(OnholdAndIncompleteActivity.this, Integer.parseInt("138"));
		}
		else if (selectionCodeType==2) {

			tvHeader.setText("Dependencies Revisit");
			btnNext.setText(getResources().getString(R.string.next));

			spinnerModelList = ValueTypeDao.getByGroupType(OnholdAndIncompleteActivity.this, 2);

		}


		btnNext.setOnClickListener(OnholdAndIncompleteActivity.this);

		// The adapter gets whichever list the mode branch loaded.
		SpinnerModelAdapter lz = new SpinnerModelAdapter(OnholdAndIncompleteActivity.this, spinnerModelList);
		spnReasons.setAdapter(lz);
		// Picking or clearing a reason also clears any remarks error, puts back the normal border
		// and returns focus to the remarks field.
		spnReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				SpinnerModel selectedModel = (SpinnerModel) parent.getItemAtPosition(position);
				selectedReasonId = selectedModel.getId();
				if (tilRemarks.isErrorEnabled()) {
					tilRemarks.setErrorEnabled(false);
					etRemarks.requestFocus();
					etRemarks.setBackgroundResource(R.drawable.square_border);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (tilRemarks.isErrorEnabled()) {
					tilRemarks.setErrorEnabled(false);
					etRemarks.requestFocus();
					etRemarks.setBackgroundResource(R.drawable.square_border);
				}

			}
		});
	}

	// Go Back From Activity
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);

	}

	/**
	 * set click listeners for the views
	 */
	private void setListeners() {
		imgBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		etRemarks.addTextChangedListener(new RemarksTextWatcher(tilRemarks));
	}

	@Override
	public void onClick(View v) {
		AppUtils.disableClickTemporarily(v);
		switch (v.getId()) {
		case R.id.img_back:
			onBackPressed();
			break;

		case R.id.btn_next:
			if (validateInput()) {
				// The reason id is stored as a string, so id 5 becomes "5". The remarks are
				// trimmed before they are stored.
				StatusSelectionActivity.dataObject.setProperty("SubStatusId", selectedReasonId + "");
				StatusSelectionActivity.dataObject.setProperty("Remarks", etRemarks.getText().toString().trim());

				if (selectionCodeType==1) {
					Intent mIntent = new Intent(OnholdAndIncompleteActivity.this, DependancyResolvedActivity.class);
					// The workflow id this screen received is passed on unchanged, defaulting to
					// 0.
					mIntent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id",0));
					startActivity(mIntent);
				}
				else if (selectionCodeType==2) {
					// Only the revisit mode sets StatusId here.
					StatusSelectionActivity.dataObject.setProperty("StatusId", "2");
					Intent mIntent = new Intent(OnholdAndIncompleteActivity.this, OnHoldProofActivity.class);
					mIntent.putExtra("workflow_selected_id", getIntent().getIntExtra("workflow_selected_id",0));
					startActivity(mIntent);
				}

			}
		}

	}

	/**
	 * validate input given by user
	 * 
	 * @return true if valid else false
	 */
	private boolean validateInput() {
		// A reason id of -1 counts as no reason chosen; it shows an alert and clears any remarks
		// error.
		if (selectedReasonId == -1) {
			AlertDialogs.showOkAlert(OnholdAndIncompleteActivity.this, getResources().getString(R.string.choose_reason), "");
			if (tilRemarks.isErrorEnabled()) {
				tilRemarks.setErrorEnabled(false);
				etRemarks.requestFocus();
				etRemarks.setBackgroundResource(R.drawable.square_border);
			}
			return false;
		}
		// check if remarks is valid
		else if (etRemarks.getText().toString().trim().trim().equalsIgnoreCase("")) {
			tilRemarks.setError(getResources().getString(R.string.enter_remarks));
			tilRemarks.requestFocus();
			etRemarks.setBackgroundColor(Color.WHITE);
			etRemarks.setBackgroundResource(R.drawable.square_boder_red);
			// Tapping the field while the error shows puts back the normal border. Setting "." and
			// then "" fires RemarksTextWatcher with non-empty text, which turns the error off, and
			// leaves the field empty.
			etRemarks.setOnTouchListener(new View.OnTouchListener() { //to remove error hint text when clicked on edittext
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						if(tilRemarks.isErrorEnabled())
						{
							etRemarks.setBackgroundResource(R.drawable.square_border);
							etRemarks.setText(".");
							etRemarks.setText("");
						}
					}
					// Returning false lets the EditText still handle the touch itself.
					return false;
				}
			});
			return false;
		}
		return true;
	}

	/**
	 * Text watcher class to remove error as soon as the content entered
	 */
	public class RemarksTextWatcher implements TextWatcher {
		private TextInputLayout til;

		public RemarksTextWatcher(TextInputLayout til) {
			this.til = til;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int beforeI, int start, int count) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int before, int start, int count) {
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String text = editable.toString();

			// Only the remarks layout is handled, and setListeners attaches this watcher only to
			// tilRemarks.
			switch (til.getId()) {
			case R.id.til_remarks:

				// The error clears once the field holds any non-space text. The check reads
				// etRemarks directly, not the editable.
				if (!etRemarks.getText().toString().trim().trim().equalsIgnoreCase("")) {
					til.setErrorEnabled(false);
				}
				break;



			}

		}

	}
}
