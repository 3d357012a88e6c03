/*
 * Help screen that shows the contact email and mobile number from stored login data, the app
 * version and a crash status summary, plus a button that packs recorded crashes into a zip and
 * offers it in the share sheet. The export runs on a single-thread executor and reports back
 * through a main-looper Handler, which clears isExporting, re-enables the button and picks a
 * toast. The shared zip is remembered in lastSharedZip and deleted five minutes later by a Handler
 * callback posted with this activity as its token. onDestroy removes that callback and shuts the
 * executor down.
 */
package mivaren.com.hdfc.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.uat.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.AppUtils;
import app.core.CrashDiagnostics;
import app.core.DiagnosticExporter;
import app.core.LoginDatabase;

public class HelpActivity extends NavigationDrawerActivity implements View.OnClickListener {
    private TextView tvEmail, tvMobileNo, tvAppVersion, tvHeader, tvCrashStatus;
    private ImageView imgBack;
    private Button btnExportCrash;

    /**
     * A single worker thread means exports run one at a time, in order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results and the delayed cleanup are posted here so that views are touched only on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stops a second export from starting while one is running. It is set and cleared only on the
     * main thread.
     */
    public boolean isExporting = false;
    /**
     * Only the most recently shared zip is deleted by the delayed cleanup, and this field records
     * which one that is.
     */
    private File lastSharedZip;

    private void initViews() {
        tvEmail = findViewById(R.id.tv_email);
        tvMobileNo = findViewById(R.id.tv_mobile_no);
        tvAppVersion = findViewById(R.id.tv_app_version);
        tvCrashStatus = findViewById(R.id.tv_crash_status);
        btnExportCrash = findViewById(R.id.btn_export_crash_diagnostics);
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
    }

    private void setupNavigation() {
        // Contact details come from the login record stored for the saved user id.
        LoginResponse loginResponse = LoginDatabase.getLoginResponse(this, MyApplication.sharedPreference.getInt("user_id"));
        tvEmail.setText(loginResponse.getEmail());
        tvMobileNo.setText(loginResponse.getMobileNumber());
        tvAppVersion.setText("5.2.8");
        tvHeader.setText(getResources().getString(R.string.help));
    }

    private void setListeners() {
        imgBack.setOnClickListener(this);
        // The export listener is attached only when the layout contains the button.
        if (btnExportCrash != null) {
            btnExportCrash.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);

        if (view.getId() == R.id.img_back) {
            // Going through onBackPressed gives the back icon the same slide animation.
            onBackPressed();
        } else if (view.getId() == R.id.btn_export_crash_diagnostics) {
            exportCrashDiagnostics();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.activity_help, frameContainer);
        MyApplication.pushActivity(this);

        initViews();
        setupNavigation();
        setListeners();
        // Runs after initViews because it writes into tvCrashStatus.
        refreshCrashStatus();
    }

    @Override
    public void onDestroy() {
        try {
            // shutdownNow interrupts an export still in progress, and any error from it is
            // ignored.
            executor.shutdownNow();
        } catch (Throwable ignored) {
        }

        // Removes only what was posted with this activity as the token, which is the pending zip
        // cleanup.
        mainHandler.removeCallbacksAndMessages(this);

        super.onDestroy();
    }

