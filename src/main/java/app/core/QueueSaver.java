/*
 * Queues user actions and form submissions in local database tables for later upload. Each save
 * method reads the current case and user ids from shared preferences. It builds a request with app
 * version, device id, time, last known location and time zone, serializes it with Gson and inserts
 * the JSON through a database handler. A positive row id counts as queued, and the method then
 * returns true even if a later step throws. A sync through MyApplication.reinitialize starts only
 * when the network is connected, and each stage writes a structured log line.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_requests.ActionDataRequest;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_requests.UploadDataRequest;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;

/**
 * Saves action and upload data to the offline queue for later sync.
 */
public abstract class QueueSaver {
    /**
     * Module tag passed to each AppLogger call in this class.
     */
    private static final String MODULE = "DataSender";
    private static ActionLogger syncingMasterData;
    
    /**
     * Gets case type group ID from cached case list.
     */
    public static String getCaseTypeGroupId() {
        // Returns null both when no case list is cached and when reading it throws. The result
        // here only feeds log text, always through nullToLiteral.
        try {
            CaseListResponse.CaseList caseList = MyApplication.caseList;
            if (caseList != null) {
                return String.valueOf(caseList.getCaseTypeGroupId());
            }
        } catch (Exception e) {
            // Ignore
        }
        return null;
    }
    
    /**
     * Safely converts a nullable string to a logging-friendly representation.
     */
    public static String nullToLiteral(String value) {
        // A null actionType is logged as actionType=null; any non-null value, even an empty one,
        // passes through unchanged.
        return value != null ? value : "null";
    }

