/*
 * Backs a swipeable list of locally queued upload cases. Each row parses its UploadDto's stored
 * JSON into an UploadDataRequest and shows the device time and an action label chosen from
 * StatusId, plus a checkbox, a delete action and an upload action. Deleting a row, or uploading it
 * successfully, removes it from both the list and the local table through UploadDbHandler, then
 * refreshes the activity's count and the list. The list passed to the constructor is kept as is,
 * so removals here also change the caller's list.
 */
package app.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;

import mivaren.com.hdfc.activities.UnsendCasesListActivity;
import mivaren.com.hdfc.models.database_models.UploadDto;
import mivaren.com.hdfc.models.server_requests.UploadDataRequest;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;

import java.util.List;

public class UnsendCasesAdapter extends ManagedListAdapter {
    private final String TAG = "UnsendCasesListAdapter";
    private Activity context;
    private List<UploadDto> data;
    /**
     * Every bindView call overwrites this field, so it holds only the request of the row bound
     * most recently. uploadCase parses its own request instead of using this field.
     */
    private UploadDataRequest uploadDataRequest;
    private LayoutInflater inflater;

    public UnsendCasesAdapter(Activity context, List<UploadDto> data) {
        this.data = data;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public void bindView(final int position, View view) {
        // A new holder is built on every bind rather than reused from the view's tag, so each bind
        // repeats all the view lookups.
        final ViewHolder mHolder = new ViewHolder();
        mHolder.tvDateTime = view.findViewById(R.id.tv_date_time);
        mHolder.tvActionType = view.findViewById(R.id.tv_action_type);
        mHolder.llDelete = view.findViewById(R.id.ll_delete);
        mHolder.swipeLayout = view.findViewById(R.id.swipe);
        mHolder.llUpload = view.findViewById(R.id.ll_upload);
        mHolder.tvCaseNo = view.findViewById(R.id.tv_case_no);
        mHolder.chk = view.findViewById(R.id.chk);

        view.setTag(mHolder);
        mHolder.chk.setTag(position);
        // Drag edges are cleared before the left edge is added, so a reused view does not gain one
        // extra edge per bind.
        mHolder.swipeLayout.clearDragEdge();
        mHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        mHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, view.findViewById(R.id.bottom_view));

        // The tag keyed on R.id.swipe ensures the swipe listener is attached once per SwipeLayout.
        // Without it, each rebind of a reused view would add another listener and replay the open
        // animation several times.
        if (mHolder.swipeLayout.getTag(R.id.swipe) == null) {
            mHolder.swipeLayout.setTag(R.id.swipe, Boolean.TRUE);
            mHolder.swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
                @Override
                public void onOpen(SwipeLayout layout) {
                    YoYo.with(Techniques.Tada)
                            .duration(500)
                            .delay(100)
                            .playOn(layout.findViewById(R.id.trash));
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    super.onClose(layout);
                }
            });
        }

        // The checked state is set before the listener below is replaced. Any listener left from
        // an earlier bind reads the tag already set to this position, so it only writes this row's
        // own value back.
        mHolder.chk.setChecked(data.get(position).isSelected());
        uploadDataRequest = new Gson().fromJson(data.get(position).getQueryString(), UploadDataRequest.class);
        mHolder.tvDateTime.setText(DateUtils.formatDateTime(uploadDataRequest.getDeviceTime()));
        mHolder.tvCaseNo.setText("" + uploadDataRequest.getCaseId());
        mHolder.tvCaseNo.setVisibility(View.GONE);
        mHolder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the tagged row's flag, then counts the selected rows. Select-all is
                // turned on only when every row is selected: 3 of 3 selected passes true, while 2
                // of 3 passes false.
                int checkId = (Integer) mHolder.chk.getTag();
                data.get(checkId).setSelected(isChecked);
                int count = 0;
                for (int a = 0; a < data.size(); a++) {
                    if (data.get(a).isSelected()) {
                        count++;
                    }
                }
                if (count == data.size()) {
                    UnsendCasesListActivity.applySelectAll(true);
                } else {
                    UnsendCasesListActivity.applySelectAll(false);
                }
            }
        });
        // The cast relies on Gson turning JSON objects read into untyped fields into a
        // LinkedTreeMap.
        LinkedTreeMap<String, Object> requestData = (LinkedTreeMap<String, Object>) uploadDataRequest.getData();
        if (requestData.containsKey("StatusId")) {
            // Gson reads untyped JSON numbers as doubles, so a StatusId of 44 arrives as 44.0.
            // Parsing, rounding and the int cast turn it into the string "44" for the comparisons
            // below. An id that matches none of the listed values leaves the action text as it
            // was.
            String id = String.valueOf((int) Math.round(Double.parseDouble(String.valueOf(requestData.get("StatusId")))));
            if (id.trim().equalsIgnoreCase("44")) {
                mHolder.tvActionType.setText(context.getResources().getString(R.string.start_travel_unsend_cases));
            } else if (id.trim().equalsIgnoreCase("45")) {
                mHolder.tvActionType.setText(context.getResources().getString(R.string.reached_merchant_unsend_cases));
            } else if (id.trim().equalsIgnoreCase("2")) {
                mHolder.tvActionType.setText(context.getResources().getString(R.string.revisit_dependencies));
            } else if (id.trim().equalsIgnoreCase("66")) {
                mHolder.tvActionType.setText(context.getResources().getString(R.string.dead_on_arrival));
            } else if (id.trim().equalsIgnoreCase("33")) {
                mHolder.tvActionType.setText(context.getResources().getString(R.string.complete_unsend_cases));
            } else if (id.trim().equalsIgnoreCase("138")) {
                mHolder.tvActionType.setText(context.getResources().getString(R.string.close_dependencies));
            }
        }

        mHolder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored row is deleted by its numeric id before the item leaves the list.
                // position is the value captured at bind time, so it depends on
                // notifyDataSetChanged rebinding the rows before the next tap.
                UploadDbHandler.deleteRow(context, Integer.parseInt(data.get(position).getId()));
                data.remove(data.get(position));
                UnsendCasesListActivity.updateTotalCount(context);
                notifyDataSetChanged();
            }
        });

        mHolder.llUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadCase(context, data.get(position));
            }
        });

        View surfaceView = mHolder.swipeLayout.getSurfaceView();
        if (surfaceView != null) {
            surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Prefer the case id from the queued payload, else the row's own case id
                    String caseId = null;
                    try {
                        UploadDataRequest req = new Gson().fromJson(data.get(position).getQueryString(), UploadDataRequest.class);
                        if (req != null) caseId = String.valueOf(req.getCaseId());
                    } catch (Throwable ignored) {}
                    try {
                        // A case id that is null, empty or "0" falls back to the UploadDto's own
                        // case id. Failures during parsing or navigation are swallowed, so a tap
                        // does not crash the list.
                        if (caseId == null || caseId.length() == 0 || "0".equals(caseId)) {
                            caseId = String.valueOf(data.get(position).getCaseId());
                        }
                        UnsentDiagnosticNavigator.openForUpload(context, caseId, data.get(position).getId());
                    } catch (Throwable ignored) {}
                }
            });
        }
    }

    @Override
    public View createView(int i, ViewGroup viewGroup) {
        // The view is inflated with no parent, so the layout's root layout_ attributes are not
        // applied.
        return LayoutInflater.from(context).inflate(R.layout.unsend_cases_adapter_layout, null);
    }

    /**
     * Re-reads the case from the local table by id instead of using the row's copy. If the row is
     * gone or its query string is empty, it closes the progress dialog and stops without any
     * message.
     */
    public void uploadCase(final Activity context, final UploadDto actionData) {
        if (AppUtils.isNetworkConnected(context)) {
            AppUtils.showProgressDialog(context, true);
            final UploadDto upLoadData = UploadDbHandler.getUploadData(context, Integer.parseInt(actionData.getId()));
            if (upLoadData == null) {
                AppUtils.dismissProgressDialog();
                return;
            }
            if (upLoadData.getQueryString() == null || upLoadData.getQueryString().length() == 0) {
                AppUtils.dismissProgressDialog();
                return;
            }
            Gson gson = new GsonBuilder().create();
            final UploadDataRequest uploadDataRequest = gson.fromJson(upLoadData.getQueryString(), UploadDataRequest.class);
            // Sends the header token together with a SHA-256 hex digest of the request as Gson
            // re-serialises it now, not the stored string itself.
            new RestClient(context).getApi().submitToSave(AppUtils.getHeaderToken(),
                    AppUtils.sha256Hex(new Gson().toJson(uploadDataRequest)), uploadDataRequest).enqueue(new Callback<ResponseDto>() {
                @Override
                public void onResponse(Call<ResponseDto> call, Response<ResponseDto> response) {
                    // Success needs response.isSuccessful(), a body, and response code 200. Otherwise the
                    // case stays queued.
                    if (response != null && response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 200) {
                        // Removal goes by the UploadDto object rather than a position, so the item
                        // is still found if rows above it were removed while the call was in
                        // flight.
                        data.remove(actionData);
                        UploadDbHandler.deleteRow(context, Integer.parseInt(actionData.getId()));
                        UnsendCasesListActivity.updateTotalCount(context);
                        notifyDataSetChanged();
                    } else {
                        // For a 401, the error body is read once and passed to the session-expired
                        // dialog. Any exception while reading it is swallowed.
                        if (response.code() == 401) {
                            try {
                                String errorResponse = response.errorBody().string();
                                AlertDialogs.showSessionExpired(context, errorResponse);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            try {
                                // For other failures, the body's own message is shown when a body
                                // exists. Without a body, "Internal Server Error" or text
                                // containing java.lang is replaced by a generic weak-network
                                // message, and any other HTTP message is shown unchanged.
                                if (response.body() != null) {
                                    AlertDialogs.showOkAlert(context, (response.body().getResponseMessage()), context.getString(R.string.server_issue));
                                } else {
                                    if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                        AlertDialogs.showOkAlert(context, "Weak Network Connection", context.getString(R.string.server_issue));
                                    } else if (response.message().contains("java.lang"))
                                        AlertDialogs.showOkAlert(context, "Weak Network Connection", context.getString(R.string.server_issue));
                                    else
                                        AlertDialogs.showOkAlert(context, response.message(), context.getString(R.string.server_issue));
                                }
                            } catch (Exception e) {
                                AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong), context.getString(R.string.server_issue));
                            }

                        }
                    }

                    // Server-sent actions are handled whenever a body exists, on success or
                    // failure. The progress dialog is closed last.
                    if (response.body() != null) {
                        AppUtils.handleActions(context, response.body().getActionList(), "");
                    }
                    AppUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<ResponseDto> call, Throwable t) {
                    // String.valueOf turns a null message into "null", so this text is never null.
                    // It is checked against the connection-failure and certificate-pinning strings
                    // before the raw message is shown.
                    String failureMessage = String.valueOf(t.getMessage()).toLowerCase();
                    if (failureMessage.contains(context.getResources().getString(R.string.failed_to_connect_message))) {
                        AlertDialogs.showOkAlert(context, context.getString(R.string.failure_error_message), context.getString(R.string.server_issue));
                    } else if (failureMessage.contains(context.getResources().getString(R.string.certificate_pinning_failure))) {
                        AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.something_went_wrong), context.getString(R.string.server_issue));
                    } else {
                        AlertDialogs.showOkAlert(context, t.getMessage(), context.getString(R.string.server_issue));
                    }
                    t.getMessage();
                    AppUtils.dismissProgressDialog();
                }
            });
        } else {
            // With no network, nothing is read from the table or sent; only an alert is shown.
            AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.internet_issue), context.getResources().getString(R.string.connection_issue));
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever a row is deleted.
        return position;
    }


    /**
     * Holds the row's views; bindView stores it as the row view's tag.
     */
    public class ViewHolder {
        TextView tvDateTime, tvActionType, tvCaseNo;
        SwipeLayout swipeLayout;
        LinearLayout llUpload, llDelete;
        ImageView imgDelete, imgUpload;
        CheckBox chk;


        public ViewHolder() {
        }
    }
}
