/*
 * Shows the logged diagnostic details of one unsent queue record and lets the user export them as
 * a shared zip or copy the diagnostic id. On a single background thread, loadDiagnostic resolves
 * the database row, searches the app log files for entries about that record, and builds an
 * UnsentDiagnosticState. It then merges in a crash summary and, for FILE queues, a live image file
 * snapshot. The result is posted to the main thread, where showDiagnosticState stores it in
 * currentState and renders label/value rows. Export and copy read currentState and
 * resolvedDbRowId, so their buttons stay disabled until the first load result has been shown.
 */
package mivaren.com.hdfc.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.AbstractCollection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mivaren.com.hdfc.uat.R;
import app.core.AppLogger;
import app.core.AppUtils;
import app.core.CrashDiagnostics;
import app.core.DiagnosticExporter;
import app.core.DiagnosticRetentionManager;
import app.core.FileDbHandler;
import app.core.FileSavedModel;
import app.core.LogLevel;
import app.core.LogSearcher;
import app.core.UnsentDiagnosticState;
import app.core.UploadDiagnostics;

/**
 * Diagnostic Message Details for one unsent case/queue record.
 */
public class UnsentDiagnosticDetailsActivity extends NavigationDrawerActivity implements android.view.View.OnClickListener {

    /**
     * Intent extra keys; each is read through getIntentExtra with getStringExtra, so callers must
     * put them as String values or they read back as null.
     */
    public static final String EXTRA_QUEUE_TYPE = "extra_queue_type";
    public static final String EXTRA_CASE_ID = "extra_case_id";
    public static final String EXTRA_KNOWN_TRANSACTION_ID = "extra_known_transaction_id";
    public static final String EXTRA_DB_ROW_ID = "extra_db_row_id";
    public static final String EXTRA_FILE_NAME = "extra_file_name";
    public static final String EXTRA_STATUS = "extra_status";

