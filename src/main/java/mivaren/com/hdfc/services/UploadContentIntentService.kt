/*
 * Drains three local queues in a fixed order: pending actions, then case add/edit uploads, then
 * media files. Each row is sent with a blocking API call and deleted only when the status is 2xx
 * and the body's responseCode is 200. onHandleIntent counts the queues and returns early when
 * SyncGuard is enabled, the queues are empty or the device is offline. Otherwise it runs
 * processPendingQueues between SyncGuard.begin and end, then re-counts so SyncGuard.finish can
 * start a follow-up through scheduleFollowUpSync. Failed rows stay in their tables while three
 * in-memory maps count failures per row. Uploads and files also wait on
 * CaseResolver.isGateBlocked.
 */
package mivaren.com.hdfc.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.core.ActionDbHandler
import app.core.ApiCallDiagnostics
import app.core.BitmapCompressor
import app.core.AppLogger
import app.core.AppUtils
import app.core.CameraFileHelper
import app.core.CaseResolver
import app.core.DeviceIdResolver
import app.core.FileDbHandler
import app.core.ImageCacheWriter
import app.core.ImageCompressor
import app.core.LogLevel
import app.core.RestClient
import app.core.SyncGuard
import app.core.UploadDbHandler
import mivaren.com.hdfc.models.server_requests.ActionDataRequest
import mivaren.com.hdfc.models.server_requests.UploadDataRequest
import mivaren.com.hdfc.models.server_responses.ResponseDto
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.runBlocking
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Uploads pending rows in this order:
 * 1. Action Queue (ACTIONS table) → Account/Action API
 * 2. Upload Queue (UPLOAD table)  → CaseAPI/SubmitToSave API
 * 3. File Queue   (FILES table)   → CaseAPI/SaveMedia API
 * Rows that fail stay in the database; attempt counters are kept in memory only.
 */