    /**
     * Saves Action data to offline DB for later sync.
     */
    public static boolean saveActionData(Context context, DataObject dataObject, String actionType) {
        // These values are computed before the try so the catch block's logs can use them; a throw
        // while computing them propagates to the caller.
        String caseId = String.valueOf(MyApplication.sharedPreference.getInt("case_id"));
        String caseTypeGroupId = getCaseTypeGroupId();
        // This device id is resolved from the case id and is used only as a log field; the
        // request's own device id comes from DeviceInfo.
        String deviceId = DeviceIdResolver.resolveDeviceId(caseId);
        
        AppLogger.log(LogLevel.INFO, "QUEUE_SAVE_STARTED",
            "queueType=ACTION databaseOperation=INSERT actionType=" + nullToLiteral(actionType) + 
            " caseTypeGroupId=" + nullToLiteral(caseTypeGroupId),
            deviceId, caseId, null, null, MODULE, "saveActionData", null, null, null);
        
        // Declare rowId outside try block to access in catch block
        long rowId = -1;
        
        // rowId stays -1 until insertAction returns. This lets the catch tell a throw before the
        // insert (-1, not queued) from one after a positive insert (queued).
        try {

            // A throw while reading the location lands in the catch with rowId still -1, so the
            // retry toast is shown and false is returned.
            Location location = LocationHelper.getLastLocation();
            ActionDataRequest actionDataRequest = new ActionDataRequest();
            actionDataRequest.setAppVersion(AppUtils.getAppVersionName(context));
            actionDataRequest.setDeviceId(DeviceInfo.getAndroidId(context));
            actionDataRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            actionDataRequest.setLatitude(location.getLatitude() + "");
            actionDataRequest.setLongitude(location.getLongitude() + "");
            actionDataRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
            actionDataRequest.setMedium(1);
            actionDataRequest.setUserId(MyApplication.sharedPreference.getInt("user_id"));
            actionDataRequest.setActionType(actionType);
            actionDataRequest.setData(dataObject);
            // The whole request, including the caller's data object, becomes one JSON string
            // stored in the queue row.
            Gson gson = new GsonBuilder().create();
            String jsonData = gson.toJson(actionDataRequest);
            // The insert receives action type, case id and user id alongside the JSON; the user id
            // is passed as a string.
            rowId = ActionDbHandler.insertAction(context, actionType,
                    MyApplication.sharedPreference.getInt("case_id"),
                    MyApplication.sharedPreference.getInt("user_id") + "", jsonData);
            // A zero or negative row id counts as failure: two error events, a retry toast and
            // false, with no sync attempt.
            if (rowId <= 0) {
                // Log failure with structured event
                AppLogger.log(LogLevel.ERROR, "QUEUE_SAVE_FAILED",
                    "queueType=ACTION databaseOperation=INSERT dbRowId=" + rowId + 
                    " caseTypeGroupId=" + nullToLiteral(caseTypeGroupId) + " reason=INSERT_RETURNED_NON_POSITIVE",
                    deviceId, caseId, null, null, MODULE, "saveActionData", null, "DB_INSERT_FAILED", null);
                AppLogger.log(LogLevel.ERROR, "JOURNEY_ACTION_QUEUE_FAILED",
                    "queueType=ACTION dbRowId=" + rowId + " actionType=" + nullToLiteral(actionType),
                    deviceId, caseId, null, null, MODULE, "saveActionData", null, "DB_INSERT_FAILED", null);
                Toast.makeText(context, "Not able to save data, Please Retry.", Toast.LENGTH_LONG).show();
                return false; // Explicitly return false for insert failure
            }
            
            // Log success with structured event
            AppLogger.log(LogLevel.INFO, "QUEUE_SAVE_SUCCESS",
                "queueType=ACTION databaseOperation=INSERT dbRowId=" + rowId + 
                " caseTypeGroupId=" + nullToLiteral(caseTypeGroupId) + " actionType=" + nullToLiteral(actionType),
                deviceId, caseId, null, null, MODULE, "saveActionData", null, null, null);
            // Structured event for queue-based save success (success ⇒ queued)
            AppLogger.log(LogLevel.INFO, "JOURNEY_ACTION_QUEUE_SUCCESS",
                "queueType=ACTION dbRowId=" + rowId + " actionType=" + nullToLiteral(actionType),
                deviceId, caseId, null, null, MODULE, "saveActionData", null, null, null);

            // Try to sync if there is internet
            try {
                // Sync is started through MyApplication.reinitialize only when the connectivity
                // check passes; otherwise a warning is logged and the row stays queued.
                if (AppUtils.isNetworkConnected(context)) {
                    AppLogger.log(LogLevel.INFO, "QUEUE_SAVE_SYNC_TRIGGERED",
                        "queueType=ACTION reason=INTERNET_AVAILABLE", deviceId, caseId, null, null, MODULE, "saveActionData", null, null, null);
                    MyApplication.reinitialize(context);
                } else {
                    AppLogger.log(LogLevel.WARN, "QUEUE_SAVE_SYNC_NOT_TRIGGERED",
                        "queueType=ACTION reason=NO_NETWORK", deviceId, caseId, null, null, MODULE, "saveActionData", null, null, null);
                }
            } catch (Exception syncTriggerException) {
                // Log sync trigger exception but don't fail - queue is already saved (success ⇒ queued)
                AppLogger.log(LogLevel.ERROR, "QUEUE_SAVE_EXCEPTION",
                    "queueType=ACTION saveResult=true reason=QUEUE_ALREADY_SAVED exceptionMessage=" + 
                    nullToLiteral(syncTriggerException.getMessage()),
                    deviceId, caseId, null, null, MODULE, "saveActionData", null, "QUEUE_ALREADY_SAVED", syncTriggerException);
            }

            // Reached only after a positive insert, whether or not the sync trigger succeeded.
            return true; // Return true when queue insert succeeds
        } catch (Exception e) {
            // Exception occurred during save process
            // Check if queue was saved before logging exception
            boolean queueSaved = rowId > 0;
            
            // A throw after a positive insert, for instance from a success log call, is logged
            // with the saved row noted, and true is still returned. For example, rowId 42 gives
            // saveResult=true and no toast; rowId -1 gives saveResult=false, a toast and false.
            AppLogger.log(LogLevel.ERROR, "QUEUE_SAVE_EXCEPTION",
                "queueType=ACTION databaseOperation=INSERT saveResult=" + queueSaved + 
                " caseTypeGroupId=" + nullToLiteral(caseTypeGroupId) + " exceptionMessage=" + 
                nullToLiteral(e.getMessage()) + (queueSaved ? " note=QUEUE_ROW_CONFIRMED" : " note=QUEUE_INSERT_NOT_CONFIRMED"),
                deviceId, caseId, null, null, MODULE, "saveActionData", null,
                queueSaved ? "QUEUE_ALREADY_SAVED" : "QUEUE_INSERT_NOT_CONFIRMED", e);
            
            // Only show error toast if queue was NOT actually saved
            if (!queueSaved) {
                // The journey failure event is logged only in the unsaved case; the saved case
                // logs a success event marked as confirmed before the exception.
                AppLogger.log(LogLevel.ERROR, "JOURNEY_ACTION_QUEUE_FAILED",
                    "queueType=ACTION actionType=" + nullToLiteral(actionType) + " reason=EXCEPTION",
                    deviceId, caseId, null, null, MODULE, "saveActionData", null, "QUEUE_INSERT_NOT_CONFIRMED", e);
                try {
                    Toast.makeText(context, "Not able to save data, Please Retry.", Toast.LENGTH_LONG).show();
                } catch (Exception ignored) {
                    // Context might be invalid
                }
            } else {
                // Queue was saved - log success instead
                AppLogger.log(LogLevel.INFO, "JOURNEY_ACTION_QUEUE_SUCCESS",
                    "queueType=ACTION dbRowId=" + rowId + " actionType=" + nullToLiteral(actionType) + 
                    " note=CONFIRMED_BEFORE_EXCEPTION",
                    deviceId, caseId, null, null, MODULE, "saveActionData", null, null, null);
            }
            
            // Return based on actual save status, not exception
            return queueSaved; // Return true if queue was saved despite exception
        }
    }

