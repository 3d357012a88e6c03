/*
 * At process start, runs a startup environment check (the process exits if it throws), sets up
 * logging, crash diagnostics, the SQLCipher libraries, the location trackers and preferences, and
 * then starts background work. The companion holds process-wide state that activities read and
 * write directly: the activity stack, the open case data, the trackers and the preferences.
 * initializeApp stores a context and runs CallServicesTask. That task starts the upload service,
 * then starts or stops the tracking and upload looping services based on the journey state and
 * pending row counts. A failed device check at startup, or a report through reportSecurityBreach,
 * ends in an exit dialog on the top stacked activity, or in an immediate exit when there is none.
 */
package mivaren.com.hdfc.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import app.core.ActionDbHandler
import app.core.AppLogger
import app.core.AppSetup
import app.core.BaseApplication
import app.core.CameraFileHelper
import app.core.CaseSessionStateKeeper
import app.core.CrashDiagnostics
import app.core.FileDbHandler
import app.core.FusedLocationTracker
import app.core.GpsLocationTracker
import app.core.ServicePreferences
import app.core.JourneyDbHandler
import app.core.LogConfig
import app.core.SecurityGate
import app.core.SessionStateTracker
import app.core.UploadDbHandler
import mivaren.com.hdfc.broadcast_reciever.NetworkReceiver
import mivaren.com.hdfc.broadcast_reciever.SessionTimeOutReciever
import mivaren.com.hdfc.models.server_requests.DataObject
import mivaren.com.hdfc.models.server_responses.CaseListResponse
import mivaren.com.hdfc.security2.StartupCheck
import mivaren.com.hdfc.services.LoopingServiceSnipped
import mivaren.com.hdfc.services.LoopingServiceUploadSnipped
import mivaren.com.hdfc.services.UploadContentIntentService
import core.DeviceStatusText
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean
import net.sqlcipher.database.SQLiteDatabase

class MyApplication : BaseApplication() {

    /**
     * Starts the upload service, then starts or stops the tracking and upload
     * looping services depending on the journey state and the pending data.
     */
    class CallServicesTask : AsyncTask<String, Void, Void>() {

        /**
         * Needs contextReference and sharedPreference set before it runs; onCreate sets them
         * through initLocationAndPreferences and initializeApp. Any exception, including a !! on a
         * null, is logged and swallowed, and the task simply returns.
         */
        override fun doInBackground(vararg params: String?): Void? {
            try {
                val myIntent =
                    Intent(contextReference!!, UploadContentIntentService::class.java)
                contextReference!!.startService(myIntent)

                val uploadCount = UploadDbHandler.countPendingRows(contextReference!!)
                val actionCount = ActionDbHandler.countPendingActions(contextReference!!)
                val fileCount = FileDbHandler.getNumberOfRows(contextReference!!)
                val lastAction = JourneyDbHandler.getAction(
                    contextReference!!,
                    sharedPreference!!.getUserId("user_id")
                )

                // Tracking runs only while the user's last journey action, trimmed and compared
                // without regard to case, is StartJourney; any other action stops it.
                if ((lastAction.trim()).equals("StartJourney", true)) {
                    if (!LoopingServiceSnipped.isServiceRunning(contextReference!!)) {
                        // 2 * 60 * 1000 = 120000 ms, a two-minute interval; the same value is used
                        // for the upload loop below.
                        LoopingServiceSnipped.startTracking(contextReference!!,
                            (2 * 60 * 1000).toLong())
                    }
                } else {
                    stopLoopingService(contextReference!!)
                }
                // The upload loop runs while any of the three queues has rows. For example, counts
                // 0, 0, 3 keep it running, and 0, 0, 0 stop it. The isServiceRunning checks avoid
                // a duplicate start or a pointless stop.
                if (uploadCount > 0 || actionCount > 0 || fileCount > 0) {
                    if (!LoopingServiceUploadSnipped.isServiceRunning(contextReference!!)) {
                        LoopingServiceUploadSnipped.startUpload(contextReference!!,
                            (2 * 60 * 1000).toLong())
                    }
                } else {
                    if (LoopingServiceUploadSnipped.isServiceRunning(contextReference!!)) {
                        LoopingServiceUploadSnipped.stopUpload(contextReference!!)
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(
                        "BACKGROUND_SERVICE_EXCEPTION",
                        "stage=CallServices reason=EXCEPTION note=EXISTING_BEHAVIOR_SWALLOWED",
                        null,
                        null,
                        null,
                        null,
                        "MyApplication",
                        "CallServices.doInBackground",
                        null,
                        null,
                        e
                )
            }
            return null
        }
    }

    /**
     * Called when the application is starting, before any activity, service
     * or receiver objects (excluding content providers) have been created.
     */
    override fun onCreate() {
        super.onCreate()
        // Verify the runtime environment before anything else; exit if the check fails.
        try {
            // Runs before myApplication is assigned. If it throws, the process exits with status 1
            // and nothing below initialises.
            StartupCheck.verifyAndProceed(this)
        } catch (t: Throwable) {
            System.exit(1)
            return
        }
        myApplication = this

        AppLogger.initialize(this, LogConfig())
        CrashDiagnostics.initialize(this)
        CrashDiagnostics.logAppStart(this)
        // Loads SQLCipher's native libraries at this point so that later code in the process can
        // open encrypted databases.
        SQLiteDatabase.loadLibs(this)
        AppSetup.initialize(this)

        try {
            // A true result and a thrown error both lead to showDeviceStatus. No activity exists
            // yet in Application.onCreate, so the stack is empty and showMessageOnTopActivity
            // exits the process.
            if (StartupCheck.isDeviceCompromised(this)) {
                showDeviceStatus()
            }
        } catch (t: Throwable) {
            showDeviceStatus()
        }

        CameraFileHelper.setImageDirectory("HDFC_IMAGES")
        CameraFileHelper.setImageSize(2560, 1440)
        // Must run before initializeApp, because CallServicesTask reads sharedPreference with !!.
        initLocationAndPreferences()

        // Register session state keeper for activity lifecycle tracking
        registerActivityLifecycleCallbacks(CaseSessionStateKeeper())

        SecurityGate.install(this)

        // Reset the VM policy to a policy without any checks
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())
            } catch (e: Exception) {
            }
        }
        // Connectivity changes reach an app targeting API 24+ only through a receiver registered
        // while it runs (a manifest filter gets none); NetworkReceiver re-initialises the services.
        registerReceiver(NetworkReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Comes last, once preferences, lifecycle callbacks and the receiver are in place.
        initializeApp(this)
    }