    public final void exportCrashDiagnostics() {

        // A tap during a running export, or while the screen is closing, does nothing.
        if (isExporting || isFinishing()) {
            return;
        }

        isExporting = true;

        if (btnExportCrash != null) {
            // The button stays disabled until the main-thread result handler enables it again.
            btnExportCrash.setEnabled(false);
        }

        Toast.makeText(
                this,
                R.string.preparing_crash_diagnostics,
                Toast.LENGTH_SHORT
        ).show();

        executor.execute(new Runnable() {
            @Override
            public void run() {

                DiagnosticExporter.ExportResult result;

                try {
                    List crashes =
                            CrashDiagnostics.readCrashRecords(HelpActivity.this);

                    // A null or empty crash list gives a failed result marked "NO_CRASH_RECORDS",
                    // which the handler checks so it can show the "none" toast instead of the
                    // failure toast.
                    if (crashes == null || crashes.isEmpty()) {
                        result = new DiagnosticExporter.ExportResult(
                                false,
                                null,
                                null,
                                0,
                                false,
                                "NO_CRASH_RECORDS"
                        );
                    } else {
                        // The zip is written under the app cache's diagnostic_exports folder,
                        // stamped with the version string and the current time.
                        result = DiagnosticExporter.generateCrashLog(
                                crashes,
                                new File(getCacheDir(), "diagnostic_exports"),
                                "5.2.8",
                                System.currentTimeMillis()
                        );
                    }
                } catch (Throwable throwable) {
                    // Any throwable becomes a failed result carrying its message, so the
                    // main-thread step always has a result to handle.
                    result = new DiagnosticExporter.ExportResult(
                            false,
                            null,
                            null,
                            0,
                            false,
                            throwable.getMessage()
                    );
                }

                // Copied to a final local so the anonymous Runnable can capture it.
                final DiagnosticExporter.ExportResult exportResult = result;

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The flag and the button are reset before the finishing check, so they
                        // are never left stuck.
                        isExporting = false;

                        if (btnExportCrash != null) {
                            btnExportCrash.setEnabled(true);
                        }

                        if (isFinishing()) {
                            // When the screen is closing, the zip is discarded without sharing.
                            // The zip file can be null here, as in the failed results built above.
                            DiagnosticExporter.deleteQuietly(exportResult.getZipFile());
                            return;
                        }

                        // The no-records marker is checked before success, because that result
                        // also reports failure.
                        if ("NO_CRASH_RECORDS"
                                .equals(exportResult.getErrorMessage())) {

                            Toast.makeText(
                                    HelpActivity.this,
                                    R.string.crash_diagnostics_none,
                                    Toast.LENGTH_LONG
                            ).show();

                        } else if (exportResult.isSuccess() && exportResult.getZipFile() != null) {

                            Toast.makeText(
                                    HelpActivity.this,
                                    R.string.crash_diagnostics_ready,
                                    Toast.LENGTH_SHORT
                            ).show();

                            // Only a successful result that has a zip file reaches the share
                            // sheet.
                            shareZip(exportResult.getZipFile());

                        } else {

                            Toast.makeText(
                                    HelpActivity.this,
                                    R.string.crash_diagnostics_export_failed,
                                    Toast.LENGTH_LONG
                            ).show();

                            // A failed export's partial zip, if any, is removed.
                            DiagnosticExporter.deleteQuietly(exportResult.getZipFile());
                        }
                    }
                });
            }
        });
    }

    public final void refreshCrashStatus() {

        try {
            CrashDiagnostics.CrashUiSummary summary =
                    CrashDiagnostics.getLatestSummary(this);

            // The summary is read before this check, so an error while reading it still reaches
            // the catch below.
            if (tvCrashStatus == null) {
                return;
            }

            // A detected crash shows four labelled lines, for example "<crash detected label>:
            // YES" followed by the last crash time, module and exception type, one per line.
            if (summary.getCrashDetected()) {

                tvCrashStatus.setVisibility(View.VISIBLE);

                tvCrashStatus.setText(
                        getString(R.string.diagnostic_label_crash_detected)
                                + ": "
                                + "YES"
                                + "\n"
                                + getString(R.string.diagnostic_label_last_crash)
                                + ": "
                                + summary.getLastCrashTime()
                                + "\n"
                                + getString(R.string.diagnostic_label_crash_module)
                                + ": "
                                + summary.getCrashModule()
                                + "\n"
                                + getString(R.string.diagnostic_label_crash_exception)
                                + ": "
                                + summary.getExceptionType()
                );

            } else {

                tvCrashStatus.setVisibility(View.VISIBLE);

                tvCrashStatus.setText(
                        getString(R.string.diagnostic_label_crash_detected)
                                + ": NO"
                );
            }

        } catch (Throwable throwable) {

            // Any error while reading or showing the summary hides the status view instead of
            // showing stale text.
            if (tvCrashStatus != null) {
                tvCrashStatus.setVisibility(View.GONE);
            }
        }
    }

    public final void shareZip(final File zipFile) {

        try {
            // Recorded before sharing so that the delayed cleanup will recognise this file as the
            // current one.
            lastSharedZip = zipFile;

            // This fixed authority must match a FileProvider declared for the app whose paths
            // cover the cache folder the zip is written to.
            Uri uri = FileProvider.getUriForFile(
                    this,
                    "mivaren.com.hdfc.uat.provider",
                    zipFile
            );

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/zip");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, zipFile.getName());
            shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.export_crash_diagnostics)
            );
            // The read grant lets the receiving app open the zip through the content uri.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(
                    Intent.createChooser(
                            shareIntent,
                            getString(R.string.export_crash_diagnostics)
                    )
            );

            // startActivity returns at once, so the five-minute timer starts when the chooser
            // opens, not when the user picks a target.
            scheduleZipCleanup(zipFile);

        } catch (Throwable throwable) {

            Toast.makeText(
                    this,
                    R.string.crash_diagnostics_export_failed,
                    Toast.LENGTH_LONG
            ).show();

            // If sharing fails, the zip is deleted right away instead of waiting for the cleanup.
            DiagnosticExporter.deleteQuietly(zipFile);
        }
    }

    public final void scheduleZipCleanup(final File zipFile) {

        // The deadline is uptime plus 5 × 60 × 1000 = 300000 ms. Because it is tied to this
        // activity as the token, onDestroy can cancel it, and time in deep sleep does not count
        // toward the delay.
        mainHandler.postAtTime(new Runnable() {
            @Override
            public void run() {

                // The file is deleted only if it is still the last shared zip. A later share
                // replaces lastSharedZip, so the cleanup for the older file then does nothing.
                if (zipFile != null && zipFile.equals(lastSharedZip)) {
                    DiagnosticExporter.deleteQuietly(zipFile);
                    lastSharedZip = null;
                }
            }
        }, HelpActivity.this, SystemClock.uptimeMillis() + 5 * 60 * 1000L);
    }
}
