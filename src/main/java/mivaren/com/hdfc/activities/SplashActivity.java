/*
 * Launch screen that first checks the device. When StartupCheck reports an issue it skips the
 * splash layout and shows a non-cancelable dialog listing each detected condition; its only button
 * closes all activities and then ends the process. Otherwise it shows the splash layout and, three
 * seconds later, opens the home screen if remember-me is set and a stored login exists for the
 * saved user id, or the login screen in every other case, including when an exception is thrown.
 * onDestroy removes the pending navigation, so a splash closed early does not launch the next
 * screen.
 */
package mivaren.com.hdfc.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import mivaren.com.hdfc.security2.StartupCheck;
import mivaren.com.hdfc.uat.R;

import core.DeviceStatusText;
import core.ScreenSecurity;
import core.BaseActivity;
import app.core.LoginDatabase;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Static reference assigned only after the splash layout is shown; the device-issue path
     * leaves it unset.
     */
    public static SplashActivity splashActivity;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread, and kept as a
     * field so onDestroy can cancel it.
     */
    private final Handler navigationHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays; it is set
        // before any content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        ScreenSecurity.apply(this);

        if (StartupCheck.hasDeviceStatusIssue(this)) {
            showDeviceStatus();
            // Returning here skips setContentView and scheduleNavigation, so the status dialog is
            // the only way on.
            return;
        }
        setContentView(R.layout.activity_splash);
        splashActivity = SplashActivity.this;
        scheduleNavigation();
    }

    private void scheduleNavigation() {
        navigationHandler.postDelayed(this::navigateToNextScreen, 3000);
    }

    private void navigateToNextScreen() {
        try {
            if (MyApplication.sharedPreference.getBoolean("remember_me")) {
                if (LoginDatabase.getLoginResponse(SplashActivity.this, MyApplication.sharedPreference.getInt("user_id")) != null) {
                    openHomeScreen(true);
                } else {
                    openLoginScreen();
                }
            } else {
                openLoginScreen();
            }
        } catch (Exception e) {
            openLoginScreen();
        }
    }

    private void openLoginScreen() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK replaces the current task, so back from the next screen cannot
        // return to the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private void openHomeScreen(boolean val) {
        Intent intent = new Intent(SplashActivity.this, NavigationDrawerActivity.class);
        // The static flag is set before the activity is started.
        NavigationDrawerActivity.isFirstLaunch = val;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /**
     * Kills the current process and then calls System.exit; being static, it can be posted as a
     * method reference.
     */
    public static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void finishAndKillApp() {
        finishAffinity();

        // The 300 ms delay lets finishAffinity begin closing this task's activities before the
        // process is killed.
        new Handler(Looper.getMainLooper()).postDelayed(SplashActivity::killApp, 300);
    }

    private void showDeviceStatus() {
        StartupCheck.StartupStatus startupStatus = StartupCheck.getStatus(this);
        StringBuilder mStringBuilder = new StringBuilder();
        // The intro comes first, then each true condition's message in a fixed order; a rooted
        // emulator, for example, gets intro, root text, then emulator text.
        mStringBuilder.append(DeviceStatusText.getIntro());

        if (startupStatus.isRooted())
            mStringBuilder.append(DeviceStatusText.getRootMessage());
        if (startupStatus.isDebuggerAttached())
            mStringBuilder.append(DeviceStatusText.getDebuggerMessage());
        if (startupStatus.isMockLocationEnabled())
            mStringBuilder.append(DeviceStatusText.getMockLocationMessage());
        if (startupStatus.isEmulator())
            mStringBuilder.append(DeviceStatusText.getEmulatorMessage());
        if (startupStatus.isHooked())
            mStringBuilder.append(DeviceStatusText.getHookMessage());

        showAlertDialog(mStringBuilder.toString());
    }

    private void showAlertDialog(final String message) {
        // Non-cancelable, so back or an outside tap cannot dismiss it; the positive button is the
        // only exit.
        new AlertDialog.Builder(this)
                .setTitle(DeviceStatusText.getTitle())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(DeviceStatusText.getPositiveButtonText(), (dialog, which) -> onStatusDialogDismissed(dialog, which)).show();
    }

    private void onStatusDialogDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finishAndKillApp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including the posted
        // navigation.
        navigationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