    /**
     * Each call creates new tracker and preference instances and overwrites the companion fields
     * that the rest of the app reads.
     */
    fun initLocationAndPreferences() {
        fusedLocation = FusedLocationTracker(this)
        fusedLocation!!.connect()
        fusedLocation!!.startTracking()

        locationGPSTracker = GpsLocationTracker(this)
        locationGPSTracker!!.initialize()
        locationGPSTracker!!.startTracking()

        sharedPreference = ServicePreferences(this)
    }


    /**
     * Builds the device status message and shows it on the top activity.
     */
    private fun showDeviceStatus() {
        // Each true flag appends its message after the intro in a fixed order: root, debugger,
        // mock location, emulator, hook. If no flag is set, the dialog holds the intro alone.
        val status = StartupCheck.getStatus(this)

        val msg = buildString {
            append(DeviceStatusText.getIntro())
            if (status.isRooted) append(DeviceStatusText.getRootMessage())
            if (status.isDebuggerAttached) append(DeviceStatusText.getDebuggerMessage())
            if (status.isMockLocationEnabled) append(DeviceStatusText.getMockLocationMessage())
            if (status.isEmulator) append(DeviceStatusText.getEmulatorMessage())
            if (status.isHooked) append(DeviceStatusText.getHookMessage())
        }

        showMessageOnTopActivity(msg)
    }


    /**
     * Shows the message on the top activity, or exits when no usable activity is open.
     */
    fun showMessageOnTopActivity(message: String) {
        val currentActivity = try {
            // peek on an empty Stack throws EmptyStackException, which the catch turns into null;
            // a finishing top activity also counts as none, and both cases exit with status 1.
            activityStack.peek()?.takeIf { !it.isFinishing }
        } catch (e: Exception) {
            null
        }

        if (currentActivity != null) {
            // Posted through runOnUiThread, so the dialog is built on the UI thread whatever
            // thread the caller is on.
            currentActivity.runOnUiThread {
                showErrorDialog(currentActivity, message)
            }
        } else {
            System.exit(1)
        }
    }


    /**
     * Shows a non-cancelable dialog that exits the app when confirmed.
     */
    private fun showErrorDialog(activity: Activity, errorText: String) {
        androidx.appcompat.app.AlertDialog.Builder(activity)
            .setTitle(DeviceStatusText.getTitle())
            .setMessage(errorText)
            .setCancelable(false)
            .setPositiveButton(DeviceStatusText.getPositiveButtonText()) { dialog, _ ->
                dialog.dismiss()
                // Exits with status 0 after the user confirms, unlike the status 1 exits taken
                // when no dialog can be shown.
                System.exit(0)
            }.show()
    }