class UploadContentIntentService :
    IntentService("UploadContentIntentService") {

    private val TAG = "UploadContentIntentService"
    /**
     * Module name passed to every AppLogger and ApiCallDiagnostics call in this class, so all sync
     * log lines share one module value.
     */
    private val MODULE = "UploadContentIntentService"

    // In-memory attempt counters per database row id.
    private val retryMapAction = mutableMapOf<Int, Int>()
    /**
     * Keyed by UPLOAD row id. An entry holds 1 or 2 between attempts: a success removes it and a
     * third failure removes it too, so the next attempt on that row is numbered 1 again. The
     * action and file maps follow the same rule.
     */
    private val retryMapUpload = mutableMapOf<Int, Int>()
    /**
     * Keyed by FILES row id. The maps belong to this service instance, so a fresh instance starts
     * every row at attempt 1, while a follow-up queued on the running instance keeps the counts.
     */
    private val retryMapFile   = mutableMapOf<Int, Int>()

    /**
     * Compresses the image in [file] to a JPEG of its own width and height at [reduced] quality and returns the compressed file.
     * @param file [File]
     */
    private suspend fun compressImage(file: File, context: Context, reduced: Int): File {
        // Inside the lambda a JPEG at quality [reduced] (at most 100) is requested and then cached under HDFC_IMAGES.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Decoding with inJustDecodeBounds reads only the image header and fills bounds.outWidth
        // and outHeight without allocating pixels. Those sizes go to compressBitmap, so the output
        // keeps the original dimensions.
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        // Returns whatever file ImageCompressor produces from the lambda's result.
        // processPendingQueues compares its path with the stored path to tell whether a separate
        // compressed copy now exists and must be cleaned up after the upload.
        return ImageCompressor.compressImage(context, file, reduceTime = { sampleSize ->
            BitmapCompressor.compressBitmap(sampleSize, bounds.outWidth, bounds.outHeight, Bitmap.CompressFormat.JPEG, reduced.coerceAtMost(100))
            if (!file.exists() || file.length() == 0L) {
                // A missing or empty file is only noted; compression goes on.
                val logTag = TAG
                val message = "File is missing or empty: ${file.absolutePath}"
            }
            ImageCacheWriter.write(sampleSize, File(context.cacheDir, "HDFC_IMAGES"))
        })
    }

    // ─────────────────────────────────────────────────────────────────────────
    // LIFECYCLE
    // ─────────────────────────────────────────────────────────────────────────

    override fun onDestroy() {
        // When the guard reports itself enabled at teardown, end is called with
        // DEFENSIVE_ON_DESTROY for both phase arguments. This call is separate from the FINALLY
        // end that onHandleIntent issues at the close of each run.
        if (SyncGuard.isEnabled()) {
            SyncGuard.end(SyncGuard.Phase.DEFENSIVE_ON_DESTROY,
                SyncGuard.Phase.DEFENSIVE_ON_DESTROY)
        }
        // The guard is ended before the framework's own teardown runs.
        super.onDestroy()
    }

    /**
     * Called by IntentService on its single worker thread, one intent at a time, which is what
     * allows the blocking execute and runBlocking calls further down. The intent may be null; it
     * is read only for the follow-up flag.
     */
    override fun onHandleIntent(intent: Intent?) {

        // A null intent or a missing extra means a regular run; scheduleFollowUpSync sets the
        // extra to true. The flag changes only the logging, not what is processed.
        val isFollowUpSync = intent != null &&
                intent.getBooleanExtra(EXTRA_SYNC_FOLLOW_UP, false)

        if (isFollowUpSync) {
            // Extra log line written only for follow-up runs, carrying the current epoch time in
            // milliseconds.
            AppLogger.logWithLevel(
                LogLevel.INFO,
                "SYNC_FOLLOW_UP_STARTED",
                "timestamp=${System.currentTimeMillis()}",
                null,
                null,
                null,
                null,
                MODULE,
                "onHandleIntent",
                null,
                null,
                null,
                0, null
            )
        }

        // These counts are taken before any guard or network check. They decide whether a run
        // happens at all and appear in the SYNC_QUEUE_COUNTS line below.
        val uploadCount = UploadDbHandler.countPendingRows(this)

        val actionCount = ActionDbHandler.countPendingActions(this)

        // The file queue is counted here with getNumberOfRows, while processPendingQueues later
        // selects its rows with getUnsendFileIds, a different query.
        val fileCount = FileDbHandler.getNumberOfRows(this)

        // Logged on every entry, before the guard check, together with the follow-up flag.
        AppLogger.logWithLevel(
            LogLevel.INFO,
            "SYNC_SERVICE_STARTED",
            "upload service onHandleIntent entered isFollowUp=$isFollowUpSync",
            null,
            null,
            null,
            null,
            MODULE,
            "onHandleIntent",
            null,
            null,
            null,
            0, null
        )

        AppLogger.logWithLevel(
            LogLevel.INFO,
            "SYNC_QUEUE_COUNTS",
            "uploadCount=$uploadCount actionCount=$actionCount fileCount=$fileCount",
            null,
            null,
            null,
            null,
            MODULE,
            "onHandleIntent",
            null,
            null,
            null,
            0, null
        )

        // With the guard enabled, only the queue counts are reported here.
        if (SyncGuard.isEnabled()) {
            SyncGuard.report(uploadCount, actionCount, fileCount)
            // Leaving here skips begin, end, the queue processing and the follow-up decision; the
            // rows just counted stay in place for a later start.
            return
        }

        // All three counts at zero or below means there is nothing to send, so no guard call is
        // made and no follow-up is scheduled. The message text hardcodes zeros instead of printing
        // the actual counts.
        if (uploadCount <= 0 && actionCount <= 0 && fileCount <= 0) {

            AppLogger.logWithLevel(
                LogLevel.INFO,
                "SYNC_SERVICE_SKIPPED",
                "reason=NO_PENDING_DATA uploadCount=0 actionCount=0 fileCount=0",
                null,
                null,
                null,
                null,
                MODULE,
                "onHandleIntent",
                null,
                null,
                null,
                0, null
            )
            return
        }

        // Always true at this point, because the previous branch returned when every count was
        // zero or below.
        if (uploadCount > 0 || actionCount > 0 || fileCount > 0) {

            // The network is checked once here and again before each request inside
            // processPendingQueues. A connection lost mid-run therefore stops the current queue,
            // or the whole run when it happens in the file queue.
            if (AppUtils.isNetworkConnected(this)) {

                // Stays NORMAL_COMPLETION unless the catch below changes it to EXCEPTION; the
                // finally block passes it to end as the exit phase.
                var exitPhase = SyncGuard.Phase.NORMAL_COMPLETION
                // Opened with reason PENDING_DATA only after the empty and offline checks pass.
                // begin sits outside the try, so if it throws, no end is called and the exception
                // leaves onHandleIntent.
                SyncGuard.begin("PENDING_DATA")

                try {
                    // Each row has its own try inside, so this call throws only for failures
                    // outside the per-row blocks. Examples are the id queries, queue-level
                    // logging, or throwables that are not Exceptions.
                    processPendingQueues()

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_SERVICE_COMPLETED",
                        "reason=NORMAL_COMPLETION",
                        null,
                        null,
                        null,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )
                } catch (t: Throwable) {
                    // Recorded so that end can tell an aborted run from a normal one; the
                    // throwable itself is not rethrown.
                    exitPhase = SyncGuard.Phase.EXCEPTION

                    // The throwable is logged and swallowed, so onHandleIntent returns normally
                    // and the finally block still decides on a follow-up.
                    AppLogger.logWithLevel(
                        LogLevel.ERROR,
                        "SYNC_SERVICE_EXCEPTION",
                        "reason=UNHANDLED_SYNC_EXCEPTION note=LOCK_RELEASED_IN_FINALLY",
                        null,
                        null,
                        null,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        t,
                        0, null
                    )
                } finally {
                    // Runs on both the normal and the exception path, so each begin above gets
                    // exactly one matching end, with FINALLY as the phase plus the recorded exit
                    // phase.
                    SyncGuard.end(SyncGuard.Phase.FINALLY, exitPhase)

                    // Re-count after the run and let the guard schedule one follow-up if work remains.
                    val remUpload = UploadDbHandler.countPendingRows(this)

                    // These counts run inside the finally block, outside any catch. An exception
                    // from one of the three queries therefore leaves onHandleIntent after end has
                    // already run.
                    val remAction = ActionDbHandler.countPendingActions(this)

                    val remFile = FileDbHandler.getNumberOfRows(this)

                    // remainingWork is true whenever any table still has rows. That includes rows
                    // skipped by the action gate, held back by older rows, skipped for missing or
                    // empty files, or left after failed attempts. SyncGuard.finish decides whether
                    // to invoke the lambda that starts the follow-up.
                    SyncGuard.finish(
                        remainingWork = remUpload > 0 || remAction > 0 || remFile > 0,
                        scheduleFollowUp = { scheduleFollowUpSync(this) }
                    )
                }

            } else {

                // Offline at entry: two warnings are logged and the method ends without begin, end
                // or a follow-up, so the rows wait until the service is started again.
                AppLogger.logWithLevel(
                    LogLevel.WARN,
                    "SYNC_SERVICE_SKIPPED",
                    "reason=NO_NETWORK",
                    null,
                    null,
                    null,
                    null,
                    MODULE,
                    "onHandleIntent",
                    null,
                    null,
                    null,
                    0, null
                )

                AppLogger.logWithLevel(
                    LogLevel.WARN,
                    "SYNC_SERVICE_NO_NETWORK",
                    "reason=NO_NETWORK stage=SERVICE_ENTRY",
                    null,
                    null,
                    null,
                    null,
                    MODULE,
                    "onHandleIntent",
                    null,
                    null,
                    null,
                    0, null
                )
            }

        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // QUEUE PROCESSOR
    // ORDER 1 → Action Queue  (ACTIONS table)
    // ORDER 2 → Case Upload   (UPLOAD table)
    // ORDER 3 → File Upload   (FILES table)
    // ─────────────────────────────────────────────────────────────────────────
    fun processPendingQueues() {

        // ════════════════════════════════════════════════════════
        // QUEUE 1 — ACTION QUEUE (ACTIONS table)
        // A failed row stays in the database and the loop moves on to the next row.
        // Without network the loop stops and the remaining rows wait for the next run.
        // ════════════════════════════════════════════════════════
        val actionIds = ActionDbHandler.getActionIdsByStatus(
            applicationContext,
            0
        )

        // A null id list is logged as 0 pending ids. This log and the others in
        // processPendingQueues name onHandleIntent as their function.
        AppLogger.logWithLevel(
            LogLevel.INFO,
            "SYNC_ACTION_QUEUE_STARTED",
            "pendingActionIds=${actionIds?.size ?: 0}",
            null,
            null,
            null,
            null,
            MODULE,
            "onHandleIntent",
            null,
            null,
            null,
            0, null
        )

        // With no ids the action loop is skipped and the case queue starts directly.
        if (!actionIds.isNullOrEmpty()) {

            // Rows are taken in the order getActionIdsByStatus returns them, and each is tried at
            // most once per run. A failed row does not stop the loop, but a lost connection breaks
            // out of it; the case queue still starts afterwards.
            for (dbId in actionIds) {

                // Declared outside the try so the catch can log whatever was known before the
                // failure. actionStartedMs stays 0 until the request timer starts, which is how
                // the catch tells a failed request from an earlier failure.
                var actionStartedMs = 0L
                var actionAttemptNo = 0
                var actionDeviceId: String? = null
                var actionCaseId: String? = null
                var actionSessionId: String? = null

                try {

                    // A missing row, or a null or empty queryString, is skipped without touching
                    // the retry counter or the table. The same row is therefore skipped again on
                    // every run until it changes.
                    val actionData = ActionDbHandler.getActionData(applicationContext, dbId)
                    val actionQueryString = actionData?.queryString

                    if (actionData == null || actionQueryString.isNullOrEmpty()) {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_SKIPPED_EMPTY_QUERY",
                            "queueType=ACTION dbRowId=$dbId reason=NULL_OR_EMPTY_QUERY_STRING",
                            null,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            "EMPTY_QUERY",
                            null,
                            0, null
                        )
                        continue
                    }

                    // An unknown case id is only logged; the action is still sent.
                    val actionPayloadCaseId =
                        extractCaseId(actionQueryString)
                    // Combines the case id stored with the row and the CaseId parsed from the
                    // JSON. A null result is only logged below; the action is still sent, and
                    // every log line for it carries a null case id.
                    val resolvedActionCaseId =
                        CaseResolver.resolveActionCase(
                            dbCaseId = actionData.caseId,
                            jsonCaseId = actionPayloadCaseId
                        )
                    // Copied to the outer variable so the catch can attach the case id to its
                    // logs.
                    actionCaseId =
                        resolvedActionCaseId
                    if (resolvedActionCaseId == null) {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_ACTION_CASE_ASSOCIATION_UNKNOWN",
                            "dbRowId=$dbId dbCaseId=${actionData.caseId} " +
                            "jsonCaseId=$actionPayloadCaseId " +
                            "note=RETRY_INDEPENDENTLY_NO_GLOBAL_BLOCK",
                            null,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            "UNKNOWN_CASE_ASSOCIATION",
                            null,
                            0, null
                        )
                    }
                    val actionParsedCaseId = resolvedActionCaseId
                    // Device info is derived from the queue type, the row id and the case id. Its
                    // deviceId is attached to every log line and to the request timer for this
                    // row.
                    val deviceInfo = DeviceIdResolver.createInfo("ACTION", dbId, actionParsedCaseId)
                    val deviceId = deviceInfo.deviceId
                    actionDeviceId =
                        deviceId
                    // A session id is fetched and recorded per row just before its request; it is
                    // attached to the diagnostics and logs for this attempt.
                    val sessionId = DeviceIdResolver.getSessionId()
                    DeviceIdResolver.record(sessionId)
                    actionSessionId =
                        sessionId
                    // The attempt number is one more than the stored failures: 1 with no entry, 2
                    // after one failed run, 3 after two. The map is written only once the outcome
                    // is known.
                    val actionAttempt = (retryMapAction[dbId] ?: 0) + 1
                    actionAttemptNo =
                        actionAttempt

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_ACTION_RECORD_FOUND",
                        "queueType=ACTION dbRowId=$dbId",
                        deviceId,
                        actionParsedCaseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    // maxRetry=3 in the message matches the attemptsSoFar >= 3 check applied after
                    // a failure.
                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_ATTEMPT_STARTED",
                        "queueType=ACTION attempt=$actionAttempt maxRetry=3 dbRowId=$dbId",
                        deviceId,
                        actionParsedCaseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_ACTION_UPLOAD_STARTED",
                        "api=Account/Action attempt=$actionAttempt dbRowId=$dbId",
                        deviceId,
                        actionParsedCaseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    // Malformed JSON makes Gson throw here. The catch then counts a failed attempt
                    // but skips logApiError, because no request timer was started.
                    val gson = GsonBuilder().create()
                    val actionModelRaw = gson.fromJson(
                        actionData.queryString,
                        ActionDataRequest::class.java
                    )

                    // A new RestClient is built for every row in every queue.
                    val request = RestClient(this).getApi()

                    // Re-checked for every row, right before its request is built.
                    if (!AppUtils.isNetworkConnected(this)) {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_SERVICE_NO_NETWORK",
                            "reason=NO_NETWORK stage=ACTION_UPLOAD dbRowId=$dbId",
                            deviceId,
                            actionParsedCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )
                        // break leaves only the action loop. The remaining action rows keep their
                        // counters unchanged, and processing moves on to the case queue, which
                        // checks the network again for each row.
                        break
                    }

                    // The parsed model is serialized again with a default Gson and hashed. The
                    // SHA-256 hex digest is sent as sign, alongside the header token and the model
                    // itself.
                    val requestBody = Gson().toJson(actionModelRaw)
                    val sign = AppUtils.sha256Hex(requestBody)

                    // Only builds the call; nothing goes over the network until execute below.
                    val call = request.performAction(
                        AppUtils.getHeaderToken(),
                        sign,
                        actionModelRaw
                    )
                    // Logged just before the blocking call, so a row whose request hangs can be
                    // identified from the last log line.
                    logBlockingCallStarted("Account/Action", dbId, actionParsedCaseId, deviceId)

                    // timeoutNanos is the whole-call timeout in nanoseconds, converted to
                    // milliseconds for the diagnostics; 0 means no call timeout is set. The timer
                    // also records the signed body and its sign.
                    val apiTimer = ApiCallDiagnostics.startRequestTimer(
                        "Account/Action",
                        "POST",
                        TimeUnit.NANOSECONDS.toMillis(call.timeout().timeoutNanos()),
                        actionAttempt,
                        requestBody,
                        sign,
                        null,
                        null,
                        deviceId,
                        actionParsedCaseId,
                        sessionId,
                        MODULE,
                        "onHandleIntent"
                    )
                    // From here on, the catch treats a failure as a failed request, because
                    // actionStartedMs is no longer 0.
                    actionStartedMs = apiTimer.startedAtMs

                    // Blocks this worker thread until the server answers. I/O failures and
                    // timeouts throw and are handled by the catch as failed attempts.
                    val response = call.execute()

                    // Wall-clock time in milliseconds from the timer's start to the response.
                    val durationMs = System.currentTimeMillis() - actionStartedMs

                    // response is treated as nullable throughout, so a missing response gives a
                    // null status and code and counts as a failure.
                    val httpStatus =
                        response?.code()

                    val responseCode =
                        response?.body()?.responseCode

                    // All three must hold: a response exists, the HTTP status is between 200 and
                    // 299, and the body's responseCode is 200. For example, HTTP 200 with
                    // responseCode 500, or HTTP 200 with a null body, is a failure and is counted
                    // toward the retry limit.
                    val success =
                        response != null &&
                                response.isSuccessful &&
                                response.body()?.responseCode == 200

                    // Gives the JSON of the parsed body, or the raw error body when there is no
                    // parsed body. The result feeds both the diagnostics and logApiErrorBody on a
                    // 401.
                    val responseBodyRaw = serializeResponseBody(response)

                    ApiCallDiagnostics.logApiResponseReceived(
                        "Account/Action",
                        null,
                        actionAttempt,
                        httpStatus,
                        responseCode,
                        success,
                        actionStartedMs,
                        responseBodyRaw,
                        deviceId,
                        sessionId,
                        actionParsedCaseId,
                        MODULE,
                        "onHandleIntent"
                    )

                    // Successful results are logged at INFO and all others at WARN.
                    val level =
                        if (success) LogLevel.INFO else LogLevel.WARN

                    AppLogger.logWithLevel(
                        level,
                        "API_RESULT_RECEIVED",
                        "api=Account/Action success=$success httpStatus=$httpStatus responseCode=$responseCode",
                        deviceId,
                        actionParsedCaseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        durationMs,
                        httpStatus?.toString(),
                        null,
                        0, null
                    )

                    if (success) {

                        // The row is deleted by its id before the counter is cleared. The server's
                        // action list is still handled after this branch.
                        ActionDbHandler.deleteAction(applicationContext, dbId)

                        retryMapAction.remove(dbId)

                        AppLogger.logWithLevel(
                            level,
                            "SYNC_ACTION_UPLOAD_SUCCESS",
                            "api=Account/Action dbRowId=$dbId httpStatus=$httpStatus responseCode=$responseCode",
                            deviceId,
                            actionParsedCaseId,
                            sessionId,
                            null,
                            MODULE,
                            "onHandleIntent",
                            durationMs,
                            null,
                            null,
                            0, null
                        )

                    } else {

                        // Counts this failure: no entry gives 1, then 2, then 3. The value equals
                        // the attempt number logged at the start of this row.
                        var attemptsSoFar = (retryMapAction[dbId] ?: 0) + 1
                        retryMapAction[dbId] = attemptsSoFar

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_ATTEMPT_FAILED",
                            "queueType=ACTION attempt=$attemptsSoFar httpStatus=$httpStatus responseCode=$responseCode",
                            deviceId,
                            actionParsedCaseId,
                            sessionId,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            httpStatus?.toString(),
                            null,
                            0, null
                        )

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_ACTION_UPLOAD_FAILED",
                            "api=Account/Action attempt=$attemptsSoFar dbRowId=$dbId " +
                                    "httpStatus=$httpStatus responseCode=$responseCode",
                            deviceId,
                            actionParsedCaseId,
                            sessionId,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            httpStatus?.toString(),
                            null,
                            0, null
                        )

                        // A 401 gets extra logging and an error-body classification, but the row
                        // goes through the same retry counting as any other failure.
                        if (httpStatus == 401) {

                            AppLogger.logWithLevel(LogLevel.ERROR, "SYNC_HTTP_401", "api=Account/Action queueType=ACTION dbRowId=$dbId note=tokenExpiredAction_is_empty_stub", deviceId, actionParsedCaseId, sessionId, null, MODULE, "onHandleIntent", null, "401", null, 0, null)

                            // Only writes a log line; no token refresh or session clearing happens
                            // here.
                            handleTokenExpired()
                            logApiErrorBody(
                                apiName = "Account/Action",
                                dbUserCode = deviceId,
                                caseId = actionParsedCaseId,
                                sessionId = sessionId,
                                responseBody = responseBodyRaw
                            )
                        }

                        // The row is never deleted here; only the in-memory counter is reset.
                        if (attemptsSoFar >= 3) {

                            // Each row is tried once per run, so reaching 3 takes three failing
                            // runs of the same service instance. After the counter is removed, the
                            // next run starts this row at attempt 1 again, and the row stays in
                            // the table throughout.
                            AppLogger.logWithLevel(
                                LogLevel.ERROR,
                                "SYNC_RETRY_EXHAUSTED",
                                "queueType=ACTION attempt=$attemptsSoFar maxRetry=3 dbRowId=$dbId " +
                                "note=DB_ROW_UNCHANGED",
                                deviceId,
                                actionParsedCaseId,
                                sessionId,
                                null,
                                MODULE,
                                "onHandleIntent",
                                null,
                                null,
                                null,
                                0, null
                            )

                            AppLogger.logWithLevel(
                                LogLevel.ERROR,
                                "SYNC_ACTION_RETRY_EXHAUSTED",
                                "attempt=$attemptsSoFar maxRetry=3 dbRowId=$dbId",
                                deviceId,
                                actionParsedCaseId,
                                sessionId,
                                null,
                                MODULE,
                                "onHandleIntent",
                                null,
                                null,
                                null,
                                0, null
                            )

                            retryMapAction.remove(dbId)
                        } else {

                            // Below three failures the count stays in the map and the row waits
                            // for the next run; nothing is retried within this run.
                            AppLogger.logWithLevel(
                                LogLevel.WARN,
                                "SYNC_RETRY_SCHEDULED",
                                "queueType=ACTION nextAttempt=${attemptsSoFar + 1} dbRowId=$dbId " +
                                "note=IN_MEMORY_COUNTER_ONLY",
                                deviceId,
                                actionParsedCaseId,
                                sessionId,
                                null,
                                MODULE,
                                "onHandleIntent",
                                null,
                                null,
                                null,
                                0, null
                            )

                            AppLogger.logWithLevel(
                                LogLevel.WARN,
                                "SYNC_ACTION_RETRY",
                                "nextAttempt=${attemptsSoFar + 1} dbRowId=$dbId",
                                deviceId,
                                actionParsedCaseId,
                                sessionId,
                                null,
                                MODULE,
                                "onHandleIntent",
                                null,
                                null,
                                null,
                                0, null
                            )

                        }
                    }

                    // Runs after success and failure alike whenever a body was parsed, so
                    // server-sent actions are applied even when responseCode is not 200. An
                    // exception from handleActions reaches the catch below and is counted as a
                    // failed attempt for this row id.
                    response?.body()?.let { r ->
                        AppUtils.handleActions(applicationContext, r.actionList, "Service")
                    }

                } catch (e: Exception) {

                    // Only failures that happen after the request timer started are reported as
                    // API errors. Parse or lookup failures before that point go straight to the
                    // counting below.
                    if (actionStartedMs > 0L) {
                        // Prefers the attempt number set before the request; the fallback
                        // recomputes it from the map in the same way.
                        val attemptForException =
                            if (actionAttemptNo > 0) {
                                actionAttemptNo
                            } else {
                                (retryMapAction[dbId] ?: 0) + 1
                            }
                        ApiCallDiagnostics.logApiError(
                            "Account/Action",
                            null,
                            attemptForException,
                            actionStartedMs,
                            e,
                            actionDeviceId,
                            actionSessionId,
                            actionCaseId,
                            MODULE,
                            "onHandleIntent"
                        )
                    }

                    // The row stays in the database; only the counter is increased.
                    var attemptsSoFar = (retryMapAction[dbId] ?: 0) + 1
                    // Stored even when the failure came before any request was sent, for example
                    // from bad JSON.
                    retryMapAction[dbId] = attemptsSoFar

                    // Rebuilt here because the try block's deviceInfo is out of scope.
                    // actionCaseId may still be null if the failure came early.
                    val deviceInfo = DeviceIdResolver.createInfo("ACTION", dbId, actionCaseId)

                    AppLogger.logWithLevel(
                        LogLevel.ERROR,
                        "SYNC_ATTEMPT_FAILED",
                        "queueType=ACTION attempt=$attemptsSoFar reason=EXCEPTION",
                        deviceInfo.deviceId,
                        actionCaseId,
                        actionSessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        e,
                        0, null
                    )

                    AppLogger.logWithLevel(
                        LogLevel.ERROR,
                        "SYNC_ACTION_UPLOAD_FAILED",
                        "queueType=ACTION attempt=$attemptsSoFar dbRowId=$dbId reason=EXCEPTION",
                        deviceInfo.deviceId,
                        actionCaseId,
                        actionSessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        e,
                        0, null
                    )

                    // Same threshold and reset as the HTTP failure path: a third failure removes
                    // the counter and leaves the row in the table.
                    if (attemptsSoFar >= 3) {

                        AppLogger.logWithLevel(
                            LogLevel.ERROR,
                            "SYNC_RETRY_EXHAUSTED",
                            "queueType=ACTION attempt=$attemptsSoFar maxRetry=3 dbRowId=$dbId reason=EXCEPTION note=DB_ROW_UNCHANGED",
                            deviceInfo.deviceId,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            e,
                            0, null
                        )

                        AppLogger.logWithLevel(
                            LogLevel.ERROR,
                            "SYNC_ACTION_RETRY_EXHAUSTED",
                            "attempt=$attemptsSoFar dbRowId=$dbId reason=EXCEPTION",
                            deviceInfo.deviceId,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            e,
                            0, null
                        )

                        retryMapAction.remove(dbId)
                    } else {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_RETRY_SCHEDULED",
                            "queueType=ACTION nextAttempt=${attemptsSoFar + 1} dbRowId=$dbId",
                            deviceInfo.deviceId,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_ACTION_RETRY",
                            "nextAttempt=${attemptsSoFar + 1} dbRowId=$dbId",
                            deviceInfo.deviceId,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )

                    }
                }
            }
        }

        // ════════════════════════════════════════════
        // ORDER 2 — CASE ADD/EDIT UPLOAD QUEUE (UPLOAD table)
        // A case waits while an action for the same case or an older row is pending.
        // ════════════════════════════════════════════
        val uploadIds =
            UploadDbHandler.getUploadDataIds(
                applicationContext,
                0
            )

        // A null id list is logged as 0 pending ids.
        AppLogger.logWithLevel(
            LogLevel.INFO,
            "SYNC_CASE_QUEUE_STARTED",
            "pendingUploadIds=${uploadIds?.size ?: 0}",
            null,
            null,
            null,
            null,
            MODULE,
            "onHandleIntent",
            null,
            null,
            null,
            0, null
        )

        // The unknown-case check and the loop run only when at least one UPLOAD row id is pending.
        if (!uploadIds.isNullOrEmpty()) {

            // Actions without a known case do not block case uploads; they are only reported.
            val unknownCaseActionCount =
                ActionDbHandler.countPendingActionsUnknownCase(this)

            // Only logged; these actions are not counted against any particular case upload below.
            if (unknownCaseActionCount > 0) {
                AppLogger.logWithLevel(
                    LogLevel.WARN,
                    "SYNC_ACTION_CASE_ASSOCIATION_UNKNOWN",
                    "pendingUnknownCaseActions=$unknownCaseActionCount " +
                    "note=RETRIED_INDEPENDENTLY_DO_NOT_GLOBAL_BLOCK",
                    null,
                    null,
                    null,
                    null,
                    MODULE,
                    "onHandleIntent",
                    null,
                    "UNKNOWN_CASE_ASSOCIATION",
                    null,
                    0, null
                )
            }

            // Case id of the last failed upload in this loop. It is used only to log when
            // processing moves on to a different case, and is then cleared; it never blocks a row.
            var previousFailedCaseId: String? = null

            // Rows are taken in getUploadDataIds order, and each is tried at most once per run.
            for (dbId in uploadIds) {

                // Outer trackers read by the catch. uploadStartedMs stays 0 until the request
                // timer starts, and the device and session ids are filled only after both gates
                // pass.
                var uploadStartedMs = 0L
                var uploadAttemptNo = 0
                var uploadDeviceId: String? = null
                var uploadCaseId: String? = null
                var uploadSessionId: String? = null
                try {

                    // A missing row or an empty queryString is skipped with no change to the
                    // counter and no effect on previousFailedCaseId.
                    val uploadData = UploadDbHandler.getUploadData(applicationContext, dbId)
                    val uploadQueryString = uploadData?.queryString

                    if (uploadData == null || uploadQueryString.isNullOrEmpty()) {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_SKIPPED_EMPTY_QUERY",
                            "queueType=UPLOAD dbRowId=$dbId reason=NULL_OR_EMPTY_QUERY_STRING",
                            null,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            "EMPTY_QUERY",
                            null,
                            0, null
                        )

                        continue
                    }

                    // Resolves the case from the stored case id and the payload's id. A null
                    // result turns off the isolated-failure log for this row and makes the
                    // action-count lookup use case 0.
                    val resolvedUploadCaseId =
                        CaseResolver.resolveUploadCase(
                            dbCaseId = uploadData.caseId,
                            queryId = uploadData.id
                        )
                    uploadCaseId =
                        resolvedUploadCaseId
                    // Created before the gates so their log lines carry a device id.
                    val deviceInfo =
                        DeviceIdResolver.createInfo(
                            "UPLOAD",
                            dbId,
                            resolvedUploadCaseId
                        )
                    // Fires on the first row whose resolved case differs from the last failed one.
                    // Example: case 12 fails, the next row for case 12 logs nothing, then a row
                    // for case 15 logs both lines and clears the marker. A row with a null case
                    // leaves the marker set.
                    if (previousFailedCaseId != null &&
                        resolvedUploadCaseId != null &&
                        resolvedUploadCaseId != previousFailedCaseId
                    ) {

                        // A failure of one case does not stop the following cases.
                        AppLogger.logWithLevel(
                            LogLevel.INFO,
                            "SYNC_CASE_ISOLATED_FAILURE",
                            "failedCaseId=$previousFailedCaseId continuedWithNextCase=true " +
                            "nextCaseId=$resolvedUploadCaseId",
                            deviceInfo.deviceId,
                            resolvedUploadCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )

                        AppLogger.logWithLevel(
                            LogLevel.INFO,
                            "SYNC_NEXT_CASE_STARTED",
                            "caseId=$resolvedUploadCaseId " +
                            "previousFailedCaseId=$previousFailedCaseId",
                            deviceInfo.deviceId,
                            resolvedUploadCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )

                        previousFailedCaseId = null
                    }

                    // The row's date is logged here and is later passed to the older-row check.
                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_CASE_RECORD_FOUND",
                        "queueType=UPLOAD dbRowId=$dbId createdDate=${uploadData.date}",
                        deviceInfo.deviceId,
                        resolvedUploadCaseId,
                        null,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    // A null or non-numeric case id becomes 0 (for example "abc" becomes 0), and
                    // the pending-action count is then taken for case 0.
                    val uploadCaseIdInt =
                        resolvedUploadCaseId?.toIntOrNull() ?: 0

                    // Counts pending actions stored for this numeric case id; the action queue
                    // above has already deleted any actions it sent successfully in this run.
                    val pendingActionsForCase =
                        ActionDbHandler.countPendingActionsForCase(
                            this,
                            uploadCaseIdInt
                        )

                    // isGateBlocked receives the unconverted resolved id together with the count
                    // for its numeric form. A blocked row keeps its retry counter and stays in the
                    // table.
                    if (CaseResolver.isGateBlocked(
                            resolvedUploadCaseId,
                            pendingActionsForCase
                        )) {
                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_CASE_BLOCKED_BY_ACTION",
                            "caseId=$resolvedUploadCaseId pendingActionCountForCase=$pendingActionsForCase " +
                            "reason=PENDING_ACTION_FOR_SAME_CASE",
                            deviceInfo.deviceId,
                            resolvedUploadCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            "PENDING_ACTION_FOR_SAME_CASE",
                            null,
                            0, null
                        )

                        continue // The row stays queued until the action for this case is sent
                    }

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_CASE_ACTION_GATE_PASSED",
                        "caseId=$resolvedUploadCaseId pendingActionCountForCase=$pendingActionsForCase " +
                        "reason=NO_BLOCKING_ACTION_FOR_THIS_CASE",
                        deviceInfo.deviceId,
                        resolvedUploadCaseId,
                        null,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    // Falls back to the case id when the row id is not a number.
                    val uploadIdInt =
                        uploadData.id?.toIntOrNull() ?: uploadCaseIdInt

                    // When the id is 0, meaning neither the row id nor the case id is numeric, the
                    // older-row check is skipped. Otherwise countRowsOlderThan gets the id and the
                    // row's date, and any count above 0 holds this row back.
                    val olderCount =
                        if (uploadIdInt != 0) {
                            UploadDbHandler
                                .countRowsOlderThan(
                                    applicationContext,
                                    uploadIdInt,
                                    uploadData.date
                                )
                        } else 0

                    // A row held back here is not counted as an attempt and does not set
                    // previousFailedCaseId; it is met again on the next run.
                    if (olderCount > 0) {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_BLOCKED_BY_OLDER_RECORD",
                            "queueType=UPLOAD dbRowId=$dbId olderPendingCount=$olderCount " +
                                    "createdDate=${uploadData.date}",
                            deviceInfo.deviceId,
                            resolvedUploadCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            "OLDER_RECORD",
                            null,
                            0, null
                        )
                        continue
                    }

                    // The session and device ids are copied to the outer variables only now, so a
                    // failure before this point logs them as null.
                    val sessionId = DeviceIdResolver.getSessionId()
                    DeviceIdResolver.record(sessionId)
                    uploadSessionId =
                        sessionId
                    uploadDeviceId =
                        deviceInfo.deviceId

                    // Numbered the same way as in the action queue: one more than the stored
                    // failures.
                    val uploadAttempt = (retryMapUpload[dbId] ?: 0) + 1
                    uploadAttemptNo =
                        uploadAttempt

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_ATTEMPT_STARTED",
                        "queueType=UPLOAD attempt=$uploadAttempt maxRetry=3 dbRowId=$dbId",
                        deviceInfo.deviceId,
                        resolvedUploadCaseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_CASE_UPLOAD_STARTED",
                        "api=CaseAPI/SubmitToSave attempt=$uploadAttempt dbRowId=$dbId",
                        deviceInfo.deviceId,
                        resolvedUploadCaseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    // Bad JSON throws here and is counted in the catch without an API error log,
                    // because the timer has not started.
                    val gson = GsonBuilder().create()
                    val queryRaw = gson.fromJson(
                        uploadData.queryString,
                        UploadDataRequest::class.java
                    )

                    val request =
                        RestClient(this).getApi()

                    // break ends only the case loop; the file queue still runs and makes its own
                    // network check for each row.
                    if (!AppUtils.isNetworkConnected(this)) {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_SERVICE_NO_NETWORK",
                            "reason=NO_NETWORK stage=CASE_UPLOAD dbRowId=$dbId",
                            deviceInfo.deviceId,
                            resolvedUploadCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )
                        break
                    }

                    // Signed the same way as actions: the re-serialized model is hashed with
                    // SHA-256 and the hex digest is sent as sign.
                    val requestBody =
                        Gson().toJson(queryRaw)

                    val sign =
                        AppUtils.sha256Hex(
                            requestBody
                        )

                    // submitToSave takes the header token, the sign and the parsed model; the call
                    // is built here and sent by execute below.
                    val call = request.submitToSave(
                        AppUtils.getHeaderToken(),
                        sign,
                        queryRaw
                    )
                    logBlockingCallStarted("CaseAPI/SubmitToSave", dbId, resolvedUploadCaseId, deviceInfo.deviceId)

                    // Records the call timeout in milliseconds, the attempt number, the signed
                    // body and its sign for this request.
                    val apiTimer = ApiCallDiagnostics.startRequestTimer(
                        "CaseAPI/SubmitToSave",
                        "POST",
                        TimeUnit.NANOSECONDS.toMillis(call.timeout().timeoutNanos()),
                        uploadAttempt,
                        requestBody,
                        sign,
                        null,
                        null,
                        deviceInfo.deviceId,
                        resolvedUploadCaseId,
                        sessionId,
                        MODULE,
                        "onHandleIntent"
                    )

                    uploadStartedMs = apiTimer.startedAtMs

                    // Blocking request; exceptions go to the catch and count as a failed attempt
                    // for this row.
                    val response = call.execute()

                    val durationMs = System.currentTimeMillis() - uploadStartedMs

                    val httpStatus =
                        response?.code()

                    val responseCode =
                        response?.body()?.responseCode
                    // Same three-part test as the action queue: a response exists, the status is
                    // 2xx and the body's responseCode is 200.
                    val success =
                        response != null &&
                                response.isSuccessful &&
                                response.body()?.responseCode == 200

                    val responseBodyRaw = serializeResponseBody(response)

                    ApiCallDiagnostics.logApiResponseReceived(
                        "CaseAPI/SubmitToSave",
                        null,
                        uploadAttempt,
                        httpStatus,
                        responseCode,
                        success,
                        uploadStartedMs,
                        responseBodyRaw,
                        deviceInfo.deviceId,
                        sessionId,
                        resolvedUploadCaseId,
                        MODULE,
                        "onHandleIntent"
                    )

                    val level =
                        if (success) {
                            LogLevel.INFO
                        } else {
                            LogLevel.WARN
                        }

                    AppLogger.logWithLevel(
                        level,
                        "API_RESULT_RECEIVED",
                        "api=CaseAPI/SubmitToSave success=$success httpStatus=$httpStatus " +
                                "responseCode=$responseCode",
                        deviceInfo.deviceId,
                        resolvedUploadCaseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        durationMs,
                        httpStatus?.toString(),
                        null,
                        0, null
                    )

                    if (success) {

                        // Passes both the row id and the payload id unchanged to deleteRowForCase;
                        // the counter is cleared right after.
                        UploadDbHandler.deleteRowForCase(applicationContext, dbId, uploadData.id)

                        retryMapUpload.remove(dbId)

                        AppLogger.logWithLevel(
                            level,
                            "SYNC_CASE_UPLOAD_SUCCESS",
                            "api=CaseAPI/SubmitToSave dbRowId=$dbId httpStatus=$httpStatus " +
                                    "responseCode=$responseCode",
                            deviceInfo.deviceId,
                            resolvedUploadCaseId,
                            sessionId,
                            null,
                            MODULE,
                            "onHandleIntent",
                            durationMs,
                            null,
                            null,
                            0, null
                        )

                    } else {

                        // Shadows the attempt number computed before the request. Both equal the
                        // stored count plus one, because the map is not written in between.
                        var uploadAttempt = (retryMapUpload[dbId] ?: 0) + 1
                        retryMapUpload[dbId] = uploadAttempt

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_ATTEMPT_FAILED",
                            "queueType=UPLOAD attempt=$uploadAttempt httpStatus=$httpStatus responseCode=$responseCode",
                            deviceInfo.deviceId,
                            resolvedUploadCaseId,
                            sessionId,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            httpStatus?.toString(),
                            null,
                            0, null
                        )

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_CASE_UPLOAD_FAILED",
                            "api=CaseAPI/SubmitToSave attempt=$uploadAttempt dbRowId=$dbId " +
                                    "httpStatus=$httpStatus responseCode=$responseCode",
                            deviceInfo.deviceId,
                            resolvedUploadCaseId,
                            sessionId,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            httpStatus?.toString(),
                            null,
                            0, null
                        )

                        // As in the action queue, a 401 adds logging and an error-body
                        // classification but no token handling beyond a log line.
                        if (httpStatus == 401) {

                            AppLogger.logWithLevel(LogLevel.ERROR, "SYNC_HTTP_401", "api=CaseAPI/SubmitToSave queueType=UPLOAD dbRowId=$dbId note=tokenExpiredAction_is_empty_stub", deviceInfo.deviceId, resolvedUploadCaseId, sessionId, null, MODULE, "onHandleIntent", null, "401", null, 0, null)

                            handleTokenExpired()
                            logApiErrorBody(
                                apiName = "CaseAPI/SubmitToSave",
                                dbUserCode = deviceInfo.deviceId,
                                caseId = resolvedUploadCaseId,
                                sessionId = sessionId,
                                responseBody = responseBodyRaw
                            )
                        }

                        // The row is never deleted here; only the in-memory counter is reset.
                        if (uploadAttempt >= 3) {

                            // Third failure: the counter entry is removed and the row stays in the
                            // table, so the next run starts it again at attempt 1.
                            AppLogger.logWithLevel(
                                LogLevel.ERROR,
                                "SYNC_RETRY_EXHAUSTED",
                                "queueType=UPLOAD attempt=$uploadAttempt maxRetry=3 dbRowId=$dbId " +
                                "note=DB_ROW_UNCHANGED",
                                deviceInfo.deviceId,
                                resolvedUploadCaseId,
                                sessionId,
                                null,
                                MODULE,
                                "onHandleIntent",
                                null,
                                null,
                                null,
                                0, null
                            )

                            retryMapUpload.remove(dbId)
                        } else {

                            AppLogger.logWithLevel(
                                LogLevel.WARN,
                                "SYNC_RETRY_SCHEDULED",
                                "queueType=UPLOAD nextAttempt=${uploadAttempt + 1} dbRowId=$dbId " +
                                "note=IN_MEMORY_COUNTER_ONLY",
                                deviceInfo.deviceId,
                                resolvedUploadCaseId,
                                sessionId,
                                null,
                                MODULE,
                                "onHandleIntent",
                                null,
                                null,
                                null,
                                0, null
                            )

                        }

                        // Set on every HTTP failure, whether or not retries are exhausted; the
                        // next row with a different resolved case then logs the isolated-failure
                        // lines.
                        previousFailedCaseId = resolvedUploadCaseId
                    }

                    // Server-sent actions are handled whenever a body exists, even after a
                    // failure. An exception here is caught below and counted as another failure of
                    // this row.
                    response?.body()?.let { r ->
                        AppUtils.handleActions(
                            applicationContext,
                            r.actionList,
                            "Service"
                        )
                    }

                } catch (e: Exception) {

                    // An API error is logged only if the request timer had started for this row.
                    if (uploadStartedMs > 0L) {
                        val attemptForException =
                            if (uploadAttemptNo > 0) {
                                uploadAttemptNo
                            } else {
                                (retryMapUpload[dbId] ?: 0) + 1
                            }
                        ApiCallDiagnostics.logApiError(
                            "CaseAPI/SubmitToSave",
                            null,
                            attemptForException,
                            uploadStartedMs,
                            e,
                            uploadDeviceId,
                            uploadSessionId,
                            uploadCaseId,
                            MODULE,
                            "onHandleIntent"
                        )
                    }

                    // The row stays in the database; only the counter is increased.
                    val uploadAttempt = (retryMapUpload[dbId] ?: 0) + 1
                    // Counted for every exception in this row, including failures before the
                    // request such as bad JSON.
                    retryMapUpload[dbId] = uploadAttempt
                    // Keeps the earlier marker when this row's case was never resolved, so a
                    // failure before resolution does not clear it.
                    previousFailedCaseId = uploadCaseId ?: previousFailedCaseId

                    // Rebuilt for the catch's logs; uploadCaseId may still be null.
                    val deviceInfo = DeviceIdResolver.createInfo("UPLOAD", dbId, uploadCaseId)

                    AppLogger.logWithLevel(
                        LogLevel.ERROR,
                        "SYNC_ATTEMPT_FAILED",
                        "queueType=UPLOAD attempt=$uploadAttempt reason=EXCEPTION",
                        deviceInfo.deviceId,
                        uploadCaseId,
                        uploadSessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        e,
                        0, null
                    )

                    AppLogger.logWithLevel(
                        LogLevel.ERROR,
                        "SYNC_CASE_UPLOAD_FAILED",
                        "queueType=UPLOAD attempt=$uploadAttempt dbRowId=$dbId reason=EXCEPTION",
                        deviceInfo.deviceId,
                        uploadCaseId,
                        uploadSessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        e,
                        0, null
                    )

                    // Same three-failure reset as the HTTP path; the row itself stays in the
                    // table.
                    if (uploadAttempt >= 3) {

                        AppLogger.logWithLevel(
                            LogLevel.ERROR,
                            "SYNC_RETRY_EXHAUSTED",
                            "queueType=UPLOAD attempt=$uploadAttempt maxRetry=3 dbRowId=$dbId " +
                                    "reason=EXCEPTION note=DB_ROW_UNCHANGED",
                            deviceInfo.deviceId,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            e,
                            0, null
                        )

                        retryMapUpload.remove(dbId)
                    } else {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_RETRY_SCHEDULED",
                            "queueType=UPLOAD nextAttempt=${uploadAttempt + 1} dbRowId=$dbId",
                            deviceInfo.deviceId,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )

                    }
                }
            }
        }
        // ════════════════════════════════════════════
        // ORDER 3 — FILE UPLOAD QUEUE (FILES table)
        // Images above 2 MB are compressed before upload.
        // On success the row and the local files are deleted.
        // Without network the whole run stops.
        // ════════════════════════════════════════════
        val fileIds = FileDbHandler.getUnsendFileIds(applicationContext)

        // A null id list is logged as 0. Rows come from getUnsendFileIds, not from the query used
        // for the count in onHandleIntent.
        AppLogger.logWithLevel(
            LogLevel.INFO,
            "SYNC_FILE_QUEUE_STARTED",
            "pendingFileIds=${fileIds?.size ?: 0}",
            null,
            null,
            null,
            null,
            MODULE,
            "onHandleIntent",
            null,
            null,
            null,
            0, null
        )

        // With no file ids the method simply returns after the log above.
        if (!fileIds.isNullOrEmpty()) {

            // Each row is tried at most once per run. Skips and failures move on to the next row,
            // but a lost connection ends the whole method.
            for (dbId in fileIds) {

                // Trackers read by the catch. startedMs stays 0 until the request timer starts,
                // and deviceId, caseId and sessionId are filled just before the upload.
                var startedMs = 0L
                var deviceId: String? = null
                var caseId: String? = null
                var sessionId: String? = null
                var fileAttemptNo = 0
                try {

                    // A null result is logged under the record-found event name at WARN and
                    // skipped, with no change to the counter.
                    val fileDetails = FileDbHandler.getFileDetails(
                        applicationContext,
                        dbId
                    )
                    if (fileDetails == null) {
                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_FILE_RECORD_FOUND",
                            "queueType=FILE dbRowId=$dbId reason=DETAILS_NULL skipped",
                            null,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )

                        continue
                    }

                    // camera starts at the stored path and is replaced by each compression result;
                    // the stored path is read again below as originalFile.
                    var camera = File(fileDetails.filePath)
                    val fileCaseId = fileDetails.caseId
                    // Device info comes from the case id stored with the file row; no resolver is
                    // applied in this queue.
                    val deviceInfo = DeviceIdResolver.createInfo("FILE", dbId, fileCaseId)
                    // Only whether a file name exists is logged, never the name itself.
                    val hasFileName = !fileDetails.fileName.isNullOrBlank()

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_FILE_RECORD_FOUND",
                        "queueType=FILE dbRowId=$dbId fileNamePresent=$hasFileName",
                        deviceInfo.deviceId,
                        fileCaseId,
                        null,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    // A file waits in the FILES table while the same case has a pending action.
                    val fileCaseIdInt =
                        fileCaseId?.toIntOrNull() ?: 0

                    // A null or non-numeric case id becomes 0 for the pending-action count, as in
                    // the case queue.
                    val pendingActionsForFileCase =
                        ActionDbHandler.countPendingActionsForCase(
                            this,
                            fileCaseIdInt
                        )

                    // Checked before the file's existence, so a blocked row is skipped without
                    // looking at its file and without counting an attempt.
                    if (CaseResolver.isGateBlocked(fileCaseId, pendingActionsForFileCase)) {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_CASE_BLOCKED_BY_ACTION",
                            "caseId=$fileCaseId stage=FILE_QUEUE pendingActionCountForCase=$pendingActionsForFileCase " +
                            "reason=PENDING_ACTION_FOR_SAME_CASE",
                            deviceInfo.deviceId,
                            fileCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            "PENDING_ACTION_FOR_SAME_CASE",
                            null,
                            0, null
                        )

                        continue
                    }

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_CASE_ACTION_GATE_PASSED",
                        "caseId=$fileCaseId stage=FILE_QUEUE pendingActionCountForCase=$pendingActionsForFileCase " +
                        "reason=NO_BLOCKING_ACTION_FOR_THIS_CASE",
                        deviceInfo.deviceId,
                        fileCaseId,
                        null,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    // Missing or empty files are skipped and stay in the table.
                    if (!camera.exists()) {

                        // A missing file is logged as an error on every run; the row stays in the
                        // table and is never counted as an attempt.
                        AppLogger.logWithLevel(
                            LogLevel.ERROR,
                            "SYNC_IMAGE_FILE_MISSING",
                            "queueType=FILE dbRowId=$dbId exists=false length=-1 " +
                            "imageAvailable=NO imageFileStatus=MISSING",
                            deviceInfo.deviceId,
                            fileCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            "FILE_MISSING",
                            null,
                            0, null
                        )

                        continue
                    }

                    // A zero-byte file is handled the same way: it is logged, skipped and left in
                    // the table.
                    if (camera.length() == 0L) {

                        AppLogger.logWithLevel(
                            LogLevel.ERROR,
                            "SYNC_IMAGE_FILE_EMPTY",
                            "queueType=FILE dbRowId=$dbId exists=true length=0 fileSize=0 " +
                            "imageAvailable=NO imageFileStatus=EMPTY_0_BYTES",
                            deviceInfo.deviceId,
                            fileCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            "FILE_EMPTY",
                            null,
                            0, null
                        )
                        continue
                    }

                    // Files above 2048 KB are compressed up to six times, halving the quality
                    // each round down to 16. A failure here is logged and the upload continues.
                    try {
                        // Size in KB as a double: for example, 3,145,728 bytes gives 3072.0 KB,
                        // which is above the 2048 KB limit.
                        var fileSize = camera.length() / 1024.0
                        // Counts compression rounds; the loop allows at most six.
                        var loopingCount = 0

                        if (fileSize > 2048.0) {

                            // Starts at 200, which compressImage caps at 100. Halving with a floor
                            // of 16 gives the qualities 100, 100, 50, 25, 16 and 16 over the six
                            // rounds.
                            var quality = 200
                            // Ends when the result is at most 2048 KB, after six rounds, or when a
                            // round throws.
                            while (fileSize > 2048.0) {
                                if (loopingCount < 6) {
                                    try {
                                        // runBlocking bridges to the suspending compressImage on
                                        // this worker thread. Each round starts from the previous
                                        // round's output, not from the original file.
                                        runBlocking {
                                            camera = compressImage(camera, this@UploadContentIntentService, quality)
                                        }
                                    } catch (ex: Exception) {
                                        AppLogger.logWithLevel(LogLevel.ERROR, "SYNC_IMAGE_COMPRESSION_FAILED", "stage=INNER_COMPRESS dbRowId=$dbId note=EXISTING_BEHAVIOR_BREAK_LOOP", deviceInfo.deviceId, fileCaseId, null, null, MODULE, "onHandleIntent", null, null, ex, 0, null
                                        )
                                        // On failure the loop stops and camera keeps the last
                                        // successful result, which may still be above 2048 KB.
                                        break
                                    }

                                    // Re-measured on the new file; for example, a result of
                                    // 1,800,000 bytes gives about 1757.8 KB and ends the loop.
                                    fileSize = camera.length() / 1024.0
                                    var nextQuality = quality / 2
                                    if (nextQuality < 16) nextQuality = 16
                                    quality = nextQuality
                                    loopingCount++
                                } else {
                                    // After six rounds the current file is uploaded even if it is
                                    // still above 2048 KB.
                                    break
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        // Any exception outside the inner catch, such as one from reading the file
                        // length, is logged, and the upload goes on with whatever camera holds.
                        AppLogger.logWithLevel(LogLevel.ERROR, "SYNC_IMAGE_COMPRESSION_FAILED", "stage=OUTER_COMPRESS dbRowId=$dbId note=EXISTING_BEHAVIOR_CONTINUE", deviceInfo.deviceId, fileCaseId, null, null, MODULE, "onHandleIntent", null, null, ex, 0, null
                        )
                    }

                    // A new File for the stored path, compared with camera to find out whether
                    // compression produced a different file.
                    val originalFile = File(fileDetails.filePath)
                    // Set only when compression produced a separate file.
                    val compressedFile =
                        if (camera.absolutePath != originalFile.absolutePath) camera else null

                    // A compressed copy is JPEG and gives image/jpeg. Otherwise the match is
                    // case-sensitive: "photo.png" gives image/png, but "photo.PNG" and any other
                    // name give image/jpeg.
                    val ext = if (compressedFile == null && fileDetails.fileName.endsWith(".png")) "image/png" else "image/jpeg"
                    // The request body reads the file's contents from disk when the request is
                    // written, using the media type chosen above.
                    val cameraImage = camera.asRequestBody(ext.toMediaType())

                    // The multipart part is named "file" and carries the stored file name, even
                    // when the bytes come from a compressed copy.
                    val requestFile = MultipartBody.Part.createFormData("file", fileDetails.fileName, cameraImage)

                    // A new client is built for each file row.
                    val apiClient = RestClient(this)
                    val apiService = apiClient.getApi()

                    // Checked after compression, so a row may already have been compressed when
                    // the connection turns out to be gone.
                    if (!AppUtils.isNetworkConnected(this)) {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_SERVICE_NO_NETWORK",
                            "reason=NO_NETWORK stage=FILE_UPLOAD dbRowId=$dbId",
                            deviceInfo.deviceId,
                            fileCaseId,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )
                        // Unlike the break used in the other two queues, return ends
                        // processPendingQueues. onHandleIntent then logs a normal completion, and
                        // its finally block still re-counts the queues.
                        return
                    }

                    // From here on, the outer trackers hold this row's session, case and device
                    // ids for the catch.
                    val fileSessionId = DeviceIdResolver.getSessionId()
                    DeviceIdResolver.record(fileSessionId)
                    caseId = fileCaseId
                    sessionId = fileSessionId
                    deviceId = deviceInfo.deviceId

                    // One more than the stored failures, as in the other queues.
                    val fAttempt = (retryMapFile[dbId] ?: 0) + 1
                    fileAttemptNo = fAttempt

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_ATTEMPT_STARTED",
                        "queueType=FILE attempt=$fAttempt maxRetry=3 dbRowId=$dbId",
                        deviceId,
                        caseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    AppLogger.logWithLevel(
                        LogLevel.INFO,
                        "SYNC_FILE_UPLOAD_STARTED",
                        "api=CaseAPI/SaveMedia attempt=$fAttempt dbRowId=$dbId",
                        deviceId,
                        caseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        null,
                        0, null
                    )

                    // Request summary for diagnostics; file name and content are redacted.
                    val mediaBodyPayloadMeta = buildString {
                        append("{\"fileName\":\"[REDACTED]\",\"fileSize\":")
                        // Size of the file actually sent, which is the compressed copy when
                        // compression ran.
                        append(camera.length())
                        append(",\"contentType\":\"")
                        append(ext)
                        append("\",\"binary\":\"[REDACTED_BINARY]\"}")
                    }

                    // saveMedia receives the stored case id and file name as separate arguments
                    // alongside the multipart part.
                    val call = apiService.saveMedia(
                        fileDetails.caseId,
                        fileDetails.fileName,
                        requestFile
                    )
                    logBlockingCallStarted("CaseAPI/SaveMedia", dbId, caseId, deviceInfo.deviceId)

                    // No body string or sign is passed for media; the flag true and the redacted
                    // summary go to the timer in their place.
                    val apiTimer = ApiCallDiagnostics.startRequestTimer(
                        "CaseAPI/SaveMedia",
                        "POST",
                        TimeUnit.NANOSECONDS.toMillis(call.timeout().timeoutNanos()),
                        fAttempt,
                        null,
                        null,
                        true,
                        mediaBodyPayloadMeta,
                        deviceInfo.deviceId,
                        caseId,
                        sessionId,
                        MODULE,
                        "onHandleIntent"
                    )
                    // From here on, a failure is logged as an API error in the catch.
                    startedMs = apiTimer.startedAtMs

                    // Blocking upload of the whole file; exceptions go to the catch as a failed
                    // attempt.
                    val response = call.execute()

                    val durationMs = System.currentTimeMillis() - startedMs

                    val httpStatus =
                        response?.code()

                    val responseCode =
                        response?.body()?.responseCode
                    // Same success rule as the other queues: a response exists, the status is 2xx
                    // and the body's responseCode is 200.
                    val success =
                        response != null &&
                                response.isSuccessful &&
                                response.body()?.responseCode == 200

                    val responseBodyRaw = serializeResponseBody(response)

                    ApiCallDiagnostics.logApiResponseReceived(
                        "CaseAPI/SaveMedia",
                        null,
                        fAttempt,
                        httpStatus,
                        responseCode,
                        success,
                        startedMs,
                        responseBodyRaw,
                        deviceInfo.deviceId,
                        sessionId,
                        caseId,
                        MODULE,
                        "onHandleIntent"
                    )

                    val level =
                        if (success) LogLevel.INFO else LogLevel.WARN

                    AppLogger.logWithLevel(
                        level,
                        "API_RESULT_RECEIVED",
                        "api=CaseAPI/SaveMedia success=$success httpStatus=$httpStatus " +
                                "responseCode=$responseCode",
                        deviceInfo.deviceId,
                        caseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        durationMs,
                        httpStatus?.toString(),
                        null,
                        0, null
                    )

                    if (success) {

                        // The FILES row is deleted by file name rather than by row id, before the
                        // local files are removed.
                        FileDbHandler.deleteFile(applicationContext, fileDetails.fileName)

                        retryMapFile.remove(dbId)

                        AppLogger.logWithLevel(
                            level,
                            "SYNC_FILE_UPLOAD_SUCCESS",
                            "api=CaseAPI/SaveMedia dbRowId=$dbId httpStatus=$httpStatus responseCode=$responseCode",
                            deviceInfo.deviceId,
                            caseId,
                            sessionId,
                            null,
                            MODULE,
                            "onHandleIntent",
                            durationMs,
                            null,
                            null,
                            0, null
                        )

                        // Remove the compressed copy, the uploaded file and the original file.
                        try {
                            // Set only when compression produced a separate file. The copy is
                            // removed with File.delete, and its false result is ignored.
                            if (compressedFile != null) {
                                if (compressedFile.exists()) {
                                    compressedFile.delete()
                                    "Deleted compressed cache file: ${compressedFile.absolutePath}"
                                }
                            }
                            try {
                                // camera is the file that was sent; when a compressed copy exists,
                                // this is the same file that was deleted just above.
                                if (CameraFileHelper.deleteFile(applicationContext, camera.absolutePath)) {
                                    "Deleted uploaded file: ${camera.absolutePath}"
                                }
                                // The original is deleted only when it differs from camera, that
                                // is, after compression. Without compression the single file was
                                // already removed by the previous call.
                                if (originalFile.absolutePath != camera.absolutePath &&
                                    CameraFileHelper.deleteFile(applicationContext, originalFile.absolutePath)) {
                                    "Deleted original file: ${originalFile.absolutePath}"
                                }
                            } catch (e: Exception) {
                                "Error deleting file after upload: ${e.message}"
                            }
                        } catch (e: Exception) {
                            "Error deleting cache file: ${e.message}"
                        }

                    } else {
                        // Counts this failure as 1, 2 or 3, matching the attempt number logged
                        // before the request.
                        val fAttempt = (retryMapFile[dbId] ?: 0) + 1
                        retryMapFile[dbId] = fAttempt

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_ATTEMPT_FAILED",
                            "queueType=FILE attempt=$fAttempt httpStatus=$httpStatus responseCode=$responseCode",
                            deviceInfo.deviceId,
                            caseId,
                            sessionId,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            httpStatus?.toString(),
                            null,
                            0, null
                        )

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_FILE_UPLOAD_FAILED",
                            "api=CaseAPI/SaveMedia attempt=$fAttempt dbRowId=$dbId " +
                                    "httpStatus=$httpStatus responseCode=$responseCode",
                            deviceInfo.deviceId,
                            caseId,
                            sessionId,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            httpStatus?.toString(),
                            null,
                            0, null
                        )

                        // Handles a 401 as the other queues do: logging and an error-body
                        // classification only.
                        if (httpStatus == 401) {

                            AppLogger.logWithLevel(LogLevel.ERROR, "SYNC_HTTP_401", "api=CaseAPI/SaveMedia queueType=FILE dbRowId=$dbId note=tokenExpiredAction_is_empty_stub", deviceInfo.deviceId, caseId, sessionId, null, MODULE, "onHandleIntent", null, "401", null, 0, null)

                            handleTokenExpired()
                            logApiErrorBody(
                                apiName = "CaseAPI/SaveMedia",
                                dbUserCode = deviceInfo.deviceId,
                                caseId = caseId,
                                sessionId = sessionId,
                                responseBody = responseBodyRaw
                            )
                        }

                        // The row is never deleted here; only the in-memory counter is reset.
                        if (fAttempt >= 3) {

                            // Third failure: the counter is dropped while both the row and the
                            // files stay, so the next run starts this row at attempt 1.
                            AppLogger.logWithLevel(
                                LogLevel.ERROR,
                                "SYNC_RETRY_EXHAUSTED",
                                "queueType=FILE attempt=$fAttempt maxRetry=3 dbRowId=$dbId note=DB_ROW_UNCHANGED",
                                deviceInfo.deviceId,
                                caseId,
                                sessionId,
                                null,
                                MODULE,
                                "onHandleIntent",
                                null,
                                null,
                                null,
                                0, null
                            )

                            retryMapFile.remove(dbId)
                        } else {

                            AppLogger.logWithLevel(
                                LogLevel.WARN,
                                "SYNC_RETRY_SCHEDULED",
                                "queueType=FILE nextAttempt=${fAttempt + 1} dbRowId=$dbId note=IN_MEMORY_COUNTER_ONLY",
                                deviceInfo.deviceId,
                                caseId,
                                sessionId,
                                null,
                                MODULE,
                                "onHandleIntent",
                                null,
                                null,
                                null,
                                0, null
                            )

                        }
                    }

                    // Handled whenever a body exists, even after a failed responseCode; an
                    // exception here is counted as a failed attempt in the catch.
                    response?.body()?.let { r ->
                        AppUtils.handleActions(applicationContext, r.actionList, "Service")
                    }

                } catch (e: Exception) {

                    // Reported as an API error only when the request timer had started.
                    if (startedMs > 0L) {
                        val attemptForException =
                            if (fileAttemptNo > 0) {
                                fileAttemptNo
                            } else {
                                (retryMapFile[dbId] ?: 0) + 1
                            }
                        ApiCallDiagnostics.logApiError(
                            "CaseAPI/SaveMedia",
                            null,
                            attemptForException,
                            startedMs,
                            e,
                            deviceId,
                            sessionId,
                            caseId,
                            MODULE,
                            "onHandleIntent"
                        )
                    }

                    // The row stays in the database; only the counter is increased.
                    val failAttempt = (retryMapFile[dbId] ?: 0) + 1
                    // Also counted for failures before the request, such as an error while
                    // building it. Missing, empty or blocked files never reach this point, because
                    // they leave the row through continue.
                    retryMapFile[dbId] = failAttempt

                    // Built from the caseId tracker, which is still null if the failure came
                    // before the upload setup.
                    val deviceInfo = DeviceIdResolver.createInfo("FILE", dbId, caseId)

                    AppLogger.logWithLevel(
                        LogLevel.ERROR,
                        "SYNC_ATTEMPT_FAILED",
                        "queueType=FILE attempt=$failAttempt reason=EXCEPTION",
                        deviceInfo.deviceId,
                        caseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        e,
                        0, null
                    )

                    AppLogger.logWithLevel(
                        LogLevel.ERROR,
                        "SYNC_FILE_UPLOAD_FAILED",
                        "queueType=FILE attempt=$failAttempt dbRowId=$dbId reason=EXCEPTION",
                        deviceInfo.deviceId,
                        caseId,
                        sessionId,
                        null,
                        MODULE,
                        "onHandleIntent",
                        null,
                        null,
                        e,
                        0, null
                    )

                    // Same three-failure reset as the HTTP path.
                    if (failAttempt >= 3) {

                        AppLogger.logWithLevel(
                            LogLevel.ERROR,
                            "SYNC_RETRY_EXHAUSTED",
                            "queueType=FILE attempt=$failAttempt maxRetry=3 dbRowId=$dbId " +
                                    "reason=EXCEPTION note=DB_ROW_UNCHANGED",
                            deviceInfo.deviceId,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            e,
                            0, null
                        )

                        retryMapFile.remove(dbId)
                    } else {

                        AppLogger.logWithLevel(
                            LogLevel.WARN,
                            "SYNC_RETRY_SCHEDULED",
                            "queueType=FILE nextAttempt=${failAttempt + 1} dbRowId=$dbId",
                            deviceInfo.deviceId,
                            null,
                            null,
                            null,
                            MODULE,
                            "onHandleIntent",
                            null,
                            null,
                            null,
                            0, null
                        )

                    }
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // HELPERS
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Called on HTTP 401 from any queue. Only logs; no session is cleared.
     */
    fun handleTokenExpired() {
        // The event is logged with tokenExpiredAction as its function name; the caller classifies
        // the error body separately.
        AppLogger.logWithLevel(
            LogLevel.WARN,
            "SYNC_TOKEN_EXPIRED_ACTION",
            "note=EMPTY_STUB_NO_SESSION_CLEAR existing_behavior_unchanged",
            null,
            null,
            null,
            null,
            MODULE,
            "tokenExpiredAction",
            null,
            null,
            null,
            0, null
        )
    }

    /**
     * Shared by all instances: the follow-up extra key, a public flag, and the function that
     * starts a follow-up.
     */
    companion object {

        /**
         * Read by onHandleIntent to recognize follow-up runs; it is private, so only this class
         * refers to it by name.
         */
        private const val EXTRA_SYNC_FOLLOW_UP =
            "mivaren.com.hdfc.SYNC_FOLLOW_UP"

        var syncInProgress = false

        /**
         * Starts this service again with the follow-up extra set. When called from inside
         * onHandleIntent, the new intent is queued behind the current one on the same worker. The
         * follow-up therefore runs right after this run, and the running instance stays alive for
         * it, retry maps included.
         */
        fun scheduleFollowUpSync(
            service: UploadContentIntentService
        ) {

            val followUpIntent = Intent(
                service,
                UploadContentIntentService::class.java
            )

            followUpIntent.putExtra(
                EXTRA_SYNC_FOLLOW_UP,
                true
            )

            service.startService(followUpIntent)
        }

    }

    /**
     * Reads "CaseId" from the data map of an action query string.
     * Returns null when the string is blank, cannot be parsed or has no usable CaseId.
     */
    fun extractCaseId(queryString: String?): String? {

        // Null, empty or whitespace-only strings return null without any parsing.
        if (queryString.isNullOrBlank()) return null

        return try {

            // Parses the whole string as ActionDataRequest, the same model that is used to send
            // the action.
            val gson = GsonBuilder().create()

            val request = gson.fromJson(
                queryString,
                ActionDataRequest::class.java
            )

            // A null parse result or a null data field gives null.
            val data = request?.data ?: return null

            // Only a Map-shaped data field yields a case id; any other shape returns null.
            if (data is Map<*, *>) {

                // The key must match CaseId exactly. If the value was read as an untyped JSON
                // number, Gson stores it as a Double, so toString gives for example "123.0" rather
                // than "123".
                val caseId = data["CaseId"]?.toString()

                if (caseId.isNullOrBlank()) null else caseId

            } else {

                null
            }

        } catch (_: Exception) {

            // Malformed JSON or any other exception gives null, so the caller sees only an unknown
            // case, never an error.
            null
        }
    }

    /**
     * Returns the response body as JSON, or else the raw error body; null on any failure.
     */
    fun serializeResponseBody(response: Response<ResponseDto>?): String? {
        // Called after each request in all three queues; a null response gives null.
        if (response == null) return null
        return try {
            // errorBody()?.string() is used only when body() is null, and any exception on either path gives
            // null.
            response.body()?.let { Gson().toJson(it) }
                ?: response.errorBody()?.string()
        } catch (e: Exception) {
            // Failures while serializing the body or reading the error body are swallowed and give
            // null.
            null
        }
    }

    /**
     * Logs right before a blocking request is executed, so a hanging call can be tied to its row.
     */
    fun logBlockingCallStarted(apiName: String, dbRowId: Int, caseId: String?, dbUserCode: String?) {
        // Logged at DEBUG, always with onHandleIntent as the function name; the timeout note is
        // fixed text and is not read from the client's configuration.
        AppLogger.logWithLevel(
            LogLevel.DEBUG,
            "SYNC_BLOCKING_CALL_STARTED",
            "api=$apiName dbRowId=$dbRowId note=OkHttp_connect_read_write_timeout_120s no_callTimeout",
            dbUserCode,
            caseId,
            null,
            null,
            MODULE,
            "onHandleIntent",
            null,
            null,
            null,
            0, null
        )
    }

    /**
     * Classifies a non-empty error body by keyword and logs the result with the body length.
     */
    fun logApiErrorBody(apiName: String, dbUserCode: String?, caseId: String?, sessionId: String?, responseBody: String?) {
        // Null or blank bodies log nothing.
        if (!responseBody.isNullOrBlank()) {
            // orEmpty changes nothing here because the body is known to be non-blank. Despite its
            // name, lower is not lowercased; the matching uses ignoreCase instead.
            val lower = responseBody.orEmpty()
            // First match wins. "Unauthorized: token expired" is classified as UNAUTHORIZED, not
            // TOKEN_RELATED, and a body containing none of the words gives
            // HTTP_ERROR_BODY_PRESENT.
            val classification = when {
                lower.contains("Unauthorized", ignoreCase = true) -> "UNAUTHORIZED"
                lower.contains("token", ignoreCase = true) -> "TOKEN_RELATED"
                lower.contains("timeout", ignoreCase = true) -> "TIMEOUT_RELATED"
                else -> "HTTP_ERROR_BODY_PRESENT"
            }
            // Only the classification and the body length are logged, never the body text; the
            // classification also fills the error-code argument.
            AppLogger.logWithLevel(
                LogLevel.WARN,
                "API_ERROR_BODY_CLASSIFIED",
                "api=$apiName classification=$classification bodyLength=${lower.length}",
                dbUserCode,
                caseId,
                sessionId,
                null,
                MODULE,
                "onHandleIntent",
                null,
                classification,
                null,
                0, null
            )
        }
    }
}
