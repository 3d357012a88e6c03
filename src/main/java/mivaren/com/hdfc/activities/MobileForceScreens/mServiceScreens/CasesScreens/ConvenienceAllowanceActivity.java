/*
 * Collects two expense amounts for a case workflow step. It prefills them from the shared
 * MyApplication.dataObject map and writes them back on save. onCreate inflates the layout into the
 * drawer's frameContainer, then runs initViews, setupNavigation and setListeners in that order,
 * because the last two use the views the first one finds. The prefilled values are kept as
 * snapshots so onBackPressed can spot unsaved edits and ask before leaving. Save validates both
 * fields, marks the matching workflow button in MyApplication.caseList as selected, stores the
 * amounts and finishes with a slide animation.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.uat.R;

import app.core.CustomAlertDialog;
import app.core.AppUtils;

public class ConvenienceAllowanceActivity extends NavigationDrawerActivity
        implements View.OnClickListener {
    private TextView tvHeader;
    private ImageView imgBack;
    private EditText etFoodExpensesAmount, etTravellingAllowanceAmount;
    private Button btnSaveAndContinue;

    private TextInputLayout tilFoodExpensesAmount, tilTravellingExpensesAmount;
    /**
     * Snapshots of the amounts loaded from dataObject. They stay empty when nothing was stored, so
     * any typed text then counts as a change in onBackPressed.
     */
    private String tempFoodExpensesAmount = "", tempTravellingAllowancesAmount = "";

    /**
     * Holds the save-alert dialog that is showing. It is null until showSaveAlert first runs, and
     * the dialog's button handlers dismiss through this field.
     */
    private CustomAlertDialog progressDialog = null;

    private void initViews() {
        tilFoodExpensesAmount = findViewById(R.id.til_food_expenses_amount);
        tilTravellingExpensesAmount = findViewById(R.id.til_travelling_allowance_amount);

        etFoodExpensesAmount = findViewById(R.id.et_food_expenses_amount);
        etTravellingAllowanceAmount = findViewById(R.id.et_travelling_allowance_amount);
        btnSaveAndContinue = findViewById(R.id.btn_save_and_continue);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
    }

    private void setupNavigation() {
        tvHeader.setText("Conveyance Allowances");

        // The food field reads and writes the MiscellaneousExpenseAmount key, and the cast
        // requires the stored value to be a String.
        if (MyApplication.dataObject.containsKey("MiscellaneousExpenseAmount")) {
            etFoodExpensesAmount.setText((String)MyApplication.dataObject.get("MiscellaneousExpenseAmount"));
            tempFoodExpensesAmount = (String)MyApplication.dataObject.get("MiscellaneousExpenseAmount");
        }

        if (MyApplication.dataObject.containsKey("TravelExpenseAmount")) {
            etTravellingAllowanceAmount.setText((String)MyApplication.dataObject.get("TravelExpenseAmount"));
            tempTravellingAllowancesAmount = (String)MyApplication.dataObject.get("TravelExpenseAmount");
        }
    }

    /**
     * Checks the fields in order and stops at the first blank one, so only one error shows at a
     * time. Whitespace-only input counts as blank, so "  " fails, while any non-blank text such as
     * "abc" passes because no numeric check is made.
     */
    private boolean validateInputs() {
        if (etFoodExpensesAmount.getText().toString().trim().equalsIgnoreCase("")) {
            tilFoodExpensesAmount.setError("Please Enter Food Expenses");
            etFoodExpensesAmount.requestFocus();
            return false;
        }

        if (etTravellingAllowanceAmount.getText().toString().trim().equalsIgnoreCase("")) {
            tilTravellingExpensesAmount.setError("Please Enter Travelling Expenses");
            etTravellingAllowanceAmount.requestFocus();
            return false;
        }

        return true;
    }

    private void saveAmounts() {
        // Stores the raw, untrimmed text, so leading or trailing spaces stay in dataObject.
        MyApplication.dataObject.setProperty("MiscellaneousExpenseAmount", etFoodExpensesAmount.getText().toString());
        MyApplication.dataObject.setProperty("TravelExpenseAmount", etTravellingAllowanceAmount.getText().toString());
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
        btnSaveAndContinue.setOnClickListener(this);

        // Each watcher gets its own layout and uses that layout's id to decide which field to
        // inspect.
        etFoodExpensesAmount.addTextChangedListener(new ErrorClearingWatcher(tilFoodExpensesAmount));
        etTravellingAllowanceAmount.addTextChangedListener(new ErrorClearingWatcher(tilTravellingExpensesAmount));
    }

    /**
     * Shows a confirm dialog when leaving with unsaved edits: Back drops the edits and finishes
     * the activity, and Cancel only closes the dialog. The dialog is stored in progressDialog
     * before show, and the click handlers read that field when tapped.
     */
    public void showSaveAlert(final Activity act){

        LayoutInflater inflater = (LayoutInflater)
                act.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.save_alert_layout, null);

        Button btnCancel = layout.findViewById(R.id.btn_cancel);
        Button btnBack = layout.findViewById(R.id.btn_back);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);

                // Dismisses the dialog first so it closes along with the finishing screen.
                progressDialog.dismiss();
                AppUtils.finishWithSlideAnimation(ConvenienceAllowanceActivity.this);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableClickTemporarily(v);

                progressDialog.dismiss();
            }
        });

        progressDialog = new CustomAlertDialog(act, 3);
        progressDialog.setCancelable(true);
        progressDialog.setCustomView(layout);
        progressDialog.show();
    }

    public void onBackPressed() {

        // Compares each field's current text with its snapshot, ignoring case. For example, a
        // snapshot of "100" and text of "100 " differ, so the alert appears, while unchanged pairs
        // fall through to finish.
        if(!tempFoodExpensesAmount.equalsIgnoreCase(etFoodExpensesAmount.getText().toString())) {
            showSaveAlert(ConvenienceAllowanceActivity.this);
        } else if(!tempTravellingAllowancesAmount.equalsIgnoreCase(etTravellingAllowanceAmount.getText().toString())) {
            showSaveAlert(ConvenienceAllowanceActivity.this);
        } else {
            AppUtils.finishWithSlideAnimation(ConvenienceAllowanceActivity.this);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.btn_save_and_continue) {
            if (validateInputs()) {

                // Marks every button whose id equals the workflow_selected_id extra. When the
                // extra is absent the default 0 is used, so only a button with id 0 would match.
                for (int i = 0; i< MyApplication.caseList.getButtonList().size(); i++) {
                    if (MyApplication.caseList.getButtonList().get(i).getId() == getIntent().getIntExtra("workflow_selected_id", 0)) {
                        MyApplication.caseList.getButtonList().get(i).setSelected(true);
                    }
                }

                // Saving happens only after validation passes, so this path never writes a blank
                // amount into dataObject.
                saveAmounts();
                AppUtils.finishWithSlideAnimation(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is placed inside the base activity's frameContainer rather than set as the
        // whole content view.
        getLayoutInflater().inflate(R.layout.activity_convenience_allowance, frameContainer);

        initViews();
        setupNavigation();
        setListeners();
    }

    /**
     * Clears a field's error once the field holds non-blank text. It picks which EditText to read
     * from the id of the TextInputLayout it was given, so a layout with any other id is ignored.
     */
    public class ErrorClearingWatcher implements TextWatcher {
        private TextInputLayout til;

        public ErrorClearingWatcher(TextInputLayout til) {
            this.til = til;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int id = til.getId();
            if (id == R.id.til_food_expenses_amount) {
                if (!getFoodExpensesEditText(ConvenienceAllowanceActivity.this).getText().toString().trim().equalsIgnoreCase("")) {
                    // Turning error display off also hides the message that validateInputs set.
                    til.setErrorEnabled(false);
                }
            } else if (id == R.id.til_travelling_allowance_amount) {
                if (!getTravellingAllowanceEditText(ConvenienceAllowanceActivity.this).getText().toString().trim().equalsIgnoreCase("")) {
                    til.setErrorEnabled(false);
                }
            }
        }
    }

    /**
     * Static accessor returning a private field of the given activity; the inner watcher reads the
     * fields through these.
     */
    public static EditText getFoodExpensesEditText(ConvenienceAllowanceActivity thisActivity) {
        return thisActivity.etFoodExpensesAmount;
    }

    public static EditText getTravellingAllowanceEditText(ConvenienceAllowanceActivity thisActivity) {
        return thisActivity.etTravellingAllowanceAmount;
    }

    public static CustomAlertDialog getProgressDialog(ConvenienceAllowanceActivity thisActivity) {
        return thisActivity.progressDialog;
    }
}
