/*
 * Shows the app's alert dialogs and runs the logout flow. Most show methods share one static
 * CustomAlertDialog slot, progressDialog. They skip showing while the slot's dialog is showing,
 * store each new dialog there, and their OK buttons close whatever the slot holds when tapped.
 * Logout runs from showLogoutDialog to performLogout, which refuses while a blocked case or
 * pending local rows exist, then to logoutOnServer, which posts a Logout action through Retrofit
 * and on success clears the session and restarts at LoginActivity. A separate progress indicator
 * in AppUtils is shown and dismissed around these steps.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import mivaren.com.hdfc.activities.LoginActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.SplashActivity;
import mivaren.com.hdfc.components.CustomFontTextView;
import mivaren.com.hdfc.models.server_requests.ActionDataRequest;
import mivaren.com.hdfc.models.server_requests.DataObject;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public abstract class AlertDialogs {
   /**
    * OK handlers read this field through getProgressDialog when tapped; they do not capture the
    * dialog they were built with.
    */
   private static CustomAlertDialog progressDialog;

   public static CustomAlertDialog getProgressDialog() {
      return progressDialog;
   }

   public static void showTokenExpiredDialog(final Activity activity) {
      try {
         // While the slot's dialog is showing, this call shows nothing and leaves the slot as it
         // is.
         if (progressDialog != null && progressDialog.isShowing()) {
            if (progressDialog != null && !progressDialog.isShowing()) {
               progressDialog = null;
               AppUtils.doNothing();
            }
         } else {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
            View customView = inflater.inflate(R.layout.token_expired_alert, (ViewGroup)null);
            Button ok = customView.findViewById(R.id.btn_ok);
            // The session clearing and the jump to LoginActivity run only if the slot is non-null
            // when OK is tapped, and they follow the dismiss.
            ok.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (AlertDialogs.getProgressDialog() != null) {
                     AlertDialogs.getProgressDialog().dismiss();
                     AppUtils.clearSessionData(activity);
                     MyApplication.clearActivityStack();
                     Intent i = new Intent(activity, LoginActivity.class);
                     // Login starts in a fresh task with no back stack.
                     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     activity.startActivity(i);
                  }

               }
            });
            progressDialog = new CustomAlertDialog(activity, 7);
            progressDialog.setCancelable(true);
            progressDialog.setCustomView(customView);
            progressDialog.show();
         }
      } catch (Exception e) {
         // Any failure while inflating or showing dismisses a still-showing slot dialog and
         // empties the slot, so the next call is not blocked by it.
         if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            AppUtils.doNothing();
         }
      }

   }

   public static void showOkAlert(Activity activity, String content, String headingText) {
      try {
         // The showing dialog is not dismissed here, but the slot is emptied, so this call shows
         // nothing and the next call builds a new alert.
         if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog = null;
            AppUtils.doNothing();
         } else {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
            View customView = inflater.inflate(R.layout.ok_alert_layout, (ViewGroup)null);
            TextView tv_content = customView.findViewById(R.id.tv_content);
            tv_content.setText(content);
            Button ok = customView.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (AlertDialogs.getProgressDialog() != null) {
                     AlertDialogs.getProgressDialog().dismiss();
                  }

               }
            });
            progressDialog = new CustomAlertDialog(activity, 7);
            progressDialog.setCancelable(true);
            progressDialog.setCustomView(customView);
            progressDialog.show();
         }
      } catch (Exception e) {
         if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            AppUtils.doNothing();
         }
      }

   }

   public static void showEventsDialog(Activity context, List CaseList) {
      // A plain Dialog kept outside the slot, so it neither blocks the other alerts nor is blocked
      // by them.
      final Dialog dialog = new Dialog(context);
      dialog.setContentView(R.layout.event_alert);
      WindowManager WM = (WindowManager)context.getSystemService("window");
      int width = WM.getDefaultDisplay().getWidth();
      int height = WM.getDefaultDisplay().getHeight();
      WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
      attributes.copyFrom(dialog.getWindow().getAttributes());
      // The window takes the full display width and height, and the transparent background leaves
      // only the layout's own drawing visible.
      attributes.width = width;
      attributes.height = height;
      dialog.getWindow().setAttributes(attributes);
      dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      dialog.setCancelable(true);
      ImageView cancel = dialog.findViewById(R.id.img_close);
      cancel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.dismiss();
         }
      });
      ListView lv_event = dialog.findViewById(R.id.lv_event);
      // CaseInfoAdapter turns each element of CaseList into one row of the list.
      CaseInfoAdapter adapter = new CaseInfoAdapter(context, CaseList);
      lv_event.setAdapter(adapter);
      dialog.show();
   }

   public static void showExitDialog(final Activity activity) {
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog = null;
         AppUtils.doNothing();
      } else {
         LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
         View customView = inflater.inflate(R.layout.exit_alert_layout, (ViewGroup)null);
         Button cancel = customView.findViewById(R.id.btn_cancel);
         Button exit = customView.findViewById(R.id.btn_exit);
         // The Cancel and Exit handlers capture this local dialog, so they close it even if the
         // slot has since been replaced.
         final CustomAlertDialog dialog = new CustomAlertDialog(activity, 7);
         cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
         });
         exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // SplashActivity is started as a fresh task first, then the home intent sends the
               // app to the background, so the task left behind holds only SplashActivity.
               dialog.dismiss();
               Intent i = new Intent(activity, SplashActivity.class);
               i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               activity.startActivity(i);
               Intent exitIntent = new Intent("android.intent.action.MAIN");
               exitIntent.addCategory("android.intent.category.HOME");
               exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               activity.startActivity(exitIntent);
            }
         });
         progressDialog = dialog;
         progressDialog.setCancelable(false);
         progressDialog.setCustomView(customView);
         progressDialog.show();
      }

   }

   public static void showLogoutDialog(final Activity activity) {
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog = null;
         AppUtils.doNothing();
      } else {
         LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
         View customView = inflater.inflate(R.layout.logout_alert, (ViewGroup)null);
         Button cancel = customView.findViewById(R.id.btn_cancel);
         Button logout = customView.findViewById(R.id.btn_logout);
         final CustomAlertDialog dialog = new CustomAlertDialog(activity, 7);
         cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
         });
         logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // reinitialize runs before the logout checks, so it has already run even when
               // performLogout then refuses because of a blocked case or pending rows.
               dialog.dismiss();
               MyApplication.reinitialize(activity);
               AlertDialogs.performLogout(activity);
            }
         });
         progressDialog = dialog;
         progressDialog.setCancelable(false);
         progressDialog.setCustomView(customView);
         progressDialog.show();
      }

   }

   public static void performLogout(Activity activity) {
      try {
         // Shown before any check. It is closed on the blocked-case, pending-data and exception paths.
         AppUtils.showProgressDialog(activity, true);

         try {
            // A null result means no pending case exists and so no case can block the logout.
            CaseListResponse.CaseList caseDetails = CaseListDb.getLastPendingCase(activity);
            if (caseDetails != null) {
               try {
                  int statusId = caseDetails.getStatusId();
                  int subStatusId = caseDetails.getSubStatusId();
                  String caseNo = caseDetails.getCaseDetails().getCaseNumber();
                  // Status 44 or 45, or sub-status 58 or 59, blocks logout: the alert names the
                  // case number and nothing further runs.
                  if (statusId == 44 || subStatusId == 58 || statusId == 45 || subStatusId == 59) {
                     showErrorAlert(activity, "You can't logout due to case no '" + caseNo + "' " + activity.getResources().getString(R.string.logout_stop_jouney));
                     AppUtils.dismissProgressDialog();
                     return;
                  }
               } catch (Exception e) {
                  // A failure while reading the case fields dismisses the indicator and then falls
                  // through to the row counts, so logoutOnServer can still run.
                  AppUtils.dismissProgressDialog();
               }
            }

            // The server is called only when all three counts are zero; for example 0 upload rows,
            // 2 pending actions and 0 file rows shows the syncing alert and sends nothing.
            int uploadRows = UploadDbHandler.countPendingRows(activity);
            int counts = ActionDbHandler.countPendingActions(activity);
            int fileRows = FileDbHandler.getNumberOfRows(activity);
            if (uploadRows == 0 && counts == 0 && fileRows == 0) {
               logoutOnServer(activity);
            } else {
               AppUtils.dismissProgressDialog();
               showErrorAlert(activity, activity.getResources().getString(R.string.logout_data_is_syncing));
            }
         } catch (Exception e) {
            e.getMessage();
            AppUtils.dismissProgressDialog();
            showErrorAlert(activity, activity.getResources().getString(R.string.something_went_wrong));
         }
      } catch (Exception e) {
         // This outer catch only dismisses the indicator and shows no alert.
         AppUtils.dismissProgressDialog();
      }

   }

   public static void logoutOnServer(final Activity activity) {
      try {
         // When offline, no request is made: the indicator is dismissed and the connection alert
         // is shown.
         if (AppUtils.isNetworkConnected(activity)) {
            // If getLastLocation returns null, reading the latitude throws and the outer catch
            // only dismisses the indicator.
            Location location = LocationHelper.getLastLocation();
            ActionDataRequest requestDto = new ActionDataRequest();
            requestDto.setAppVersion(AppUtils.getAppVersionName(activity));
            requestDto.setDeviceId(DeviceInfo.getAndroidId(activity));
            requestDto.setDeviceTime(DateUtils.getCurrentDateTime());
            requestDto.setLatitude("" + location.getLatitude());
            requestDto.setLongitude("" + location.getLongitude());
            // The time zone comes from AppUtils.getTimeZoneInfo, called with the saved
            // selected_language preference.
            requestDto.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
            requestDto.setMedium(1);
            requestDto.setUserId(MyApplication.sharedPreference.getInt("user_id"));
            requestDto.setActionType("Logout");
            String bearerToken = AppUtils.getHeaderToken();
            // The body carries the header token with "bearer" removed and trimmed, so "bearer
            // abc123" becomes "abc123". String.replace is case-sensitive, so "Bearer abc123" is
            // sent unchanged.
            String securityToken = bearerToken.replace("bearer", "").trim();
            DataObject dataObject = new DataObject();
            dataObject.put("SecurityToken", securityToken);
            requestDto.setData(dataObject);
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.serializeNulls().create();
            String requestJson = gson.toJson(requestDto);
            RestClient restClient = new RestClient(activity);
            // The second header is the SHA-256 hex of the request as a default Gson writes it, and
            // a default Gson omits null fields, unlike the serializeNulls instance above.
            Call<ResponseDto> userCall = restClient.getApi().performAction(AppUtils.getHeaderToken(), AppUtils.sha256Hex((new Gson()).toJson(requestDto)), requestDto);
            userCall.enqueue(new Callback<ResponseDto>() {
               @Override
               public void onResponse(Call<ResponseDto> requestCall, Response<ResponseDto> response) {
                  // Success needs a 2xx response with a body whose responseCode is 200. A 2xx with
                  // any other responseCode takes the last branch and shows the body's message.
                  if (response != null && response.body() != null && response.isSuccessful() && response.body().getResponseCode() == 200) {
                     AppUtils.clearSessionData(activity);
                     MyApplication.clearActivityStack();
                     Intent i = new Intent(activity, LoginActivity.class);
                     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     activity.startActivity(i);
                  } else if (response.code() == 401) {
                     try {
                        AppUtils.dismissProgressDialog();
                        String msg = response.errorBody().string();
                        AlertDialogs.showSessionExpired(activity, msg);
                     } catch (Exception e) {
                        AlertDialogs.showOkAlert(activity, activity.getResources().getString(R.string.something_went_wrong), activity.getString(R.string.server_issue));
                     }
                  } else {
                     try {
                        AppUtils.dismissProgressDialog();
                        if (response.body() != null) {
                           AlertDialogs.showOkAlert(activity, response.body().getResponseMessage(), activity.getString(R.string.server_issue));
                        } else {
                           AlertDialogs.showOkAlert(activity, response.message(), activity.getString(R.string.server_issue));
                        }
                     } catch (Exception e) {
                        AlertDialogs.showOkAlert(activity, activity.getResources().getString(R.string.something_went_wrong), activity.getString(R.string.server_issue));
                     }
                  }

                  // This runs after every branch, so the indicator is also dismissed after the
                  // success path has started LoginActivity.
                  AppUtils.dismissProgressDialog();
               }

               @Override
               public void onFailure(Call<ResponseDto> call, Throwable t) {
                  // The message is lowercased before matching, so the two resource strings can
                  // match only if they are written in lowercase.
                  String errorMessage = t.getMessage() != null ? t.getMessage().toLowerCase() : "";
                  // Connection and certificate-pinning failures show fixed text; any other failure
                  // shows its own raw message.
                  if (errorMessage.contains(activity.getResources().getString(R.string.failed_to_connect_message))) {
                     AlertDialogs.showOkAlert(activity, activity.getString(R.string.failure_error_message), activity.getString(R.string.server_issue));
                  } else if (errorMessage.contains(activity.getResources().getString(R.string.certificate_pinning_failure))) {
                     AlertDialogs.showOkAlert(activity, activity.getResources().getString(R.string.something_went_wrong), activity.getString(R.string.server_issue));
                  } else {
                     AlertDialogs.showOkAlert(activity, t.getMessage(), activity.getString(R.string.server_issue));
                  }

                  AppUtils.dismissProgressDialog();
               }
            });
         } else {
            AppUtils.dismissProgressDialog();
            showOkAlert(activity, activity.getResources().getString(R.string.internet_issue), activity.getResources().getString(R.string.connection_issue));
         }
      } catch (Exception e) {
         AppUtils.dismissProgressDialog();
      }

   }

   public static void showErrorAlert(Activity activity, String content) {
      // While a dialog shows, this call shows nothing and leaves the slot unchanged, so that
      // dialog's button still closes it.
      if (progressDialog != null && progressDialog.isShowing()) {
         AppUtils.doNothing();
      } else {
         LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
         View customView = inflater.inflate(R.layout.ok_alert_layout, (ViewGroup)null);
         TextView tv_content = customView.findViewById(R.id.tv_content);
         tv_content.setText(content);
         Button ok = customView.findViewById(R.id.btn_ok);
         ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (AlertDialogs.getProgressDialog() != null) {
                  AlertDialogs.getProgressDialog().dismiss();
               }

            }
         });
         progressDialog = new CustomAlertDialog(activity, 7);
         progressDialog.setCancelable(false);
         progressDialog.setCustomView(customView);
         progressDialog.show();
      }

   }

   public static void showAlertThenFinish(final Activity activity, String content) {
      try {
         if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog = null;
            AppUtils.doNothing();
         } else {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
            View customView = inflater.inflate(R.layout.ok_alert_layout, (ViewGroup)null);
            TextView tv_content = customView.findViewById(R.id.tv_content);
            tv_content.setText(content);
            Button ok = customView.findViewById(R.id.btn_ok);
            // activity.finish() runs on every OK tap, even when the slot is empty.
            ok.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (AlertDialogs.getProgressDialog() != null) {
                     AlertDialogs.getProgressDialog().dismiss();
                  }

                  activity.finish();
               }
            });
            progressDialog = new CustomAlertDialog(activity, 7);
            progressDialog.setCancelable(false);
            progressDialog.setCustomView(customView);
            progressDialog.show();
         }
      } catch (Exception e) {
         if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            AppUtils.doNothing();
         }
      }

   }

   /**
    * Works like showTokenExpiredDialog, with the same OK flow to LoginActivity, but shows the
    * given message instead of the layout's fixed text.
    */
   public static void showTokenExpiredMessage(final Activity activity, String message) {
      try {
         if (progressDialog != null && progressDialog.isShowing()) {
            if (progressDialog != null && !progressDialog.isShowing()) {
               progressDialog = null;
               AppUtils.doNothing();
            }
         } else {
            LayoutInflater inflater = (LayoutInflater)activity.getSystemService("layout_inflater");
            View customView = inflater.inflate(R.layout.token_expired_alert, (ViewGroup)null);
            Button ok = customView.findViewById(R.id.btn_ok);
            CustomFontTextView tv_content = customView.findViewById(R.id.tv_content);
            // Concatenating with "" turns a null message into the visible text "null".
            tv_content.setText("" + message);
            ok.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  if (AlertDialogs.getProgressDialog() != null) {
                     AlertDialogs.getProgressDialog().dismiss();
                     AppUtils.clearSessionData(activity);
                     MyApplication.clearActivityStack();
                     Intent i = new Intent(activity, LoginActivity.class);
                     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     activity.startActivity(i);
                  }

               }
            });
            progressDialog = new CustomAlertDialog(activity, 7);
            progressDialog.setCancelable(true);
            progressDialog.setCustomView(customView);
            progressDialog.show();
         }
      } catch (Exception e) {
         if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            AppUtils.doNothing();
         }
      }

   }

   /**
    * Delegates to showTokenExpiredDialog, and any exception that escapes it is swallowed here.
    */
   public static void showSessionExpired(Activity activity, String message) {
      try {
         showTokenExpiredDialog(activity);
      } catch (Exception e) {
         e.getMessage();
      }

   }
}
