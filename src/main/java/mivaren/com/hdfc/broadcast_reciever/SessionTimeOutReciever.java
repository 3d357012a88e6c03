/*
 * Runs a session timer as an alarm-clock broadcast back to this receiver and, when it fires,
 * decides whether to log the user out or rearm the timer. The static alarm manager and pending
 * intent are shared by the static scheduler and the instance methods, so each restart or logout
 * can cancel the alarm that is already set. Logout queues a Logout action carrying the security
 * token, clears session data and the activity stack, and opens SessionTimeOutActivity in a fresh
 * task.
 */
package mivaren.com.hdfc.broadcast_reciever;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.SessionTimeOutActivity;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;

import app.core.ActionDbHandler;
import app.core.UploadDbHandler;
import app.core.AppUtils;
import app.core.QueueSaver;
import app.core.FileDbHandler;
import app.core.CaseListDb;

public class SessionTimeOutReciever extends BroadcastReceiver {
    static AlarmManager alarmManager;
    static PendingIntent pendingIntent;

    public static void startSessionTimeout(Context context){
        try{
            if(pendingIntent!=null){
                if(alarmManager!=null){
                    alarmManager.cancel(pendingIntent);
                }
                pendingIntent.cancel();
                pendingIntent=null;
            }
            // Request code 1 with FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent, so
            // only the newly created one can fire.
            pendingIntent=PendingIntent.getBroadcast(context, 1,new Intent(context,SessionTimeOutReciever.class),
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager=(AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Session expires 15 minutes from now
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis()+900000L,null),pendingIntent);
        }catch (Exception e){
            e.getMessage();
        }
    }

    public final void logout(Context context) {
        try{
            if(pendingIntent!=null){
                if(alarmManager!=null){
                    alarmManager.cancel(pendingIntent);
                }
                pendingIntent.cancel();
                pendingIntent=null;
            }
        }catch (Exception e){
            e.getMessage();
        }

        try{
            String myToken= AppUtils.getHeaderToken();
            // Removes the lowercase "bearer" prefix, so "bearer abc" becomes "abc". The match is
            // case-sensitive.
            myToken = myToken.replace("bearer","").trim();
            DataObject dataObject = new DataObject();
            dataObject.put("SecurityToken",myToken);

            // The logout request is only queued through QueueSaver, not sent here, and it is
            // queued before the local session data is cleared.
            QueueSaver.saveActionData(context, dataObject,"Logout");

            AppUtils.clearSessionData(context);
            MyApplication.clearActivityStack();
            Intent i = new Intent(context, SessionTimeOutActivity.class);
            // NEW_TASK is needed because a receiver's context is not an Activity, and CLEAR_TASK
            // removes whatever task was left behind.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }catch (Exception e){
            e.getMessage();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // When remember_me is off, the timer is simply rearmed.
            if (MyApplication.sharedPreference.getBoolean("remember_me")) {
                boolean isLogout = false;
                CaseListResponse.CaseList caseData = CaseListDb.getLastPendingCase(context);
                int rowsInUploadDB = UploadDbHandler.countPendingRows(context);
                int rowsInActionDB = ActionDbHandler.countPendingActions(context);
                int rowsInFilesDB = FileDbHandler.getNumberOfRows(context);

                if(caseData!=null){
                    int caseStatusId = caseData.getStatusId();
                    int caseSubStatusId = caseData.getSubStatusId();
                    // Status 44 or 45, or sub-status 58 or 59, keeps the session. For example,
                    // status 44 with sub-status 10 leaves isLogout false and rearms the timer.
                    if(caseStatusId!=44 && caseSubStatusId!=58 && caseStatusId!=45 && caseSubStatusId!=59){
                        isLogout = true;
                    }else{
                        isLogout = false;
                    }

                    if(isLogout){
                        // Logout happens only when the upload, action and file queues are all
                        // empty; otherwise the timer is restarted and the check runs again when it
                        // next fires.
                        if(rowsInUploadDB == 0 && rowsInActionDB == 0 && rowsInFilesDB == 0){
                            logout(context);

                        }else{

                            startSessionTimeout(context);
                        }

                    }else{

                        startSessionTimeout(context);
                    }

                }else{

                    // With no pending case, the three queue counts alone decide between logging
                    // out and rearming the timer.
                    if(rowsInUploadDB == 0 && rowsInActionDB == 0 && rowsInFilesDB == 0){

                        logout(context);
                    }else{

                        startSessionTimeout(context);
                    }

                }
            }else{

                startSessionTimeout(context);
            }
        }catch (Exception e){
            e.getMessage();
        }

    }
}