    /**
     * One worker thread, so the load task and any export task run one at a time in submission
     * order; an export started during loading waits behind it. The worker is shut down in
     * onDestroy.
     */
    private final java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper: background results are posted here because views may only be
     * touched on the main thread, and the delayed zip cleanup also runs here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageView imgBack;
    private TextView tvHeader;
    private LinearLayout llFields;
    private LinearLayout llExportProgress;
    private TextView tvExportProgressMessage;
    private LinearLayout llApiDetails;
    private TextView tvUnavailable;
    private Button btnExport;
    private Button btnCopyId;
    /**
     * Blocks a second export while one is in flight; set in exportDiagnosticLogs and cleared only
     * in the posted result handler.
     */
    public boolean exporting;
    /**
     * Most recent zip handed to the share chooser; the delayed cleanup clears it only when it
     * still points at the zip being deleted.
     */
    private File lastSharedZip;
    /**
     * Null until the first load result is shown; showDiagnosticState replaces null with an empty
     * state, so after that it is never null.
     */
    private UnsentDiagnosticState currentState;
    /**
     * Row id that the load task actually used (the intent extra or the one found by case and file
     * name); used as a fallback for display and export.
     */
    private String resolvedDbRowId;
    private TextView btnToggleRequestJson;
    private TextView btnToggleResponseJson;
    private TextView tvRequestJson;
    private TextView tvResponseJson;
    /**
     * Expansion flags for the request and response JSON panels; both start false (collapsed) and
     * persist when showApiDetails re-renders.
     */
    public boolean requestJsonExpanded;
    public boolean responseJsonExpanded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while building the screen finishes the activity instead of leaving a
        // half-initialised page.
        try {
            // Inflates into frameContainer, inherited from NavigationDrawerActivity; this must
            // come before initViews because the ids looked up there live in this layout.
            getLayoutInflater().inflate(R.layout.activity_unsent_diagnostic_details, frameContainer);
            MyApplication.pushActivity(this);
            initViews();
            tvHeader.setText(getString(R.string.diagnostic_details_title));
            imgBack.setOnClickListener(this);
            btnExport.setOnClickListener(this);
            btnCopyId.setOnClickListener(this);
            // The toggles are null-checked here and everywhere else, so a layout without them
            // still works.
            if (btnToggleRequestJson != null) btnToggleRequestJson.setOnClickListener(this);
            if (btnToggleResponseJson != null) btnToggleResponseJson.setOnClickListener(this);
            // Disabled until showDiagnosticState runs, so export and copy cannot act before a
            // state has been loaded.
            setExportButtonsEnabled(false);
            loadDiagnostic();
        } catch (Throwable ignored) {
            finish();
        }
    }

    /**
     * tvUnavailable, llFields, btnExport and btnCopyId are later used without null checks, so the
     * layout must contain them; the other views are null-checked wherever they are used.
     */
    private void initViews() {
        imgBack = findViewById(R.id.img_back);
        tvHeader = findViewById(R.id.tv_header);
        llExportProgress = findViewById(R.id.ll_export_progress);
        tvExportProgressMessage = findViewById(R.id.tv_export_progress_message);
        tvUnavailable = findViewById(R.id.tv_diagnostic_unavailable);
        llFields = findViewById(R.id.ll_diagnostic_fields);
        llApiDetails = findViewById(R.id.ll_api_details);
        btnExport = findViewById(R.id.btn_export_diagnostic_logs);
        btnCopyId = findViewById(R.id.btn_copy_diagnostic_id);
        btnToggleRequestJson = findViewById(R.id.btn_toggle_request_json);
        btnToggleResponseJson = findViewById(R.id.btn_toggle_response_json);
        tvRequestJson = findViewById(R.id.tv_request_json);
        tvResponseJson = findViewById(R.id.tv_response_json);
    }

    @Override
    public void onClick(View v) {
        AppUtils.disableClickTemporarily(v);
        // Dispatches by view id; every branch returns, and an unknown id does nothing.
        int id = v.getId();
        if (id == R.id.img_back) {
            onBackPressed();
            return;
        }
        if (id == R.id.btn_export_diagnostic_logs) {
            exportDiagnosticLogs();
            return;
        }
        if (id == R.id.btn_copy_diagnostic_id) {
            copyDiagnosticId();
            return;
        }
        if (id == R.id.btn_toggle_request_json) {
            // Flips the flag, then makes the panel visibility and the toggle label follow it;
            // showApiDetails applies the same flag-to-text mapping, so a re-render keeps them
            // consistent.
            requestJsonExpanded = !requestJsonExpanded;
            if (tvRequestJson != null) {
                tvRequestJson.setVisibility(requestJsonExpanded ? View.VISIBLE : View.GONE);
            }
            if (btnToggleRequestJson != null) {
                btnToggleRequestJson.setText(requestJsonExpanded
                        ? R.string.diagnostic_request_json_expanded
                        : R.string.diagnostic_request_json_collapsed);
            }
            return;
        }
        if (id == R.id.btn_toggle_response_json) {
            responseJsonExpanded = !responseJsonExpanded;
            if (tvResponseJson != null) {
                tvResponseJson.setVisibility(responseJsonExpanded ? View.VISIBLE : View.GONE);
            }
            if (btnToggleResponseJson != null) {
                btnToggleResponseJson.setText(responseJsonExpanded
                        ? R.string.diagnostic_response_json_expanded
                        : R.string.diagnostic_response_json_collapsed);
            }
            return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide animation applied after the default back handling has started finishing.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onDestroy() {
        try {
            // shutdownNow interrupts a running task and drops queued ones; it is wrapped so that a
            // failure here cannot skip super.onDestroy. Results already posted to the handler can
            // still run, which is why they check isFinishing.
            executor.shutdownNow();
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }

    public final void loadDiagnostic() {
        // Extras are read on the main thread and captured as finals for the worker.
        final String queueType = getIntentExtra(EXTRA_QUEUE_TYPE);
        final String caseId = getIntentExtra(EXTRA_CASE_ID);
        final String dbRowId = getIntentExtra(EXTRA_DB_ROW_ID);
        final String fileName = getIntentExtra(EXTRA_FILE_NAME);
        final String knownTxn = getIntentExtra(EXTRA_KNOWN_TRANSACTION_ID);
        // A progress message is shown and both content panels are hidden while the worker runs;
        // showDiagnosticState reverses this.
        showExportProgress(getString(R.string.preparing_diagnostic_logs));
        tvUnavailable.setVisibility(View.GONE);
        llFields.setVisibility(View.GONE);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Mutable copy of the row id, because the FILE lookup below may replace it; its
                // final value is posted back as finalRow.
                String row = dbRowId;
                UnsentDiagnosticState state;
                try {
                    // A lookup happens only when no row id was passed and the queue is FILE,
                    // compared case-insensitively. For example, dbRowId null, queueType "file" and
                    // fileName "a.jpg" scans the unsent file rows for that name and case id.
                    if ((row == null || row.length() == 0) && "FILE".equalsIgnoreCase(queueType)) {
                        row = findRowIdByCaseAndFile(caseId, fileName);
                    }
                    // Search the log files, narrow the hits to the requested record and build its state.
                    state = UploadDiagnostics.buildRecord(DiagnosticRetentionManager.filterForRequestedRecord(
                            LogSearcher.searchFiles(AppLogger.getLogFiles(UnsentDiagnosticDetailsActivity.this),
                                    new LogSearcher.SearchQuery(trimValue(caseId), trimValue(knownTxn), trimValue(row), trimValue(queueType))),
                            caseId, knownTxn, row, queueType,
                            DiagnosticRetentionManager.createSnapshotProvider(UnsentDiagnosticDetailsActivity.this), true).getRetainedEntries(),
                            queueType, caseId, knownTxn, row);
                    // The crash lookup prefers the transaction id from the intent and otherwise
                    // uses the one found in the logs, which may also be null.
                    String txnForCrash = knownTxn != null ? knownTxn : (state != null ? state.getTransactionId() : null);
                    CrashDiagnostics.CrashUiSummary crashSummary =
                            CrashDiagnostics.buildSummary(UnsentDiagnosticDetailsActivity.this, caseId, txnForCrash);
                    // Four cases: crash and available state merge the summary; crash without a
                    // usable state builds a crash-only state; no crash with an available state
                    // merges an empty summary; no crash without a state leaves it unchanged.
                    if (crashSummary.getCrashDetected()) {
                        if (state != null && state.getAvailable()) {
                            state = DiagnosticExporter.applyCrashSummary(state, crashSummary);
                        } else {
                            // The app version comes from the package manager here; if that call
                            // throws, the catch below turns the whole result into an empty state.
                            state = UnsentDiagnosticState.ofCrash(caseId, knownTxn, queueType, row,
                                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                                    crashSummary.getLastCrashTime(), crashSummary.getCrashModule(), crashSummary.getExceptionType());
                        }
                    } else if (state != null && state.getAvailable()) {
                        state = DiagnosticExporter.applyCrashSummary(state, CrashDiagnostics.CrashUiSummary.getEmpty());
                    }
                    // The image snapshot is applied after the crash merge, so it is layered on top
                    // of whichever state came out of that step.
                    if ("FILE".equalsIgnoreCase(queueType)) {
                        state = buildImageState(state, row, fileName, caseId);
                    }
                } catch (Throwable t) {
                    // Any failure becomes an empty state, so the posted result still hides the
                    // progress panel and re-enables the buttons.
                    state = UnsentDiagnosticState.empty();
                }
                final String finalRow = row;
                final UnsentDiagnosticState result = state;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips rendering if the activity is closing by the time the worker
                        // finishes.
                        if (isFinishing()) return;
                        // Must be set before showDiagnosticState, because resolveDbRowId reads it
                        // while the rows are filled.
                        resolvedDbRowId = finalRow;
                        showDiagnosticState(result);
                    }
                });
            }
        });
    }

    /**
     * Looks up the saved file record and snapshots its file on disk. With no record, the base
     * state is returned unchanged. An available base gets the snapshot added; otherwise a state
     * holding only the image data is created. Any exception also returns base.
     */
    public final UnsentDiagnosticState buildImageState(@Nullable UnsentDiagnosticState base, @Nullable String dbRowId,
                                                       @Nullable String fileName, @Nullable String caseId) {
        try {
            FileSavedModel saved = findUnsentRecord(dbRowId, fileName, caseId);
            if (saved == null) return base;
            String path = saved.getFilePath();
            UnsentDiagnosticState.ImageFileSnapshot img = UnsentDiagnosticState.snapshotOf(
                    path != null && path.length() > 0 ? new File(path) : null);
            logImageStatus(img, dbRowId, caseId);
            if (base != null && base.getAvailable()) {
                return base.withImageSnapshot(img);
            }
            return UnsentDiagnosticState.ofImageSnapshot(caseId, dbRowId, img);
        } catch (Throwable ignored) {
            return base;
        }
    }

    public final void logImageStatus(@Nullable UnsentDiagnosticState.ImageFileSnapshot img, @Nullable String dbRowId,
                                     @Nullable String caseId) {
        try {
            if (img == null) return;
            // WARN only for the statuses MISSING and EMPTY_0_BYTES, and in that case the status is
            // also passed as an extra argument; every other status logs at INFO.
            boolean warn = "MISSING".equals(img.getImageFileStatus()) || "EMPTY_0_BYTES".equals(img.getImageFileStatus());
            // The event text records queue type, availability, existence, the first word of the
            // size and the status; the positional arguments follow AppLogger.log's parameter
            // order.
            AppLogger.log(warn ? LogLevel.WARN : LogLevel.INFO,
                    "UNSENT_IMAGE_STATUS_CHECKED",
                    "queueType=FILE imageAvailable=" + img.getImageAvailable() + " exists=" + img.getImageFileExists()
                            + " fileSize=" + firstWord(img.getImageFileSize()) + " imageFileStatus=" + img.getImageFileStatus(),
                    null, caseId, null, dbRowId, "UnsentDiagnosticDetailsActivity", "applyLiveImageFileStatus",
                    null, warn ? img.getImageFileStatus() : null, null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns the text before the first space, for example "1024 B" gives "1024". Null, empty or
     * "NOT_AVAILABLE" give "NOT_AVAILABLE". A value with no space, or whose first character is a
     * space, is returned whole.
     */
    public final String firstWord(@Nullable String value) {
        if (value == null || value.length() == 0 || "NOT_AVAILABLE".equals(value)) {
            return "NOT_AVAILABLE";
        }
        int space = value.indexOf(' ');
        return space > 0 ? value.substring(0, space) : value;
    }

    @Nullable
    public final FileSavedModel findUnsentRecord(@Nullable String dbRowId, @Nullable String fileName, @Nullable String caseId) {
        try {
            if (dbRowId != null && dbRowId.length() > 0) {
                try {
                    FileSavedModel m = FileDbHandler.getFileDetails(this, Integer.parseInt(dbRowId));
                    if (m != null) return m;
                } catch (NumberFormatException ignored) {
                }
            }
            String row = findRowIdByCaseAndFile(caseId, fileName);
            if (row != null && row.length() > 0) {
                return FileDbHandler.getFileDetails(this, Integer.parseInt(row));
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Nullable
    public final String findRowIdByCaseAndFile(@Nullable String caseId, @Nullable String fileName) {
        try {
            if (fileName == null || fileName.length() == 0) return null;
            AbstractCollection<Integer> ids = FileDbHandler.getUnsendFileIds(this);
            if (ids == null) return null;
            for (Integer id : ids) {
                if (id == null) continue;
                FileSavedModel m = FileDbHandler.getFileDetails(this, id);
                if (m == null) continue;
                boolean nameOk = fileName.equals(m.getFileName());
                // getCaseId is compared through String.valueOf, so "42" matches a stored case id
                // of 42; a null or empty caseId matches any record.
                boolean caseOk = caseId == null || caseId.length() == 0 || caseId.equals(String.valueOf(m.getCaseId()));
                if (nameOk && caseOk) {
                    return String.valueOf(id);
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public final void showDiagnosticState(@Nullable UnsentDiagnosticState state) {
        hideExportProgress();
        // An empty state replaces null, so every getter below and in showApiDetails is safe.
        currentState = state != null ? state : UnsentDiagnosticState.empty();
        // Enabled in both branches, so export and copy are offered even when no diagnostic
        // information was found.
        setExportButtonsEnabled(true);
        if (!currentState.getAvailable()) {
            tvUnavailable.setVisibility(View.VISIBLE);
            llFields.setVisibility(View.GONE);
            if (llApiDetails != null) {
                llApiDetails.setVisibility(View.GONE);
            }
            // Prefers the state's own message and otherwise falls back to the generic unavailable
            // string.
            String msg = currentState.getUnavailableMessage();
            if (msg == null || msg.length() == 0) {
                msg = getString(R.string.diagnostic_info_unavailable);
            }
            tvUnavailable.setText(msg);
            return;
        }
        tvUnavailable.setVisibility(View.GONE);
        llFields.setVisibility(View.VISIBLE);
        setRowValue(R.id.row_case_id, getString(R.string.diagnostic_label_case_id), currentState.getCaseId());
        setRowValue(R.id.row_queue, getString(R.string.diagnostic_label_queue), currentState.getQueueType());
        // Row id comes from the state when present, otherwise from the id resolved during loading.
        setRowValue(R.id.row_db_row_id, getString(R.string.diagnostic_label_db_row_id), resolveDbRowId());
        // Image rows appear for FILE queues and also for any other queue whose state carries image
        // status or availability.
        boolean showImageRows = "FILE".equalsIgnoreCase(currentState.getQueueType()) || hasImageInfo(currentState);
        setRowVisible(R.id.row_image_available, showImageRows);
        setRowVisible(R.id.row_image_exists, showImageRows);
        setRowVisible(R.id.row_image_size, showImageRows);
        setRowVisible(R.id.row_image_status, showImageRows);
        if (showImageRows) {
            setRowValue(R.id.row_image_available, getString(R.string.diagnostic_label_image_available), currentState.getImageAvailable());
            setRowValue(R.id.row_image_exists, getString(R.string.diagnostic_label_image_exists), currentState.getImageFileExists());
            setRowValue(R.id.row_image_size, getString(R.string.diagnostic_label_image_size), currentState.getImageFileSize());
            setRowValue(R.id.row_image_status, getString(R.string.diagnostic_label_image_status), currentState.getImageFileStatus());
        }
        // setRowValue shows "NOT_AVAILABLE" for any null or empty value, so every field still gets
        // a row.
        setRowValue(R.id.row_status, getString(R.string.diagnostic_label_status), currentState.getUnsentStatus());
        setRowValue(R.id.row_last_event, getString(R.string.diagnostic_label_last_event), currentState.getLastKnownEvent());
        setRowValue(R.id.row_failed_stage, getString(R.string.diagnostic_label_failed_stage), currentState.getFailureStage());
        setRowValue(R.id.row_reason, getString(R.string.diagnostic_label_reason), currentState.getFailureReason());
        setRowValue(R.id.row_last_attempt, getString(R.string.diagnostic_label_last_attempt), currentState.getLastAttemptTime());
        setRowValue(R.id.row_last_api, getString(R.string.diagnostic_label_last_api), currentState.getLastApiName());
        setRowValue(R.id.row_request_id, getString(R.string.diagnostic_label_request_id), currentState.getRequestId());
        setRowValue(R.id.row_http_status, getString(R.string.diagnostic_label_http_status), currentState.getLastHttpStatus());
        setRowValue(R.id.row_app_response, getString(R.string.diagnostic_label_app_response), currentState.getLastAppResponseCode());
        setRowValue(R.id.row_retry, getString(R.string.diagnostic_label_retry), currentState.getRetryCount());
        setRowValue(R.id.row_duration, getString(R.string.diagnostic_label_duration), currentState.getDurationMs());
        setRowValue(R.id.row_request_size, getString(R.string.diagnostic_label_request_size), currentState.getRequestPayloadLength());
        setRowValue(R.id.row_response_size, getString(R.string.diagnostic_label_response_size), currentState.getResponsePayloadLength());
        setRowValue(R.id.row_request_truncated, getString(R.string.diagnostic_label_request_truncated), currentState.getRequestBodyTruncated());
        setRowValue(R.id.row_response_truncated, getString(R.string.diagnostic_label_response_truncated), currentState.getResponseBodyTruncated());
        setRowValue(R.id.row_transaction_id, getString(R.string.diagnostic_label_transaction_id), currentState.getTransactionId());
        setRowValue(R.id.row_diagnostic_id, getString(R.string.diagnostic_label_diagnostic_id), currentState.getDiagnosticId());
        setRowValue(R.id.row_server_accepted, getString(R.string.diagnostic_label_server_accepted), currentState.getServerAccepted());
        setRowValue(R.id.row_local_cleanup, getString(R.string.diagnostic_label_local_cleanup), currentState.getLocalCleanup());
        setRowValue(R.id.row_app_version, getString(R.string.diagnostic_label_app_version), currentState.getAppVersion());
        // Crash rows are shown only when crashDetected is "YES", ignoring case; otherwise all four
        // are hidden.
        boolean showCrash = "YES".equalsIgnoreCase(currentState.getCrashDetected());
        setRowVisible(R.id.row_crash_detected, showCrash);
        setRowVisible(R.id.row_last_crash, showCrash);
        setRowVisible(R.id.row_crash_module, showCrash);
        setRowVisible(R.id.row_crash_exception, showCrash);
        if (showCrash) {
            setRowValue(R.id.row_crash_detected, getString(R.string.diagnostic_label_crash_detected), currentState.getCrashDetected());
            setRowValue(R.id.row_last_crash, getString(R.string.diagnostic_label_last_crash), currentState.getLastCrashTime());
            setRowValue(R.id.row_crash_module, getString(R.string.diagnostic_label_crash_module), currentState.getCrashModule());
            setRowValue(R.id.row_crash_exception, getString(R.string.diagnostic_label_crash_exception), currentState.getCrashException());
        }
        // Runs last because it reads the currentState assigned above.
        showApiDetails();
    }

    public final void showApiDetails() {
        if (llApiDetails == null) return;
        // The API panel appears if any one of the API name, request id, or sanitized request or
        // response JSON is available.
        boolean showApi = isAvailable(currentState.getLastApiName())
                || isAvailable(currentState.getRequestId())
                || isAvailable(currentState.getSanitizedRequestJson())
                || isAvailable(currentState.getSanitizedResponseJson());
        if (!showApi) {
            llApiDetails.setVisibility(View.GONE);
            return;
        }
        llApiDetails.setVisibility(View.VISIBLE);
        setRowValue(R.id.row_api_name, getString(R.string.diagnostic_label_last_api), currentState.getLastApiName());
        setRowValue(R.id.row_http_method, getString(R.string.diagnostic_label_http_method), currentState.getHttpMethod());
        setRowValue(R.id.row_api_request_id, getString(R.string.diagnostic_label_request_id), currentState.getRequestId());
        // Shows the API attempt if available and otherwise the retry count, for example
        // ("NOT_AVAILABLE", "2") shows "2".
        setRowValue(R.id.row_api_attempt, getString(R.string.diagnostic_label_api_attempt),
                pickAvailable(currentState.getApiAttempt(), currentState.getRetryCount()));
        setRowValue(R.id.row_api_http_status, getString(R.string.diagnostic_label_http_status), currentState.getLastHttpStatus());
        setRowValue(R.id.row_api_duration, getString(R.string.diagnostic_label_duration), currentState.getDurationMs());
        setRowValue(R.id.row_api_request_size, getString(R.string.diagnostic_label_request_size), currentState.getRequestPayloadLength());
        setRowValue(R.id.row_api_response_size, getString(R.string.diagnostic_label_response_size), currentState.getResponsePayloadLength());
        setRowValue(R.id.row_api_request_truncated, getString(R.string.diagnostic_label_request_truncated), currentState.getRequestBodyTruncated());
        setRowValue(R.id.row_api_response_truncated, getString(R.string.diagnostic_label_response_truncated), currentState.getResponseBodyTruncated());

        // Missing JSON gets a placeholder string, so an expanded panel is never blank.
        String requestJson = currentState.getSanitizedRequestJson();
        if (!isAvailable(requestJson)) {
            requestJson = getString(R.string.diagnostic_request_json_unavailable);
        }
        String responseJson = currentState.getSanitizedResponseJson();
        if (!isAvailable(responseJson)) {
            responseJson = getString(R.string.diagnostic_response_json_unavailable);
        }
        if (tvRequestJson != null) {
            tvRequestJson.setText(requestJson);
            // Visibility follows the stored flag, so a re-render keeps what the user had expanded.
            tvRequestJson.setVisibility(requestJsonExpanded ? View.VISIBLE : View.GONE);
        }
        if (tvResponseJson != null) {
            tvResponseJson.setText(responseJson);
            tvResponseJson.setVisibility(responseJsonExpanded ? View.VISIBLE : View.GONE);
        }
        if (btnToggleRequestJson != null) {
            btnToggleRequestJson.setText(requestJsonExpanded
                    ? R.string.diagnostic_request_json_expanded
                    : R.string.diagnostic_request_json_collapsed);
        }
        if (btnToggleResponseJson != null) {
            btnToggleResponseJson.setText(responseJsonExpanded
                    ? R.string.diagnostic_response_json_expanded
                    : R.string.diagnostic_response_json_collapsed);
        }
    }

    /**
     * Returns the first of the two that is available, else "NOT_AVAILABLE"; for example (null, "")
     * gives "NOT_AVAILABLE".
     */
    public final String pickAvailable(@Nullable String a, @Nullable String b) {
        if (isAvailable(a)) return a;
        if (isAvailable(b)) return b;
        return "NOT_AVAILABLE";
    }

    public final boolean isAvailable(@Nullable String value) {
        // Does not trim, so a value of only spaces counts as available here, unlike in
        // firstAvailable and trimValue.
        return value != null && value.length() > 0 && !"NOT_AVAILABLE".equals(value);
    }

    /**
     * Priority is a real row id in the state, then the row id resolved during loading, then
     * "NOT_AVAILABLE".
     */
    public final String resolveDbRowId() {
        if (currentState.getDbRowId() != null
                && currentState.getDbRowId().length() > 0
                && !"NOT_AVAILABLE".equals(currentState.getDbRowId())) {
            return currentState.getDbRowId();
        }
        if (resolvedDbRowId != null && resolvedDbRowId.length() > 0) {
            return resolvedDbRowId;
        }
        return "NOT_AVAILABLE";
    }

    /**
     * True when either the image status or the image availability value is set and not
     * "NOT_AVAILABLE".
     */
    public final boolean hasImageInfo(@Nullable UnsentDiagnosticState state) {
        if (state == null) return false;
        String status = state.getImageFileStatus();
        String exists = state.getImageAvailable();
        return (status != null && status.length() > 0 && !"NOT_AVAILABLE".equals(status))
                || (exists != null && exists.length() > 0 && !"NOT_AVAILABLE".equals(exists));
    }

    public final void showExportProgress(String message) {
        // A null message keeps whatever text the progress view already shows.
        if (tvExportProgressMessage != null && message != null) {
            tvExportProgressMessage.setText(message);
        }
        if (llExportProgress != null) {
            llExportProgress.setVisibility(View.VISIBLE);
        }
    }

    public final void hideExportProgress() {
        if (llExportProgress != null) {
            llExportProgress.setVisibility(View.GONE);
        }
    }

    public final void setExportButtonsEnabled(boolean enabled) {
        btnExport.setEnabled(enabled);
        // Dims disabled buttons to half opacity; both buttons always change together.
        btnExport.setAlpha(enabled ? 1f : 0.5f);
        btnCopyId.setEnabled(enabled);
        btnCopyId.setAlpha(enabled ? 1f : 0.5f);
    }

    public final void copyDiagnosticId() {
        try {
            // currentState may still be null before the first load result, which then reads as a
            // missing id.
            String id = currentState != null ? currentState.getDiagnosticId() : null;
            if (id == null || id.length() == 0 || "NOT_AVAILABLE".equals(id)) {
                Toast.makeText(this, R.string.diagnostic_id_unavailable, Toast.LENGTH_SHORT).show();
                return;
            }
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (cm != null) {
                // The label "Diagnostic ID" describes the clip; only the id text itself is copied.
                ClipData clip = ClipData.newPlainText("Diagnostic ID", id);
                cm.setPrimaryClip(clip);
                Toast.makeText(this, R.string.diagnostic_id_copied, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.diagnostic_log_export_failed, Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable ignored) {
            Toast.makeText(this, R.string.diagnostic_log_export_failed, Toast.LENGTH_SHORT).show();
        }
    }

    public final void exportDiagnosticLogs() {
        // Ignores the click while an export runs or the activity is closing; the flag and disabled
        // buttons together stop duplicate work.
        if (exporting || isFinishing()) return;
        exporting = true;
        setExportButtonsEnabled(false);
        showExportProgress(getString(R.string.preparing_diagnostic_logs));
        // Captures the current state reference on the main thread so the worker uses a fixed
        // input.
        final UnsentDiagnosticState stateSnapshot = currentState != null ? currentState : UnsentDiagnosticState.empty();
        final String caseId = firstAvailable(getIntentExtra(EXTRA_CASE_ID), stateSnapshot.getCaseId());
        // For each field the intent extra wins, then the state's value. For example, with no
        // transaction extra and a state transaction of "NOT_AVAILABLE", the diagnostic id is used.
        final String txnId = firstAvailable(getIntentExtra(EXTRA_KNOWN_TRANSACTION_ID), stateSnapshot.getTransactionId(), stateSnapshot.getDiagnosticId());
        final String queueType = firstAvailable(getIntentExtra(EXTRA_QUEUE_TYPE), stateSnapshot.getQueueType());
        // Prefers the row id resolved during loading over the raw extra.
        final String dbRowId = firstAvailable(resolvedDbRowId, getIntentExtra(EXTRA_DB_ROW_ID));
        // Network status is read on the main thread before the task is queued.
        final String network = networkStatus();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DiagnosticExporter.ExportResult result;
                try {
                    // Zips are written to a subfolder of the app cache directory.
                    File dir = new File(getCacheDir(), "diagnostic_exports");
                    List<File> files = AppLogger.getLogFiles(UnsentDiagnosticDetailsActivity.this);
                    result = DiagnosticExporter.generateDiagnosticLog(new DiagnosticExporter.ExportRequest(
                            stateSnapshot, caseId, txnId, dbRowId, queueType, network, files, dir,
                            System.currentTimeMillis(), DiagnosticRetentionManager.createSnapshotProvider(UnsentDiagnosticDetailsActivity.this)));
                } catch (Throwable t) {
                    // Any exception becomes a failed result carrying its message, so the UI path
                    // below still runs.
                    result = new DiagnosticExporter.ExportResult(false, null, null, 0, false, t.getMessage());
                }
                final DiagnosticExporter.ExportResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the finishing check so the flag is reset on every path.
                        exporting = false;
                        if (isFinishing()) {
                            // Nobody will share the zip once the activity is closing, so it is
                            // deleted straight away.
                            DiagnosticExporter.deleteQuietly(finalResult.getZipFile());
                            return;
                        }
                        hideExportProgress();
                        setExportButtonsEnabled(true);
                        if (finalResult.isSuccess() && finalResult.getZipFile() != null) {
                            Toast.makeText(UnsentDiagnosticDetailsActivity.this,
                                    R.string.diagnostic_log_ready, Toast.LENGTH_SHORT).show();
                            shareZip(finalResult.getZipFile());
                        } else {
                            Toast.makeText(UnsentDiagnosticDetailsActivity.this,
                                    R.string.diagnostic_log_export_failed, Toast.LENGTH_LONG).show();
                            // On failure, any zip file in the result is deleted instead of being
                            // shared.
                            DiagnosticExporter.deleteQuietly(finalResult.getZipFile());
                        }
                    }
                });
            }
        });
    }

    private void shareZip(final File zipFile) {
        try {
            lastSharedZip = zipFile;
            // The authority string must match the FileProvider declared for the app, or
            // getUriForFile throws and the catch below deletes the zip.
            Uri uri = FileProvider.getUriForFile(this, "mivaren.com.hdfc.uat.provider", zipFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/zip");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, zipFile.getName());
            // Uses "NOT_AVAILABLE" when no state has been loaded.
            String diagId = currentState != null ? currentState.getDiagnosticId() : "NOT_AVAILABLE";
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.diagnostic_label_diagnostic_id) + ": " + diagId);
            // Grants the chosen receiving app temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.export_diagnostic_logs)));
            // Deletion is scheduled only after the chooser has launched; the catch below deletes
            // the zip at once instead.
            scheduleZipCleanup(zipFile);
        } catch (Throwable t) {
            Toast.makeText(this, R.string.diagnostic_log_export_failed, Toast.LENGTH_LONG).show();
            DiagnosticExporter.deleteQuietly(zipFile);
        }
    }

    /**
     * The timer fires after 5 * 60 * 1000 = 300000 ms. It deletes its own zip, and clears
     * lastSharedZip only if that zip is still lastSharedZip.
     */
    private void scheduleZipCleanup(final File zipFile) {
        // Runs on the main handler, so lastSharedZip is only read and written on the main thread.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (zipFile != null) {
                    DiagnosticExporter.deleteQuietly(zipFile);
                    if (zipFile.equals(lastSharedZip)) lastSharedZip = null;
                }
            }
        }, 5 * 60 * 1000L);
    }

    public final String networkStatus() {
        try {
            NetworkInfo net = AppUtils.getActiveNetworkInfo(this);
            // No active network or a disconnected one reports "OFFLINE"; Wi-Fi and mobile are
            // named, any other connected type is "ONLINE", and an exception gives "NOT_AVAILABLE".
            if (net == null || !net.isConnected()) return "OFFLINE";
            int type = net.getType();
            if (type == ConnectivityManager.TYPE_WIFI) return "ONLINE_WIFI";
            if (type == ConnectivityManager.TYPE_MOBILE) return "ONLINE_MOBILE";
            return "ONLINE";
        } catch (Throwable ignored) {
            return "NOT_AVAILABLE";
        }
    }

    /**
     * Returns the first value that is non-blank and not exactly "NOT_AVAILABLE", trimmed. For
     * example ("  ", "NOT_AVAILABLE", " 77 ") returns "77". Returns null if none qualifies or the
     * array is null.
     */
    public static String firstAvailable(String... values) {
        if (values == null) return null;
        for (String v : values) {
            if (v != null && v.trim().length() > 0 && !"NOT_AVAILABLE".equals(v)) {
                return v.trim();
            }
        }
        return null;
    }

    /**
     * Single-value form used for the log search query: blank or "NOT_AVAILABLE" becomes null,
     * anything else is trimmed.
     */
    public static String trimValue(String v) {
        if (v == null || v.trim().length() == 0 || "NOT_AVAILABLE".equals(v)) return null;
        return v.trim();
    }

    /**
     * Returns null when there is no intent, no such extra, or the read throws.
     */
    public final String getIntentExtra(String key) {
        try {
            if (getIntent() == null) return null;
            return getIntent().getStringExtra(key);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Each row is a view containing tv_diag_label and tv_diag_value; a missing row or child is
     * skipped silently, and an empty value is shown as "NOT_AVAILABLE".
     */
    public final void setRowValue(int rowId, String label, String value) {
        View row = findViewById(rowId);
        if (row == null) return;
        TextView tvLabel = row.findViewById(R.id.tv_diag_label);
        TextView tvValue = row.findViewById(R.id.tv_diag_value);
        if (tvLabel != null) tvLabel.setText(label);
        if (tvValue != null) {
            tvValue.setText(value != null && value.length() > 0 ? value : "NOT_AVAILABLE");
        }
    }

    /**
     * A row id not present in the layout is ignored.
     */
    public final void setRowVisible(int rowId, boolean visible) {
        View row = findViewById(rowId);
        if (row != null) {
            row.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
