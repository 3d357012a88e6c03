/*
 * Downloads every master-data list from the server while a circular loading view plays, then
 * rebuilds each local reference store from the reply. onCreate shows the view and checks the
 * network. Offline, it moves straight to NavigationDrawerActivity; online, syncMasterData posts a
 * hashed request through Retrofit. A reply with responseCode 200 goes to MasterDataSyncTask, which
 * clears and refills the stores in a fixed order on a background thread and stops at the first
 * failed save. Progress ranges run on worker threads guarded by progressRunning; stopOk or
 * stopFailure ends the view, and onAnimationEnd navigates only when given true.
 */
package mivaren.com.hdfc.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import mivaren.com.hdfc.animated_circle_view.AnimatedCircleLoadingView;
import mivaren.com.hdfc.models.server_requests.MasterDataRequest;
import mivaren.com.hdfc.models.server_responses.AllMasterDataResponse;
import mivaren.com.hdfc.models.server_responses.MDTList;
import mivaren.com.hdfc.uat.R;

import java.util.List;

import app.core.AccessoriesInventoryDb;
import app.core.ActionLogger;
import app.core.AlertDialogs;
import retrofit2.Response;
import app.core.AppUtils;
import app.core.BankListStore;
import retrofit2.Call;
import app.core.CallSubTypeDao;
import app.core.CaseTypeRepository;
import app.core.CustomAlertDialog;
import app.core.DateUtils;
import app.core.DeviceInfo;
import core.DigitalIssueRepository;
import app.core.InventoryDao;
import retrofit2.Callback;
import app.core.RestClient;
import core.StatusRepository;
import app.core.ValueTypeDao;
import app.core.VersionRepository;

public class MasterDataSyncActivity extends HomeActivity implements View.OnClickListener, AnimatedCircleLoadingView.AnimationListener {

    private static final long serialVersionUID = 1L;

    /**
     * Found in onCreate before any other use; every outcome of the sync ends by calling stopOk or
     * stopFailure on it, mostly through getLoadingView.
     */
    private AnimatedCircleLoadingView animatedCircleLoadingView;
    private ImageView img;

    private LinearLayout container = null;

    private List<MDTList> masterTypes = null;

    private ActionLogger syncingMasterData = null;
    private final String TAG = MasterDataSyncActivity.class.getSimpleName();

    public int pendingSteps = 0;
    public int completedSteps = 0;

    /**
     * Set in onResponse from the successful body just before the task is started; the static
     * setMasterDataDto and getMasterDataDto read and write it through an activity handle.
     */
    private AllMasterDataResponse masterDataDto = null;
    public int initialProgress = 13;

    public int progressOffset=0;
    public int progressValue = 0;
    /**
     * True while a range thread is running. startProgressAnimation refuses new ranges while it is
     * set, and checkProgressDone clears it on the last step; both are synchronized on the
     * activity.
     */
    public boolean progressRunning = false;

    /**
     * Assigned at the end of showRetryDialog; both button listeners dismiss it.
     */
    CustomAlertDialog progressDialog = null;

