/*
 * Shows stored ActionDto records as swipeable list rows, each with a check box, a delete button
 * and an upload button. Each row's check box writes the item's selected flag, and after every
 * change the activity is told whether all items are now selected. Delete removes the record from
 * the database and from the list at once. Upload rebuilds an ActionDataRequest from the record's
 * stored JSON, sends it through RestClient, and removes the record only when the server answers
 * with response code 200. Server messages and any action list the server returns are handled in
 * the response callback.
 */
package app.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;

import mivaren.com.hdfc.activities.UnsendActionsListActivity;
import mivaren.com.hdfc.models.database_models.ActionDto;
import mivaren.com.hdfc.models.server_requests.ActionDataRequest;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class UnsendActionsListAdapter extends ManagedListAdapter {
    private final String TAG = "UnsendActionsListAdapter";
    private Activity context;
    /**
     * The caller's list is kept by reference, not copied, so removals made here also change the
     * list the activity holds.
     */
    private List<ActionDto> data;
    private LayoutInflater inflater;

    public UnsendActionsListAdapter(Activity activity, List<ActionDto> list) {
        this.data = list;
        this.context = activity;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int i) {
        return this.data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift whenever a row above is removed.
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    public class ViewHolder {
        CheckBox chk;
        LinearLayout llDelete;
        LinearLayout llUpload;
        SwipeLayout swipeLayout;
        TextView tvActionType;
        TextView tvDateTime;

        public ViewHolder() {
        }
    }

    @Override
    public void bindView(final int i, View view) {
        // A new holder is built on every bind and all views are looked up again; the tag is set
        // but this class never reads it back.
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.tvDateTime = view.findViewById(R.id.tv_date_time);
        viewHolder.tvActionType = view.findViewById(R.id.tv_action_type);
        viewHolder.llDelete = view.findViewById(R.id.ll_delete);
        viewHolder.swipeLayout = view.findViewById(R.id.swipe);
        viewHolder.llUpload = view.findViewById(R.id.ll_upload);
        viewHolder.chk = view.findViewById(R.id.chk);
        view.setTag(viewHolder);
        // The check box carries its current position, and its listener reads the position from the
        // tag instead of capturing it.
        viewHolder.chk.setTag(Integer.valueOf(i));
        // Drag edges are cleared before one is added, so binding a reused row again doesn't stack
        // a second left edge.
        viewHolder.swipeLayout.clearDragEdge();
        viewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        viewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, view.findViewById(R.id.bottom_view));
        // The tag marks a SwipeLayout that already has the listener, so reused rows get the trash
        // animation listener only once.
        if (viewHolder.swipeLayout.getTag(R.id.swipe) == null) {
            viewHolder.swipeLayout.setTag(R.id.swipe, Boolean.TRUE);
            viewHolder.swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                    // Plays a Tada shake on the trash icon for 500 ms, starting 100 ms after the
                    // row opens.
                    YoYo.with(Techniques.Tada).duration(500L).delay(100L).playOn(swipeLayout.findViewById(R.id.trash));
                }

                @Override
                public void onClose(SwipeLayout swipeLayout) {
                    super.onClose(swipeLayout);
                }
            });
        }
        // The box is set from the model before the new listener is attached. The tag already holds
        // the new position, so any listener left from an earlier binding writes this same value
        // back to this item.
        viewHolder.chk.setChecked(this.data.get(i).isSelected());
        // The row's date and action type come from parsing the record's JSON query string with
        // Gson on every bind; the type is shown upper-cased.
        ActionDataRequest actionDataRequest = new Gson().fromJson(this.data.get(i).getQueryString(), ActionDataRequest.class);
        viewHolder.tvDateTime.setText(DateUtils.formatDateTime(actionDataRequest.getDeviceTime()));
        viewHolder.tvActionType.setText(actionDataRequest.getActionType().toUpperCase());
        viewHolder.chk.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // Counts the selected items after the change; for example, with 3 items of which 2
                // are selected the activity gets false, and with all 3 selected it gets true.
                int intValue = ((Integer) viewHolder.chk.getTag()).intValue();
                ActionDto actionDto = (ActionDto) UnsendActionsListAdapter.this.data.get(intValue);
                actionDto.setSelected(z);
                int i = 0;
                for (int i2 = 0; i2 < UnsendActionsListAdapter.this.data.size(); i2++) {
                    if (((ActionDto) UnsendActionsListAdapter.this.data.get(i2)).isSelected()) {
                        i++;
                    }
                }
                if (i == UnsendActionsListAdapter.this.data.size()) {
                    UnsendActionsListActivity.applySelectAll(true);
                } else {
                    UnsendActionsListActivity.applySelectAll(false);
                }
            }
        });
        viewHolder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time. The database row is deleted by id, and
                // the same object is then removed from the list; notifyDataSetChanged rebinds the
                // rows, so each row's listeners are attached again with its new position.
                ActionDbHandler.deleteAction(UnsendActionsListAdapter.this.context, ((ActionDto) UnsendActionsListAdapter.this.data.get(i)).getId());
                UnsendActionsListAdapter.this.data.remove(UnsendActionsListAdapter.this.data.get(i));
                UnsendActionsListActivity.updateTotalCount(UnsendActionsListAdapter.this.context);
                UnsendActionsListAdapter.this.notifyDataSetChanged();
            }
        });
        viewHolder.llUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadAction(UnsendActionsListAdapter.this.context, (ActionDto) UnsendActionsListAdapter.this.data.get(i));
            }
        });
        // Tapping the row's surface opens the record by its case id and id, both passed as
        // strings; any Throwable thrown while opening is swallowed.
        View surfaceView = viewHolder.swipeLayout.getSurfaceView();
        if (surfaceView != null) {
            surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        UnsentDiagnosticNavigator.openWithAction(UnsendActionsListAdapter.this.context, String.valueOf(((ActionDto) UnsendActionsListAdapter.this.data.get(i)).getCaseId()), String.valueOf(((ActionDto) UnsendActionsListAdapter.this.data.get(i)).getId()));
                    } catch (Throwable unused) {
                    }
                }
            });
        }
    }

    @Override
    public View createView(int i, ViewGroup viewGroup) {
        // Inflated without a parent, so the row's layout parameters come from the list when it is
        // attached.
        return android.view.LayoutInflater.from(this.context).inflate(R.layout.unsend_action_adapter_layout, null);
    }

    /**
     * Without a network connection only an alert is shown and no request is made.
     */
    public void uploadAction(final Activity activity, final ActionDto actionDto) {
        if (AppUtils.isNetworkConnected(activity)) {
            AppUtils.showProgressDialog(activity, true);
            // Reads the record again from the database by id instead of using the list item. If
            // the record is gone or its query string is null or empty, the dialog is dismissed and
            // nothing else happens.
            ActionDto actionData = ActionDbHandler.getActionData(activity, actionDto.getId());
            if (actionData == null) {
                AppUtils.dismissProgressDialog();
            } else if (actionData.getQueryString() == null || actionData.getQueryString().length() == 0) {
                AppUtils.dismissProgressDialog();
            } else {
                final ActionDataRequest actionDataRequest = new Gson().fromJson(actionData.getQueryString(), ActionDataRequest.class);
                // The request goes out with the header token and a SHA-256 hex hash of the JSON
                // that Gson produces when it serializes the parsed request again, not of the
                // stored string.
                Call<ResponseDto> call = new RestClient(activity).getApi().performAction(AppUtils.getHeaderToken(), AppUtils.sha256Hex(new Gson().toJson(actionDataRequest)), actionDataRequest);
                try {
                    final Callback<ResponseDto> callback = new Callback<ResponseDto>() {
                        @Override
                        public void onResponse(Call<ResponseDto> apiCall, Response<ResponseDto> apiResponse) {
                            // The upload counts as done only when the HTTP status is successful, a
                            // body is present and the body's own response code is 200; everything
                            // else shows an alert.
                            if (apiResponse == null || !apiResponse.isSuccessful() || apiResponse.body() == null || apiResponse.body().getResponseCode() != 200) {
                                // HTTP 401 shows the session-expired dialog with the error body
                                // text.
                                if (apiResponse.code() == 401) {
                                    try {
                                        AlertDialogs.showSessionExpired(activity, apiResponse.errorBody().string());
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                } else {
                                    try {
                                        if (apiResponse.body() != null) {
                                            AlertDialogs.showOkAlert(activity, apiResponse.body().getResponseMessage(), activity.getString(R.string.server_issue));
                                        } else if (apiResponse.message().equalsIgnoreCase("Internal Server Error")) {
                                            AlertDialogs.showOkAlert(activity, "Weak Network Connection", activity.getString(R.string.server_issue));
                                        } else if (apiResponse.message().contains("java.lang")) {
                                            AlertDialogs.showOkAlert(activity, "Weak Network Connection", activity.getString(R.string.server_issue));
                                        } else {
                                            AlertDialogs.showOkAlert(activity, apiResponse.message(), activity.getString(R.string.server_issue));
                                        }
                                    } catch (Exception unused) {
                                        // Any exception while building the alert falls back to the
                                        // generic something-went-wrong text.
                                        AlertDialogs.showOkAlert(activity, activity.getResources().getString(R.string.something_went_wrong), activity.getString(R.string.server_issue));
                                    }
                                }
                            } else {
                                // On success the record is deleted by id, the total is refreshed,
                                // and the list item is removed by object before the list redraws.
                                ActionDbHandler.deleteAction(activity, actionDto.getId());
                                UnsendActionsListActivity.updateTotalCount(activity);
                                UnsendActionsListAdapter.this.data.remove(actionDto);
                                UnsendActionsListAdapter.this.notifyDataSetChanged();
                            }
                            // Any action list in the body is handled whether or not the upload
                            // succeeded, and the progress dialog is dismissed last on every path
                            // through this method.
                            if (apiResponse.body() != null) {
                                AppUtils.handleActions(activity, apiResponse.body().getActionList(), "");
                            }
                            AppUtils.dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(Call<ResponseDto> apiCall, Throwable th) {
                            // The exception message is lower-cased before matching, so the two
                            // resource strings match only when they are written in lower case; a
                            // message that matches neither is shown as it stands.
                            String failureMessage = th.getMessage() == null ? "" : th.getMessage().toLowerCase();
                            if (failureMessage.contains(activity.getResources().getString(R.string.failed_to_connect_message))) {
                                AlertDialogs.showOkAlert(activity, activity.getString(R.string.failure_error_message), activity.getString(R.string.server_issue));
                            } else if (failureMessage.contains(activity.getResources().getString(R.string.certificate_pinning_failure))) {
                                AlertDialogs.showOkAlert(activity, activity.getResources().getString(R.string.something_went_wrong), activity.getString(R.string.server_issue));
                            } else {
                                AlertDialogs.showOkAlert(activity, th.getMessage(), activity.getString(R.string.server_issue));
                            }
                            AppUtils.dismissProgressDialog();
                        }
                    };
                    // The request runs asynchronously, and the progress dialog stays up until one
                    // of the two callbacks dismisses it.
                    call.enqueue(callback);
                } catch (Exception unused) {
                }
            }
        } else {
            AlertDialogs.showOkAlert(activity, activity.getResources().getString(R.string.internet_issue), activity.getResources().getString(R.string.connection_issue));
        }
    }
}