    companion object {
        /**
         * Set by initializeApp or setContextReference and read by CallServicesTask; the static
         * reference keeps that context alive for the life of the process.
         */
        private var contextReference: Context? = null
        private var myApplication: MyApplication? = null
        private var sqdb: SQLiteDatabase? = null

        /**
         * Ensures the security breach reaction runs only once.
         */
        private val securityBreachReported = AtomicBoolean(false)

        /**
         * pushActivity adds entries, peek in showMessageOnTopActivity reads the top one, and
         * clearActivityStack finishes and removes them all.
         */
        @JvmField var activityStack: Stack<Activity> = Stack()
        @JvmField var headerToken: String? = null
        @JvmField var activeCounter: Int = 0
        @JvmField var encryptValue: String? = null
        @JvmField var dataObject: DataObject = DataObject()
        @JvmField var caseList: CaseListResponse.CaseList? = null
        @JvmField var fusedLocation: FusedLocationTracker? = null
        @JvmField var locationGPSTracker: GpsLocationTracker? = null
        @JvmField var sharedPreference: ServicePreferences? = null

        @JvmStatic
        fun initializeApp(app: Context) {
            contextReference = app
            // The no-argument AsyncTask.execute uses the serial executor, so repeated calls queue
            // one behind another instead of running at the same time.
            CallServicesTask().execute()
        }

        @JvmStatic
        fun reinitialize(app: Context) {
            // Same as initializeApp: the given context replaces the stored one before the task
            // runs.
            initializeApp(app)
        }

        @JvmStatic
        fun setContextReference(context: Context?) {
            contextReference = context
        }

        /** Starts the upload service, which sends whatever the queues hold. */
        @JvmStatic
        fun syncPendingData(context: Context) {
            context.startService(Intent(context, UploadContentIntentService::class.java))
        }

        /** Drops the open case's draft and selection. */
        @JvmStatic
        fun clearCaseData(context: Context) {
            dataObject.clear()
            caseList = null
        }

        @JvmStatic
        fun finishActivity(activity: Activity?) {
            activity?.finish()
        }

        fun getInstance(): MyApplication? = myApplication

        /**
         * Logs the breach once, then shows the device status on the main
         * thread, or exits when no application instance is available.
         */
        fun reportSecurityBreach() {
            // compareAndSet lets only the first caller on any thread continue. The flag is never
            // reset here, so later reports in the same process are ignored.
            if (!securityBreachReported.compareAndSet(false, true)) return

            AppLogger.error(
                    "SECURITY_GATE_BREACH",
                    "stage=API_CALL action=ALERT_AND_EXIT",
                    null,
                    null,
                    null,
                    null,
                    "MyApplication",
                    "onDeviceSecurityCheckFailed",
                    null,
                    null,
                    null
            )

            // Posted to the main looper so the device-status dialog is built on the UI thread, and
            // getInstance is read only when the post runs.
            Handler(Looper.getMainLooper()).post {
                val currentApp = getInstance()
                if (currentApp != null) {
                    currentApp.showDeviceStatus()
                } else {
                    System.exit(1)
                }
            }
        }

        @JvmStatic
        fun pushActivity(activityContext: Activity?) {
            // The activity is pushed as given, even null. Recording its simple class name comes
            // next, and any error from that step is ignored.
            activityStack.push(activityContext)
            try {
                SessionStateTracker.setScreenOrModule(activityContext?.javaClass?.simpleName)
            } catch (t: Throwable) {
            }
        }

        @JvmStatic
        fun clearActivityStack() {
            try {
                val size = activityStack.size
                // Finishes the entries in push order, then empties the stack. If a finish throws,
                // the remaining entries are skipped, the clear does not happen, and the error is
                // logged.
                for (count in 0 until size) {
                    activityStack.elementAt(count).finish()
                }
                activityStack.clear()
            } catch (e: Exception) {
                AppLogger.error(
                        "ACTIVITY_STACK_CLEAR_EXCEPTION",
                        "stage=removeAllPreviousActivities note=EXISTING_BEHAVIOR_SWALLOWED",
                        null,
                        null,
                        null,
                        null,
                        "MyApplication",
                        "removeAllPreviousActivities",
                        null,
                        null,
                        e
                )
            }
        }

        @JvmStatic
        fun handleSessionTimeout() {
            SessionTimeOutReciever.startSessionTimeout(getInstance())
        }

        @JvmStatic
        fun stopLoopingService(context: Context) {
            // CallServicesTask calls this when the journey is not started; it stops the tracking
            // loop only when it is running.
            if (LoopingServiceSnipped.isServiceRunning(context)) {
                LoopingServiceSnipped.stopTrackingService(context)
            }
        }
    }
}