    /**
     * Order matters: the view must be found before showLoadingView uses it, and the 0–5 range
     * starts before the network check so the dial moves at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_data_sync);
        animatedCircleLoadingView = findViewById(R.id.circle_loading_view);
        showLoadingView();
        startProgressAnimation(0,5);
        try{
            syncMasterDataIfOnline();
        }
        catch(Exception ex)
        {
            ex.getMessage();
        }

    }


    /**
     * Offline, a short toast is shown, the navigation drawer opens and this screen finishes, so
     * Back does not return here. Online, syncMasterData checks the connection a second time on its
     * own.
     */
    public void syncMasterDataIfOnline()
    {
        try {
            if (!AppUtils.isNetworkConnected(this))
            {
                Toast.makeText(MasterDataSyncActivity.this, getResources().getString(R.string.network_not_avail), Toast.LENGTH_SHORT).show();
                Intent activity = new Intent(this, NavigationDrawerActivity.class);
                startActivity(activity);
                finish();
            } else
            {
                syncMasterData(MasterDataSyncActivity.this);
            }
        }
        catch(Exception ex)
        {
            ex.getMessage();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Called once from onCreate, before any progress range is requested.
     */
    public final void showLoadingView() {
        animatedCircleLoadingView.setVisibility(View.VISIBLE);
        animatedCircleLoadingView.startIndeterminate();
    }

    /**
     * A range asked for while another is running is dropped, not queued. For example, if
     * onResponse asks for 20–40 while 5–20 is still on its 15th step, the 20–40 range never runs.
     * synchronized makes the check and set atomic against checkProgressDone.
     */
    public final synchronized void startProgressAnimation(int progressMin, int progressMax) {
        if(progressRunning==false)
        {
            progressRunning = true;

            Runnable runnable = () -> runProgressAnimation(progressMin,progressMax);
            new Thread(runnable).start();
        }
    }


    /**
     * Runs on the worker thread. It waits 500 ms, then for each counter from progressMin to
     * progressMax−1 sleeps by band: 100 ms below 40, 40 ms for 40–49, 100 ms for 50–64, 50 ms for
     * 65–79, 10 ms from 80. Range 5–20 thus takes about 0.5 + 15 × 0.1 = 2 s. Each step only posts
     * checkProgressDone to the UI thread.
     */
    public final void runProgressAnimation(int progressMin, int progressMax) {
        try {
            Thread.sleep(500);

            for(int counter = progressMin;counter<progressMax;counter++)
            {
                if ((counter) >= 0 && (counter) < 40)
                    Thread.sleep(100);
                if ((counter) >= 40 && (counter) < 50)
                    Thread.sleep(40);
                if ((counter) >= 50 && (counter) < 65)
                    Thread.sleep(100);
                if ((counter) >= 65 && (counter) < 80)
                    Thread.sleep(50);
                if ((counter) >= 80)
                    Thread.sleep(10);
                // Copied into a final local because the lambda cannot capture the changing loop
                // variable.
                final int temp = counter;
                final int temp2 = progressMax;
                runOnUiThread(() -> checkProgressDone(temp,temp2));
            }
        }catch (Exception ex)
        {
            ex.getMessage();
        }
    }

    /**
     * Runs on the UI thread for each step; in range 5–20, only the post for counter 19 matches.
     */
    public final synchronized void checkProgressDone(int counter, int progressMax)
    {
        // the last step of the running range frees the animation for the next range
        if(counter==(progressMax-1))
        {
            progressRunning = false;
        }
    }

    /**
     * A false argument returns early, leaving any alert already shown on screen. True sets the
     * static isFirstLaunch flag before the drawer starts, then finishes this screen.
     */
    @Override
    public void onAnimationEnd(boolean b) {
        if (!b) {
            return;
        }
        NavigationDrawerActivity.isFirstLaunch = true;

        Intent activity = new Intent(this, NavigationDrawerActivity.class);
        startActivity(activity);
        finish();
    }

    /**
     * Checks connectivity again because it is public and may be called without
     * syncMasterDataIfOnline.
     */
    public final void syncMasterData(Activity context) {
        if(AppUtils.isNetworkConnected(context))
        {
            try {
                startProgressAnimation(5,20);

                // The user id is read as an int from shared preferences and turned into text by
                // concatenation. The time zone is derived from the saved language setting.
                MasterDataRequest loginRequest = new MasterDataRequest();
                loginRequest.setAppVersion(AppUtils.getAppVersionName(context));
                loginRequest.setDeviceId(DeviceInfo.getAndroidId(context));
                loginRequest.setDeviceTime(DateUtils.getCurrentDateTime());
                loginRequest.setLastUpdatedDate("");
                loginRequest.setMasterDataTypeId("");
                loginRequest.setMedium(1);
                loginRequest.setRequestType("data");
                loginRequest.setUserId(MyApplication.sharedPreference.getInt("user_id") + "");
                loginRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));

                RestClient client = new RestClient(this);
                // The second argument is the SHA-256 hex of the request's Gson JSON, computed from
                // the same object sent as the body, so it reflects every field set above. enqueue
                // returns at once; the result arrives later in onResponse or onFailure.
                client.getApi().getAllMasterData(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(loginRequest)), loginRequest
                ).enqueue(new Callback<AllMasterDataResponse>() {
                    @Override
                    public void onResponse(Call<AllMasterDataResponse> call, Response<AllMasterDataResponse> response) {
                        // Requested before the status is examined, so it is asked for on error
                        // replies as well.
                        updateProgressRange(MasterDataSyncActivity.this , 20,40);
                        // Success needs HTTP success, a body, and the body's own responseCode of
                        // 200. A 2xx reply with another responseCode falls to the final else,
                        // which shows the body's message.
                        if (null != response && response.isSuccessful() && null != response.body()
                                && response.body().getResponseCode() == 200) {

                            masterDataDto = response.body();
                            // A fresh task is created for each run because an AsyncTask instance
                            // can be executed only once.
                            new MasterDataSyncTask().execute(masterDataDto);
                        } else if (response.code() == 401) {
                            // For 401, the raw error body text is read and passed to the
                            // session-expired dialog; a read error is swallowed, leaving only the
                            // failure animation.
                            try {
                                getLoadingView(MasterDataSyncActivity.this).stopFailure();

                                String errorMessage = response.errorBody().string();
                                AlertDialogs.showSessionExpired(context, errorMessage);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            // Other replies prefer the body's message. Without a body, the HTTP
                            // reason phrase is mapped: "Internal Server Error" in any case, or
                            // text containing "java.lang", shows a fixed weak-network text;
                            // anything else shows the phrase itself.
                            try {
                                getLoadingView(MasterDataSyncActivity.this).stopFailure();
                                if (null != response.body()) {
                                    AlertDialogs.showOkAlert(context, response.body().getResponseMessage(), context.getString(R.string.server_issue));
                                }
                                else if(response.message().equalsIgnoreCase("Internal Server Error"))
                                {
                                    AlertDialogs.showOkAlert(context, "Weak Network Connection", context.getString(R.string.server_issue));
                                }
                                else if(response.message().contains("java.lang"))
                                {
                                    AlertDialogs.showOkAlert(context, "Weak Network Connection", context.getString(R.string.server_issue));
                                }
                                else {
                                    AlertDialogs.showOkAlert(context, response.message(), context.getString(R.string.server_issue));
                                }
                            } catch (Exception e) {
                                getLoadingView(MasterDataSyncActivity.this).stopFailure();
                                AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong), context.getString(R.string.server_issue));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AllMasterDataResponse> call, Throwable t) {
                        getLoadingView(MasterDataSyncActivity.this).stopFailure();
                        String failureMessage = t.getMessage() != null ? t.getMessage() : context.getResources().getString(R.string.something_went_wrong);
                        if (failureMessage.toLowerCase().contains(context.getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(context, context.getString(R.string.failure_error_message), context.getString(R.string.server_issue));

                        } else if (failureMessage.toLowerCase().contains(context.getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong), context.getString(R.string.server_issue));

                        } else {
                            AlertDialogs.showOkAlert(context, failureMessage, context.getString(R.string.server_issue));
                        }
                    }
                });
            } catch (Exception ex) {
                // Covers exceptions thrown while building or enqueuing the request, before any
                // callback runs.
                getLoadingView(MasterDataSyncActivity.this).stopFailure();
                Toast.makeText(context, "Error : " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                ex.getMessage();
            }
        }
        else
        {
            // Reached when the connection drops between the two checks; the user chooses between
            // exit and retry.
            getLoadingView(MasterDataSyncActivity.this).stopFailure();
            showRetryDialog(context,context.getResources().getString(R.string.internet_issue));
        }
    }


    /**
     * Each step clears one store and then saves the matching list from the reply, in a fixed
     * order, with a progress range per step. A save returning false skips all later steps and the
     * task returns false. That store has already been cleared, while the later stores keep their
     * previous rows.
     */
    public class MasterDataSyncTask extends AsyncTask<AllMasterDataResponse, Integer, Boolean> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before doInBackground.
            updateProgressRange(MasterDataSyncActivity.this , 40 , 45);
        }