    /**
     * Saves Upload data to offline DB for later sync.
     */
    public static boolean saveSubmitData(Activity context, DataObject dataObject) {
        // Case id, group id and device id are computed before the try so every log line, including
        // those in the catch, can carry them.
        String caseId = String.valueOf(MyApplication.sharedPreference.getInt("case_id"));
        String caseTypeGroupId = getCaseTypeGroupId();
        String deviceId = DeviceIdResolver.resolveDeviceId(caseId);
        
        // Log journey submit attempt started
        AppLogger.log(LogLevel.INFO, "QUEUE_SAVE_STARTED",
            "queueType=UPLOAD databaseOperation=INSERT caseTypeGroupId=" + nullToLiteral(caseTypeGroupId),
            deviceId, caseId, null, null, MODULE, "saveSubmitData", null, null, null);
        
        // Declare rowId outside try block to access in catch block
        long rowId = -1;
        // Set once the insert returned a positive row id
        boolean insertSucceeded = false;
        
        try {
            // Unlike an action save, the upload request also carries the case id and the three
            // type values from shared preferences.
            Location location = LocationHelper.getLastLocation();
            UploadDataRequest uploadRequest = new UploadDataRequest();
            uploadRequest.setAppVersion(AppUtils.getAppVersionName(context));
            uploadRequest.setDeviceId(DeviceInfo.getAndroidId(context));
            uploadRequest.setDeviceTime(DateUtils.getCurrentDateTime());
            uploadRequest.setLatitude(location.getLatitude() + "");
            uploadRequest.setLongitude(location.getLongitude() + "");
            uploadRequest.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
            uploadRequest.setMedium(1);
            uploadRequest.setUserId(MyApplication.sharedPreference.getInt("user_id"));
            // The case id goes into the request body and is also passed separately to
            // insertUpload.
            uploadRequest.setCaseId(MyApplication.sharedPreference.getInt("case_id"));
            uploadRequest.setType(MyApplication.sharedPreference.getInt("type"));
            uploadRequest.setType2(MyApplication.sharedPreference.getInt("type2"));
            uploadRequest.setType3(MyApplication.sharedPreference.getInt("type3"));
            uploadRequest.setData(dataObject);

            Gson gson = new GsonBuilder().create();
            String jsonData = gson.toJson(uploadRequest);
            // Only a positive row id sets insertSucceeded, which the catch later hands to
            // SaveOutcome along with the row id.
            rowId = UploadDbHandler.insertUpload(context, MyApplication.sharedPreference.getInt("user_id") + "",
                    MyApplication.sharedPreference.getInt("case_id"), jsonData);
            if (rowId > 0) {
                insertSucceeded = true;
                // Log success
                AppLogger.log(LogLevel.INFO, "QUEUE_SAVE_SUCCESS",
                    "queueType=UPLOAD databaseOperation=INSERT dbRowId=" + rowId + 
                    " caseTypeGroupId=" + nullToLiteral(caseTypeGroupId),
                    deviceId, caseId, null, null, MODULE, "saveSubmitData", null, null, null);
                
                // Try to sync if there is internet
                try {
                    // Sync starts only when connected; a throw from the trigger is caught here, so
                    // it cannot turn a queued row into a false result.
                    if (AppUtils.isNetworkConnected(context)) {
                        AppLogger.log(LogLevel.INFO, "QUEUE_SAVE_SYNC_TRIGGERED",
                            "queueType=UPLOAD reason=INTERNET_AVAILABLE", deviceId, caseId, null, null, MODULE, "saveSubmitData", null, null, null);
                        MyApplication.reinitialize(context);
                    } else {
                        AppLogger.log(LogLevel.WARN, "QUEUE_SAVE_SYNC_NOT_TRIGGERED",
                            "queueType=UPLOAD reason=NO_NETWORK", deviceId, caseId, null, null, MODULE, "saveSubmitData", null, null, null);
                    }
                } catch (Exception syncTriggerException) {
                    // Log sync trigger exception but don't fail - queue is already saved (success ⇒ queued)
                    AppLogger.log(LogLevel.ERROR, "QUEUE_SAVE_EXCEPTION",
                        "queueType=UPLOAD databaseOperation=INSERT saveResult=true reason=QUEUE_ALREADY_SAVED caseTypeGroupId=" + 
                        nullToLiteral(caseTypeGroupId) + " exceptionMessage=" + nullToLiteral(syncTriggerException.getMessage()) + 
                        " note=POST_INSERT_SYNC_TRIGGER_FAILED",
                        deviceId, caseId, null, null, MODULE, "saveSubmitData", null, "QUEUE_ALREADY_SAVED", syncTriggerException);
                }
                // Each normal exit of this method logs QUEUE_SAVE_RETURN with the value it
                // returns.
                AppLogger.log(LogLevel.INFO, "QUEUE_SAVE_RETURN",
                    "queueType=UPLOAD result=true dbRowId=" + rowId, deviceId, caseId, null, null, MODULE, "saveSubmitData", null, null, null);
                return true; // Return true when queue insert succeeds
            } else {
                // Log failure (insert returned non-positive rowId)
                AppLogger.log(LogLevel.ERROR, "QUEUE_SAVE_FAILED",
                    "queueType=UPLOAD databaseOperation=INSERT dbRowId=" + rowId + 
                    " caseTypeGroupId=" + nullToLiteral(caseTypeGroupId) + " reason=INSERT_RETURNED_NON_POSITIVE",
                    deviceId, caseId, null, null, MODULE, "saveSubmitData", null, "DB_INSERT_FAILED", null);
                // This toast is not wrapped in its own try; if it throws, the outer catch runs
                // with insertSucceeded still false.
                Toast.makeText(context, "Not able to save data, Please Retry.", Toast.LENGTH_LONG).show();
                AppLogger.log(LogLevel.INFO, "QUEUE_SAVE_RETURN", "queueType=UPLOAD result=false", deviceId, caseId, null, null, MODULE, "saveSubmitData", null, null, null);
                return false; // Explicitly return false for insert failure
            }
        } catch (Exception e) {
            // Exception occurred during save process
            SaveOutcome.Outcome saveOutcome = SaveOutcome.create(
                rowId > 0 ? Long.valueOf(rowId) : null,
                true,
                insertSucceeded
            );
            
            // SaveOutcome decides both the saved flag and the reason text. It works from the row
            // id (null unless positive), a constant true and insertSucceeded. Its outcome drives
            // the log entry, the toast and the return value.
            boolean actuallySaved = SaveOutcome.isSaved(saveOutcome);
            String reason = SaveOutcome.getReason(saveOutcome);
            
            AppLogger.log(LogLevel.ERROR, "QUEUE_SAVE_EXCEPTION",
                "queueType=UPLOAD databaseOperation=INSERT saveResult=" + actuallySaved + 
                " reason=" + reason +
                " caseTypeGroupId=" + nullToLiteral(caseTypeGroupId) + " exceptionMessage=" + 
                nullToLiteral(e.getMessage()) + (actuallySaved ? " note=QUEUE_ROW_CONFIRMED_BEFORE_EXCEPTION" : " note=QUEUE_INSERT_NOT_CONFIRMED"),
                deviceId, caseId, null, null, MODULE, "saveSubmitData", null, reason, e);
            
            // Only show error toast if insert was NOT confirmed
            if (!actuallySaved) {
                try {
                    Toast.makeText(context, "Not able to save data, Please Retry.", Toast.LENGTH_LONG).show();
                } catch (Exception ignored) {
                    // Context might be invalid
                }
            }
            
            AppLogger.log(LogLevel.INFO, "QUEUE_SAVE_RETURN", "queueType=UPLOAD result=" + actuallySaved + " reason=" + reason, deviceId, caseId, null, null, MODULE, "saveSubmitData", null, null, null);
            return actuallySaved; // Return true if post-insert failure, false otherwise
        }
    }

    // The case-status screens' name for queueing a case's data (as saveSubmitData).
    public static boolean saveToQueue(Activity context, DataObject dataObject) {
        return saveSubmitData(context, dataObject);
    }
}
