/*
 * Binds a fixed grid of report TextViews inside the drawer frame and replaces the back action with
 * an exit dialog. onCreate inflates activity_reports into frameContainer, then runs initViews and
 * the empty setupNavigation. None of these views is given a value here, so they show whatever the
 * layout defines. The screen is not registered through MyApplication.pushActivity, unlike the
 * other screens in this package.
 */
package mivaren.com.hdfc.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import mivaren.com.hdfc.uat.R;

import app.core.AlertDialogs;

public class ReportsActivity extends NavigationDrawerActivity {

    /**
     * These views fall into a totals row, two appointment pairs, and two blocks of four tiers, one
     * block suffixed Costome and one Card. Each tier has Actual, Target and LM cells, giving 6 +
     * 24 = 30 views in all.
     */
    private TextView tvTotal, tvTravget, tvTotalAppointment1, tvTotalAppointment2, tvTravgetAppointment1, tvTravgetAppointment2,
            tvTier1ActualCostome, tvTier2ActualCostome, tvTier3ActualCostome, tvTier4ActualCostome, tvTier1TargetCostome, tvTier2TargetCostome,
            tvTier3TargetCostome, tvTier4TargetCostome, tvTier1LMCostome, tvTier2LMCostome, tvTier3LMCostome, tvTier4LMCostome,
            tvTier1ActualCard, tvTier2ActualCard, tvTier3ActualCard, tvTier4ActualCard, tvTier1TargetCard, tvTier2TargetCard,
            tvTier3TargetCard, tvTier4TargetCard, tvTier1LMCard, tvTier2LMCard, tvTier3LMCard, tvTier4LMCard;

    public ReportsActivity() {
    }

    /**
     * Every lookup depends on the ids in activity_reports. An id missing from that layout leaves
     * its field null without any error here.
     */
    private void initViews() {
        tvTotal = findViewById(R.id.tv_total);
        tvTravget = findViewById(R.id.tv_travget);
        tvTotalAppointment1 = findViewById(R.id.tv_total_appointment1);
        tvTotalAppointment2 = findViewById(R.id.tv_total_appointment2);
        tvTravgetAppointment1 = findViewById(R.id.tv_travget_appointment1);
        tvTravgetAppointment2 = findViewById(R.id.tv_travget_appointment2);

        tvTier1ActualCostome = findViewById(R.id.tv_tier1_actual_custome);
        tvTier2ActualCostome = findViewById(R.id.tv_tier2_actual_custome);
        tvTier3ActualCostome = findViewById(R.id.tv_tier3_actual_custome);
        tvTier4ActualCostome = findViewById(R.id.tv_tier4_actual_custome);

        tvTier1TargetCostome = findViewById(R.id.tv_tier1_target_custome);
        tvTier2TargetCostome = findViewById(R.id.tv_tier2_target_custome);
        tvTier3TargetCostome = findViewById(R.id.tv_tier3_target_custome);
        tvTier4TargetCostome = findViewById(R.id.tv_tier4_target_custome);

        tvTier1LMCostome = findViewById(R.id.tv_tier1_lm_custome);
        tvTier2LMCostome = findViewById(R.id.tv_tier2_lm_custome);
        tvTier3LMCostome = findViewById(R.id.tv_tier3_lm_custome);
        tvTier4LMCostome = findViewById(R.id.tv_tier4_lm_custome);

        tvTier1ActualCard = findViewById(R.id.tv_tier1_actual_card);
        tvTier2ActualCard = findViewById(R.id.tv_tier2_actual_card);
        tvTier3ActualCard = findViewById(R.id.tv_tier3_actual_card);
        tvTier4ActualCard = findViewById(R.id.tv_tier4_actual_card);

        tvTier1TargetCard = findViewById(R.id.tv_tier1_target_card);
        tvTier2TargetCard = findViewById(R.id.tv_tier2_target_card);
        tvTier3TargetCard = findViewById(R.id.tv_tier3_target_card);
        tvTier4TargetCard = findViewById(R.id.tv_tier4_target_card);

        tvTier1LMCard = findViewById(R.id.tv_tier1_lm_card);
        tvTier2LMCard = findViewById(R.id.tv_tier2_lm_card);
        tvTier3LMCard = findViewById(R.id.tv_tier3_lm_card);
        tvTier4LMCard = findViewById(R.id.tv_tier4_lm_card);

    }

    private void setupNavigation() {

    }

    /**
     * super.onBackPressed is never called, so back alone never finishes this screen.
     */
    @Override
    public void onBackPressed() {
        // The exit dialog decides: Cancel keeps this screen, Exit leaves the app.
        AlertDialogs.showExitDialog(ReportsActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // The layout must be inflated before initViews, or every findViewById returns null.
        inflater.inflate(R.layout.activity_reports, frameContainer);
        initViews();
        setupNavigation();
    }
}