        @Override
        public Boolean doInBackground(AllMasterDataResponse... params) {

            // Only the first argument is read; onResponse always executes the task with exactly
            // one body.
            AllMasterDataResponse dataResponse = params[0];

            boolean success = true;
            try {
                InventoryDao.clearAll(getApplicationContext());
                success = InventoryDao.insertAll(MasterDataSyncActivity.this, dataResponse.getInventoryList());

                // Progress requests here come from the background thread. That works because
                // startProgressAnimation is synchronized and starts its own thread, but the
                // request is dropped if the previous range is still running.
                if(success) {
                    updateProgressRange(MasterDataSyncActivity.this, 45, 50);

                    ValueTypeDao.deleteAll(getApplicationContext());
                    success = ValueTypeDao.saveAll(MasterDataSyncActivity.this, dataResponse.getValueTypeList());
                }

                if(success) {
                    updateProgressRange(MasterDataSyncActivity.this, 50, 55);

                    StatusRepository.clearStatuses(getApplicationContext());
                    success = StatusRepository.saveStatuses(MasterDataSyncActivity.this, dataResponse.getStatusList());
                }

                if(success) {
                    updateProgressRange(MasterDataSyncActivity.this, 55, 60);

                    CaseTypeRepository.clearCaseTypes(getApplicationContext());
                    success = CaseTypeRepository.saveCaseTypes(MasterDataSyncActivity.this, dataResponse.getCaseType1List());
                }

                if(success) {
                    updateProgressRange(MasterDataSyncActivity.this, 60, 65);

                    AccessoriesInventoryDb.clearAccessoriesMapping(getApplicationContext());
                    success = AccessoriesInventoryDb.insertAllAccessoriesMappings(MasterDataSyncActivity.this, dataResponse.getProductAccessoriesMappingList());
                }

                if(success) {
                    updateProgressRange(MasterDataSyncActivity.this, 65, 70);

                    CallSubTypeDao.clearCallSubTypes(getApplicationContext());
                    success = CallSubTypeDao.saveCallSubTypes(MasterDataSyncActivity.this, dataResponse.getCallSubTypesList());
                }

                if(success) {
                    updateProgressRange(MasterDataSyncActivity.this, 70, 75);

                    VersionRepository.clearProducts(getApplicationContext());
                    success = VersionRepository.saveProducts(MasterDataSyncActivity.this, dataResponse.getProductList());
                }

                if(success) {
                    updateProgressRange(MasterDataSyncActivity.this, 75, 80);

                    BankListStore.clearBankList(getApplicationContext());
                    success = BankListStore.saveBankList(MasterDataSyncActivity.this, dataResponse.getBankList());
                }

                if(success) {
                    updateProgressRange(MasterDataSyncActivity.this, 80, 85);

                    DigitalIssueRepository.clearDigitalIssues(getApplicationContext());
                    success =  DigitalIssueRepository.saveDigitalIssues(MasterDataSyncActivity.this, dataResponse.getDigitalIssueList());
                }

                // The 85–95 range is requested only after the last save succeeds; the early return
                // skips the remaining requests.
                if(success) {
                    updateProgressRange(MasterDataSyncActivity.this, 85, 95);
                }
                else
                {
                    return false;
                }

            } catch (Exception ex) {
                // Any exception thrown by a store call also ends the task with false.
                success = false;
            }

            return success;
        }

