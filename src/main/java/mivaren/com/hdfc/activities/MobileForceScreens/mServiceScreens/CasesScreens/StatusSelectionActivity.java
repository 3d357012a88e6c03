/*
 * Drives the status screen for the case held in MyApplication.caseList. One journey button changes
 * its label from the case's statusId: 44 shows "reached", 45 shows "complete", and any other value
 * shows "start". The close-dependencies row is enabled only for 44 or 45. Tapping the button
 * checks battery optimisation, location permission and GPS, then calls markStartTravel or
 * markReachedMerchant. Each of these asks JourneyStatusUpdater to record the step, then either
 * updates the case and local database or restores the earlier field values, and finally calls
 * refreshJourneyButton to re-derive the label. The static dataObject is shared with other case
 * screens, which read and write its properties.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.uat.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.Action;
import app.core.AppUtils;
import app.core.CaseListDb;
import app.core.JourneyStatusUpdater;
import androidx.core.content.ContextCompat;

public class StatusSelectionActivity extends NavigationDrawerActivity implements View.OnClickListener, Action {

    /**
     * Static, so every screen that reads StatusSelectionActivity.dataObject sees the same object.
     * It is taken from MyApplication.dataObject once, when this class is first loaded.
     */
    public static DataObject dataObject = MyApplication.dataObject;
    private ImageView imgBack;
    private LinearLayout llTopCloseDependencies, llStartJourney, llRevisitDependencies, llViewHistory;
    private TextView tvStartJourney, tvHeader;
    private ImageView imgStartJourney;
    /**
     * Holds the same reference as MyApplication.caseList, so the setters in the mark methods
     * change the shared case object itself.
     */
    private CaseListResponse.CaseList caseList;

    /**
     * Static accessor used inside the anonymous Thread and Runnable classes to reach this
     * activity's case.
     */
    public static CaseListResponse.CaseList getCaseList(StatusSelectionActivity activity) {
        return activity.caseList;
    }

    private void initViews() {
        llTopCloseDependencies = findViewById(R.id.ll_top_close_dependencies);
        llStartJourney = findViewById(R.id.ll_start_journey);
        llRevisitDependencies = findViewById(R.id.ll_revisit_dependencies);
        llViewHistory = findViewById(R.id.ll_view_history);
        tvStartJourney = findViewById(R.id.tv_start_journey);
        imgStartJourney = findViewById(R.id.img_start_journey);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
    }

    private void setupNavigation() {
        tvHeader.setText(getResources().getString(R.string.status_selection));
        caseList = MyApplication.caseList;
        // Example: after markStartTravel succeeds, statusId is 44, so the label becomes "reached"
        // and the close row turns dark blue and enabled. After markReachedMerchant sets 45, the
        // label becomes "complete".
        if (caseList.getStatusId() == 44 || caseList.getStatusId() == 45) {
            if (caseList.getStatusId() == 44) {
                tvStartJourney.setText(getString(R.string.reached));
                imgStartJourney.setImageDrawable(getResources().getDrawable(R.drawable.ic_stop_journey));
                llTopCloseDependencies.setBackgroundColor(getResources().getColor(R.color.dark_blue));
                llTopCloseDependencies.setEnabled(true);
            } else {
                tvStartJourney.setText(getString(R.string.complete));
                imgStartJourney.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
                llTopCloseDependencies.setBackgroundColor(getResources().getColor(R.color.dark_blue));
                llTopCloseDependencies.setEnabled(true);
            }
        } else {
            tvStartJourney.setText(getString(R.string.start_for_the_job));
            imgStartJourney.setImageDrawable(getResources().getDrawable(R.drawable.ic_start_journey));
            llTopCloseDependencies.setBackgroundColor(getResources().getColor(R.color.Grey));
            // Disabled rows ignore taps, so ll_top_close_dependencies cannot open the close flow
            // before the journey has started.
            llTopCloseDependencies.setEnabled(false);
        }

    }

    private void setClickListeners() {
        llStartJourney.setOnClickListener(this);
        llTopCloseDependencies.setOnClickListener(this);
        llRevisitDependencies.setOnClickListener(this);
        llViewHistory.setOnClickListener(this);
        imgBack.setOnClickListener(this);
    }

    /**
     * The background thread only snapshots the fields the success branch overwrites. The updater
     * call and all field changes run on the UI thread through runOnUiThread, so the snapshot is
     * taken before any change.
     */
    public final void markReachedMerchant() {

        AppUtils.showProgressDialog(this, true);

        Thread timer = new Thread() {
            public void run() {
                try {
                    //Keep Previous status for later
                    String prevStatus = getCaseList(StatusSelectionActivity.this).getStatus();
                    int prevStatusId = getCaseList(StatusSelectionActivity.this).getStatusId();
                    int prevSubStatusId = getCaseList(StatusSelectionActivity.this).getSubStatusId();
                    String prevColorCode = getCaseList(StatusSelectionActivity.this).getColorCode();
                    String prevBackColorCode = getCaseList(StatusSelectionActivity.this).getBackgroundColorCode();
                    String prevEndTime = getCaseList(StatusSelectionActivity.this).getEndTime();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The second argument is passed as false. Everything below depends
                            // only on the returned boolean.
                            boolean success = JourneyStatusUpdater.updateReached(StatusSelectionActivity.this, false);

                            if (success) {
                                getCaseList(StatusSelectionActivity.this).setStatus(getString(R.string.reached_merchant));
                                // Setting statusId 45 makes the later refreshJourneyButton switch
                                // the label to "complete".
                                getCaseList(StatusSelectionActivity.this).setStatusId(45);
                                getCaseList(StatusSelectionActivity.this).setSubStatusId(59);
                                getCaseList(StatusSelectionActivity.this).setColorCode("#006400");
                                getCaseList(StatusSelectionActivity.this).setBackgroundColorCode("#e0fce0");

                                // The time is formatted as day, abbreviated month, four-digit
                                // year, then 12-hour time with AM/PM, in the device's default
                                // locale.
                                String reachedTime = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault()).format(new Date());
                                getCaseList(StatusSelectionActivity.this).setEndTime(reachedTime);

                                // Persists the changed case first, then reloads the list screen
                                // only if an instance of it is currently referenced.
                                CaseListDb.updateCaseStatus(StatusSelectionActivity.this, getCaseList(StatusSelectionActivity.this));
                                if (CaseListActivity.caseListActivity != null)
                                    CaseListActivity.caseListActivity.loadCases(CaseListActivity.selectedTypeId);
                            } else {
                                // Restores the snapshot so the in-memory case matches its state
                                // before the attempt.
                                getCaseList(StatusSelectionActivity.this).setStatus(prevStatus);
                                getCaseList(StatusSelectionActivity.this).setStatusId(prevStatusId);
                                getCaseList(StatusSelectionActivity.this).setSubStatusId(prevSubStatusId);
                                getCaseList(StatusSelectionActivity.this).setColorCode(prevColorCode);
                                getCaseList(StatusSelectionActivity.this).setBackgroundColorCode(prevBackColorCode);
                                getCaseList(StatusSelectionActivity.this).setEndTime(prevEndTime);
                            }

                            // Runs on both outcomes, so the dialog always closes and the label
                            // always reflects the current statusId.
                            AppUtils.dismissProgressDialog();
                            refreshJourneyButton(StatusSelectionActivity.this);
                        }
                    });
                } catch (Exception e) {
                    // This try covers only the snapshot reads and the posting of the Runnable. The
                    // Runnable itself runs later on the UI thread, outside this try.
                    e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.dismissProgressDialog();
                        }
                    });
                }
            }
        };
        timer.start();
    }

    /**
     * Mirrors markReachedMerchant, but records the start of travel. On success it sets statusId
     * 44, sub-status 58 and the start time instead of the end time.
     */
    public final void markStartTravel() {

        AppUtils.showProgressDialog(this, true);

        Thread timer = new Thread() {
            public void run() {
                try {
                    //Keep Previous status for later
                    String prevStatus = getCaseList(StatusSelectionActivity.this).getStatus();
                    int prevStatusId = getCaseList(StatusSelectionActivity.this).getStatusId();
                    int prevSubStatusId = getCaseList(StatusSelectionActivity.this).getSubStatusId();
                    String prevColorCode = getCaseList(StatusSelectionActivity.this).getColorCode();
                    String prevBackColorCode = getCaseList(StatusSelectionActivity.this).getBackgroundColorCode();
                    String prevStartTime = getCaseList(StatusSelectionActivity.this).getStartTime();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean success = JourneyStatusUpdater.updateStartTravel(StatusSelectionActivity.this, false);

                            if (success) {
                                getCaseList(StatusSelectionActivity.this).setStatus(getString(R.string.start_travel));
                                getCaseList(StatusSelectionActivity.this).setStatusId(44);
                                getCaseList(StatusSelectionActivity.this).setSubStatusId(58);
                                getCaseList(StatusSelectionActivity.this).setColorCode("#873f2b");
                                getCaseList(StatusSelectionActivity.this).setBackgroundColorCode("#fce1d9");

                                String startTime = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault()).format(new Date());
                                getCaseList(StatusSelectionActivity.this).setStartTime(startTime);

                                CaseListDb.updateCaseStatus(StatusSelectionActivity.this, getCaseList(StatusSelectionActivity.this));
                                if (CaseListActivity.caseListActivity != null)
                                    CaseListActivity.caseListActivity.loadCases(CaseListActivity.selectedTypeId);
                                // Called only after a successful start, after the database update
                                // and the list reload.
                                MyApplication.initializeApp(StatusSelectionActivity.this);
                            } else {
                                getCaseList(StatusSelectionActivity.this).setStatus(prevStatus);
                                getCaseList(StatusSelectionActivity.this).setStatusId(prevStatusId);
                                getCaseList(StatusSelectionActivity.this).setSubStatusId(prevSubStatusId);
                                getCaseList(StatusSelectionActivity.this).setColorCode(prevColorCode);
                                getCaseList(StatusSelectionActivity.this).setBackgroundColorCode(prevBackColorCode);
                                getCaseList(StatusSelectionActivity.this).setStartTime(prevStartTime);
                            }

                            AppUtils.dismissProgressDialog();
                            refreshJourneyButton(StatusSelectionActivity.this);
                        }
                    });
                } catch (Exception e) {
                    e.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.dismissProgressDialog();
                        }
                    });
                }
            }
        };
        timer.start();
    }

    @Override
    public void execute() {
        // Picks the action by comparing the current label, ignoring case, without trimming. When
        // the label is "complete", nothing is called. Unlike onClick, none of the permission, GPS
        // or battery checks run here.
        if (tvStartJourney.getText().toString().equalsIgnoreCase(getResources().getString(R.string.start_for_the_job))) {
            markStartTravel();
        } else if (tvStartJourney.getText().toString().equalsIgnoreCase(getResources().getString(R.string.reached))) {
            markReachedMerchant();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Re-runs setupNavigation, which re-reads MyApplication.caseList and rebuilds the label, icon
     * and close-row state.
     */
    public static void refreshJourneyButton(StatusSelectionActivity activity) {
        activity.setupNavigation();
    }

    @Override
    public void onClick(View vv) {

        // Applied before the switch, so it covers every clickable view on this screen.
        AppUtils.disableClickTemporarily(vv);

        switch (vv.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.ll_revisit_dependencies:
                // Stores workflow id 4 in shared preferences before opening
                // OnholdAndIncompleteActivity with selection code type 2. The close row uses 19
                // and type 1.
                MyApplication.sharedPreference.putInt("workflow_selected_id", 4);
                Intent revisitIntent = new Intent(this, OnholdAndIncompleteActivity.class);
                revisitIntent.putExtra("selectioncodetype", 2);
                startActivity(revisitIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.ll_view_history:
                Intent iHistory = new Intent(this, HistoryActivity.class);
                startActivity(iHistory);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.ll_top_close_dependencies:
                MyApplication.sharedPreference.putInt("workflow_selected_id", 19);
                Intent closeIntent = new Intent(this, OnholdAndIncompleteActivity.class);
                closeIntent.putExtra("selectioncodetype", 1);
                startActivity(closeIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.ll_start_journey:
                if (tvStartJourney.getText().toString().trim().equalsIgnoreCase(getString(R.string.start_for_the_job))) {
                    // The exemption is requested only on API 23 and above. The method returns
                    // after launching the system prompt, so the user has to tap again before
                    // travel is marked.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Intent intent = new Intent();
                        String packageName = getPackageName();
                        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                        boolean isBatteryOptimizationIgnored = powerManager.isIgnoringBatteryOptimizations(packageName);
                        if (!isBatteryOptimizationIgnored) {
                            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);
                            return;
                        }
                    }

                    // Each failed precondition asks for the missing permission or setting and
                    // returns. No status changes until a later tap passes every check.
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                        return;
                    }
                    if (!MyApplication.locationGPSTracker.isLocationEnabled(this)) {
                        requestLocationSettings();
                        return;
                    }


                    markStartTravel();
                } else if (tvStartJourney.getText().toString().trim().equalsIgnoreCase(getString(R.string.reached))) {
                    int permissionCheck = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requestLocationPermission();
                        return;
                    }
                    if (!MyApplication.locationGPSTracker.isLocationEnabled(this)) {
                        requestLocationSettings();
                        return;
                    }
                    markReachedMerchant();
                } else if (tvStartJourney.getText().toString().trim().equalsIgnoreCase(getString(R.string.complete))) {
                    // Compared ignoring case, so "breakfix" also opens BreakFixQuestionActivity.
                    // Any other case type goes to CaseSubmitActivity.
                    if (caseList.getCaseDetails().getCaseType1().equalsIgnoreCase("BreakFix")) {
                        Intent i = new Intent(this, BreakFixQuestionActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    } else {
                        Intent i = new Intent(this, CaseSubmitActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Must run before initViews, since the views looked up there live in this inflated layout.
        inflater.inflate(R.layout.activity_status_selection, frameContainer);

        MyApplication.pushActivity(StatusSelectionActivity.this);

        initViews();
        // Must follow initViews, because it writes to the views it found. The listeners are
        // attached afterwards.
        setupNavigation();
        setClickListeners();
    }

    @Override
    public void onResume() {
        // Does nothing beyond the parent call. The journey label is not rebuilt on resume and
        // changes only through setupNavigation or refreshJourneyButton.
        super.onResume();
    }
}
