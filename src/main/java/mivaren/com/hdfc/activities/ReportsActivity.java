package mivaren.com.hdfc.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import mivaren.com.hdfc.uat.R;

import app.core.AlertDialogs;

/**
 * Report layout with totals, appointment figures and tier 1 to 4 actual, target and LM values for
 * customers and for cards.
 */
public class ReportsActivity extends NavigationDrawerActivity {

    /**
     * Field names follow the layout ids they are bound to, e.g. tvTravget to tv_travget and
     * tvTier1ActualCostome to tv_tier1_actual_custome.
     */
    private TextView tvTotal, tvTravget, tvTotalAppointment1, tvTotalAppointment2, tvTravgetAppointment1, tvTravgetAppointment2,
            tvTier1ActualCostome, tvTier2ActualCostome, tvTier3ActualCostome, tvTier4ActualCostome, tvTier1TargetCostome, tvTier2TargetCostome,
            tvTier3TargetCostome, tvTier4TargetCostome, tvTier1LMCostome, tvTier2LMCostome, tvTier3LMCostome, tvTier4LMCostome,
            tvTier1ActualCard, tvTier2ActualCard, tvTier3ActualCard, tvTier4ActualCard, tvTier1TargetCard, tvTier2TargetCard,
            tvTier3TargetCard, tvTier4TargetCard, tvTier1LMCard, tvTier2LMCard, tvTier3LMCard, tvTier4LMCard;

    public ReportsActivity() {
    }

    /**
     * Only binds the views; no values are filled in here, so they show whatever the layout
     * defines.
     */
    private void initViews() {
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTravget = (TextView) findViewById(R.id.tv_travget);
        tvTotalAppointment1 = (TextView) findViewById(R.id.tv_total_appointment1);
        tvTotalAppointment2 = (TextView) findViewById(R.id.tv_total_appointment2);
        tvTravgetAppointment1 = (TextView) findViewById(R.id.tv_travget_appointment1);
        tvTravgetAppointment2 = (TextView) findViewById(R.id.tv_travget_appointment2);

        tvTier1ActualCostome = (TextView) findViewById(R.id.tv_tier1_actual_custome);
        tvTier2ActualCostome = (TextView) findViewById(R.id.tv_tier2_actual_custome);
        tvTier3ActualCostome = (TextView) findViewById(R.id.tv_tier3_actual_custome);
        tvTier4ActualCostome = (TextView) findViewById(R.id.tv_tier4_actual_custome);

        tvTier1TargetCostome = (TextView) findViewById(R.id.tv_tier1_target_custome);
        tvTier2TargetCostome = (TextView) findViewById(R.id.tv_tier2_target_custome);
        tvTier3TargetCostome = (TextView) findViewById(R.id.tv_tier3_target_custome);
        tvTier4TargetCostome = (TextView) findViewById(R.id.tv_tier4_target_custome);

        tvTier1LMCostome = (TextView) findViewById(R.id.tv_tier1_lm_custome);
        tvTier2LMCostome = (TextView) findViewById(R.id.tv_tier2_lm_custome);
        tvTier3LMCostome = (TextView) findViewById(R.id.tv_tier3_lm_custome);
        tvTier4LMCostome = (TextView) findViewById(R.id.tv_tier4_lm_custome);

        tvTier1ActualCard = (TextView) findViewById(R.id.tv_tier1_actual_card);
        tvTier2ActualCard = (TextView) findViewById(R.id.tv_tier2_actual_card);
        tvTier3ActualCard = (TextView) findViewById(R.id.tv_tier3_actual_card);
        tvTier4ActualCard = (TextView) findViewById(R.id.tv_tier4_actual_card);

        tvTier1TargetCard = (TextView) findViewById(R.id.tv_tier1_target_card);
        tvTier2TargetCard = (TextView) findViewById(R.id.tv_tier2_target_card);
        tvTier3TargetCard = (TextView) findViewById(R.id.tv_tier3_target_card);
        tvTier4TargetCard = (TextView) findViewById(R.id.tv_tier4_target_card);

        tvTier1LMCard = (TextView) findViewById(R.id.tv_tier1_lm_card);
        tvTier2LMCard = (TextView) findViewById(R.id.tv_tier2_lm_card);
        tvTier3LMCard = (TextView) findViewById(R.id.tv_tier3_lm_card);
        tvTier4LMCard = (TextView) findViewById(R.id.tv_tier4_lm_card);

    }

    private void setupNavigation() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit dialog is shown after super.onBackPressed() has already handled the back press
        // for this activity.
        AlertDialogs.showExitDialog(ReportsActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated into the drawer frame, so initViews must run after this to find the report
        // views.
        inflater.inflate(R.layout.activity_reports, frameContainer);
        initViews();
        setupNavigation();
    }
}