        /**
         * Runs on the UI thread. On success, 95–100 is requested before stopOk. On failure,
         * stopFailure runs with no alert, unlike the network error paths.
         */
        @Override
        public void onPostExecute(Boolean result) {

            if (result) {
                updateProgressRange(MasterDataSyncActivity.this, 95, 100);

                getLoadingView(MasterDataSyncActivity.this).stopOk();


            } else {
                getLoadingView(MasterDataSyncActivity.this).stopFailure();
            }
        }
    }

    /**
     * These static helpers take the activity explicitly, so the anonymous callback and the inner
     * task reach its state through one path.
     */
    public static void updateProgressRange(MasterDataSyncActivity activityHandle,int progressMin,int progressMax) {
        activityHandle.startProgressAnimation(progressMin,progressMax);
    }

    /**
     * Returns null if called before onCreate has found the view.
     */
    public static AnimatedCircleLoadingView getLoadingView(MasterDataSyncActivity activityHandle) {
       return activityHandle.animatedCircleLoadingView;
    }

    public static void setMasterDataDto(MasterDataSyncActivity activityHandle, AllMasterDataResponse masterDataDto) {
        activityHandle.masterDataDto = masterDataDto;
    }

    public static AllMasterDataResponse getMasterDataDto(MasterDataSyncActivity activityHandle) {
        return activityHandle.masterDataDto;
    }


    /**
     * Inflates internet_retry_layout and puts the message in tv_content before wiring the two
     * buttons.
     */
    public void showRetryDialog(final Activity activity, String message) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        View nestedView = layoutInflater.inflate(R.layout.internet_retry_layout, null);
        TextView notificationContent = nestedView.findViewById(R.id.tv_content);
        notificationContent.setText(message);
        Button exitBtn = nestedView.findViewById(R.id.btn_exit);
        Button retryBtn = nestedView.findViewById(R.id.btn_retry);

        // Exit starts SplashActivity in a new, cleared task, then opens the home screen so the app
        // moves to the background.
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();

                Intent intent = new Intent(activity, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);

                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(startMain);
            }
        });

        // Retry clears the app's activity stack and relaunches this activity, whose onCreate runs
        // the whole sync again; this instance then finishes.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.dismiss();

                MyApplication.clearActivityStack();
                Intent intent = new Intent(MasterDataSyncActivity.this, MasterDataSyncActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // The dialog is created after the listeners but shown only after progressDialog is set, so
        // a button press always finds it assigned. It is not cancelable, so the user must press
        // exit or retry.
        try {
            progressDialog = new CustomAlertDialog(activity, 7);
            progressDialog.setCancelable(false);
            progressDialog.setCustomView(nestedView);
            progressDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
