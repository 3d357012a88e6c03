/*
 * Swipeable list adapter over saved media records. bindView wires each row: a checkbox mirrors the
 * record's enabled flag and keeps the activity's select-all state in step, a swipe reveals delete
 * and upload actions, the thumbnail opens a preview, and the title or a long press opens
 * diagnostics. upload sends the file as multipart form data through the REST client. When the
 * response carries code 200, the record is removed from the local store and the list; otherwise an
 * alert is shown. The static getContext and getData accessors hand the listeners the adapter's
 * activity and list.
 */
package app.core;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.VisibilityPreviewActivity;
import mivaren.com.hdfc.activities.UnsendMediaListActivity;
import mivaren.com.hdfc.models.server_responses.ResponseDto;
import mivaren.com.hdfc.uat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UnsendMediaAdapter extends ManagedListAdapter {


    private final String TAG = "UnsendMediaListAdapter";
    /**
     * This is the very list passed to the constructor, so delete and upload remove entries from
     * the caller's list too.
     */
    private List<FileSavedModel> data;
    private Activity context;
    private LayoutInflater inflater = null;


    /**
     * d must hold only FileSavedModel items; other element types fail with ClassCastException when
     * a row reads them.
     */
    public UnsendMediaAdapter(Activity c, List d) {
        data = d;
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getSwipeLayoutResourceId(int index) {

        return R.id.swipe;
    }

    @Override
    public void bindView(final int position, View v) {
        // A new holder is built on each bind instead of being read back from the tag, so the view
        // lookups run every time.
        final ViewHolder mHolder = new ViewHolder();
        mHolder.tvSignature = v.findViewById(R.id.tv_signature);
        mHolder.image = v.findViewById(R.id.image);
        mHolder.swipeLayout = v.findViewById(R.id.swipe);
        mHolder.llDelete = v.findViewById(R.id.ll_delete);
        mHolder.llUpload = v.findViewById(R.id.ll_upload);
        mHolder.chk = v.findViewById(R.id.chk);
        v.setTag(mHolder);
        // The position goes on the checkbox tag so the change listener reads the row's current
        // index rather than the one it captured.
        mHolder.chk.setTag(position);

        // Drag edges are cleared before the left edge is added, so a rebound view does not collect
        // extra edges.
        mHolder.swipeLayout.clearDragEdge();
        mHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        mHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, v.findViewById(R.id.bottom_view));
        // The trash tag marks a view that already has its swipe listener, so only the first bind
        // of a view adds one.
        if (mHolder.swipeLayout.getTag(R.id.trash) == null) {
        mHolder.swipeLayout.setTag(R.id.trash, Boolean.TRUE);
        mHolder.swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {

                // Plays a Tada animation on the trash icon for 500 ms, starting 100 ms after the
                // row opens.
                YoYo.with(Techniques.Tada).duration(500L).delay(100L).playOn(layout.findViewById(R.id.trash));

            }

            @Override
            public void onClose(SwipeLayout layout) {
                super.onClose(layout);
            }
        });
        }




        // The tag already holds the new position, so if a listener from an earlier bind fires
        // here, it writes this record's own value back to it.
        mHolder.chk.setChecked(data.get(position).getEnabled());

        mHolder.tvSignature.setText(buildTitle(data.get(position)));

        // A missing path, a missing file or an empty file all show the camera placeholder; only a
        // file longer than zero bytes is loaded by URI.
        if (data.get(position).getPath() == null || data.get(position).getPath().isEmpty()) {
            mHolder.image.setImageResource(R.drawable.ic_camera_click_icon);
        } else {
            File imgFile = new File(data.get(position).getPath());
            if (imgFile.exists() && imgFile.length() > 0L) {
                mHolder.image.setImageURI(Uri.parse(data.get(position).getPath()));
            } else {
                mHolder.image.setImageResource(R.drawable.ic_camera_click_icon);
            }
        }

        mHolder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                int pos = (Integer) mHolder.chk.getTag();
                data.get(pos).setEnabled(isChecked);

                // Counts enabled records. Select-all turns on only when all are enabled, e.g. 3 of
                // 3, and turns off for 2 of 3.
                int count = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getEnabled()) {
                        count++;
                    }
                }

                if (count == data.size()) {
                    UnsendMediaListActivity.applySelectAll(true);
                } else {
                    UnsendMediaListActivity.applySelectAll(false);
                }
            }
        });

        mHolder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the record by name from the local store, then uses remove(Object), which
                // drops the first list element equal to the one at the captured position.
                // notifyDataSetChanged then rebinds the rows with their new positions.
                FileDbHandler.deleteFile(getContext(UnsendMediaAdapter.this), data.get(position).getName());
                getData(UnsendMediaAdapter.this).remove(getData(UnsendMediaAdapter.this).get(position));
                UnsendMediaListActivity.updateTotalCount(getContext(UnsendMediaAdapter.this));
                notifyDataSetChanged();
            }
        });

        mHolder.llUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploads the record at the position captured when this row was bound.
                retryUpload(UnsendMediaAdapter.this, getContext(UnsendMediaAdapter.this), (FileSavedModel) getData(UnsendMediaAdapter.this).get(position));
            }
        });

        mHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview receives a JSON list, under the ImagesList extra, holding one copy
                // of the record with only its id, name and path.
                Intent in = new Intent(getContext(UnsendMediaAdapter.this), VisibilityPreviewActivity.class);
                Gson gson = new Gson();
                List<FileSavedModel> list = new ArrayList<FileSavedModel>();
                FileSavedModel savedModel = new FileSavedModel();
                savedModel.setId(data.get(position).getId());
                savedModel.setName(data.get(position).getName());
                savedModel.setPath(data.get(position).getPath());
                list.add(savedModel);
                in.putExtra("ImagesList", gson.toJson(list));
                getContext(UnsendMediaAdapter.this).startActivity(in);
            }
        });

        // Tapping the title or long-pressing the row opens the diagnostics for the file
        View.OnClickListener openDiagnostics = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any Throwable from opening diagnostics is swallowed, so a tap on the title
                    // or a long press cannot crash the list.
                    UnsentDiagnosticNavigator.openFile(getContext(UnsendMediaAdapter.this), data.get(position).getId(), data.get(position).getName(), null);
                } catch (Throwable throwable) {
                }
            }
        };
        mHolder.tvSignature.setOnClickListener(openDiagnostics);
        // The long press is attached only when the swipe layout has a surface view. Returning true
        // consumes the event, so no click follows it.
        View surfaceView = mHolder.swipeLayout.getSurfaceView();
        if (surfaceView != null) {
            surfaceView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View clickedView) {
                    openDiagnostics.onClick(clickedView);
                    return true;
                }
            });
        }
    }

    /**
     * Static bridge that the upload click listener calls.
     */
    public static void retryUpload(UnsendMediaAdapter unsendMediaAdapter, Activity activity, FileSavedModel fileSavedModel) {
        unsendMediaAdapter.upload(activity, fileSavedModel);
    }

    @Override
    public View createView(int position, ViewGroup parent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against the
        // list.
        return LayoutInflater.from(context).inflate(R.layout.unsend_media_adalpter_layout, null);

    }

    // Appends the file size, or a missing marker, to the item's name
    public final String buildTitle(FileSavedModel item) {
        // A null name becomes an empty string, so the title is then just the suffix.
        String baseTitle = item.getName() != null ? item.getName() : "";
        String path = item.getPath();
        if (path == null || path.isEmpty()) {
            return baseTitle + " (MISSING)";
        }

        try {
            java.io.File f = new java.io.File(path);
            if (!f.exists()) {
                return baseTitle + " (MISSING)";
            }
            long size = f.length();
            if (size <= 0) {
                return baseTitle + " (0 bytes)";
            }
            // Sizes under 1024 print in bytes. 1536 bytes is 1.5 KB, which %.0f rounds to 2 KB;
            // 5,242,880 bytes gives 5 MB.
            if (size < 1024) {
                return baseTitle + " (" + size + " bytes)";
            }
            double kb = size / 1024.0;
            if (kb < 1024.0) {
                return baseTitle + " (" + String.format("%.0f", kb) + " KB)";
            }
            double mb = kb / 1024.0;
            return baseTitle + " (" + String.format("%.0f", mb) + " MB)";
        } catch (Throwable t) {
            return baseTitle + " (MISSING)";
        }
    }

    /**
     * Inner class holding one row's views. bindView stores it as the row's tag but never reads it
     * back.
     */
    public class ViewHolder {
        TextView tvSignature;
        ImageView image;
        SwipeLayout swipeLayout;
        LinearLayout llDelete, llUpload;
        CheckBox chk;
    }

    @Override
    public int getCount() {
        // The count reads data directly, so removals appear after notifyDataSetChanged.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when earlier rows are removed.
        return position;
    }

    public final void upload(final Activity context, final FileSavedModel fileSavedModel) {
        // Connectivity, the progress dialog and error alerts use the stored activity
        // (this.context). The parameter of the same name is used for the store delete and the
        // offline alert.
        if (AppUtils.isNetworkConnected(this.context)) {
            AppUtils.showProgressDialog(this.context, true);
            try {
                File uploadingFile = new File(fileSavedModel.getPath());
                // The whole file is sent as the form part named file, with a wildcard media type,
                // under the record's name.
                RequestBody requestBody2 = RequestBody.create(MediaType.parse("*/*"), uploadingFile);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", fileSavedModel.getName(), requestBody2);
                // enqueue runs the request asynchronously, so upload returns before either
                // callback runs.
                new RestClient(this.context).getApi().saveMedia(fileSavedModel.getId(), fileSavedModel.getName(), body).enqueue(new Callback<ResponseDto>() {
                    @Override
                    public void onResponse(Call<ResponseDto> call, Response<ResponseDto> response) {
                        // Success needs an HTTP success status and a body whose own response code
                        // is 200. The record then leaves the store and, by equals, the list.
                        if (response != null && response.isSuccessful() && response.body() != null && response.body().getResponseCode() == 200) {
                            FileDbHandler.deleteFile(context, fileSavedModel.getName());
                            data.remove(fileSavedModel);
                            UnsendMediaListActivity.updateTotalCount(getContext(UnsendMediaAdapter.this));
                            UnsendMediaAdapter.this.notifyDataSetChanged();
                            AppUtils.dismissProgressDialog();
                        } else if (response.code() == 401) {
                            try {
                                String responseError = response.errorBody().string();
                                AlertDialogs.showSessionExpired(getContext(UnsendMediaAdapter.this), responseError);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            try {
                                // Other outcomes prefer the server's message. Two raw message
                                // patterns map to a weak-network warning, anything else shows the
                                // HTTP message, and any exception falls back to a generic message.
                                if (response.body() != null) {
                                    AlertDialogs.showOkAlert(getContext(UnsendMediaAdapter.this), response.body().getResponseMessage(), getContext(UnsendMediaAdapter.this).getString(R.string.server_issue));
                                } else if (response.message().equalsIgnoreCase("Internal Server Error")) {
                                    AlertDialogs.showOkAlert(getContext(UnsendMediaAdapter.this), "Weak Network Connection", getContext(UnsendMediaAdapter.this).getString(R.string.server_issue));
                                } else if (response.message().contains("java.lang")) {
                                    AlertDialogs.showOkAlert(getContext(UnsendMediaAdapter.this), "Weak Network Connection", getContext(UnsendMediaAdapter.this).getString(R.string.server_issue));
                                } else {
                                    AlertDialogs.showOkAlert(getContext(UnsendMediaAdapter.this), response.message(), getContext(UnsendMediaAdapter.this).getString(R.string.server_issue));
                                }
                            } catch (Exception e2) {
                                AlertDialogs.showOkAlert(getContext(UnsendMediaAdapter.this), getContext(UnsendMediaAdapter.this).getResources().getString(R.string.something_went_wrong), getContext(UnsendMediaAdapter.this).getString(R.string.server_issue));
                            }
                        }
                        // Actions from any body, successful or not, are handed on, and then the
                        // progress dialog is dismissed.
                        if (response.body() != null) {
                            AppUtils.handleActions(getContext(UnsendMediaAdapter.this), response.body().getActionList(), "");
                        }
                        AppUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Call<ResponseDto> call, Throwable t) {
                        // A null message becomes empty so the checks can run; the message is
                        // lowercased before it is matched against each resource string.
                        String message = t.getMessage() != null ? t.getMessage() : "";
                        if (message.toLowerCase().contains(getContext(UnsendMediaAdapter.this).getResources().getString(R.string.failed_to_connect_message))) {
                            AlertDialogs.showOkAlert(getContext(UnsendMediaAdapter.this), getContext(UnsendMediaAdapter.this).getString(R.string.failure_error_message), getContext(UnsendMediaAdapter.this).getString(R.string.server_issue));
                        } else if (message.toLowerCase().contains(getContext(UnsendMediaAdapter.this).getResources().getString(R.string.certificate_pinning_failure))) {
                            AlertDialogs.showOkAlert(getContext(UnsendMediaAdapter.this), getContext(UnsendMediaAdapter.this).getResources().getString(R.string.something_went_wrong), getContext(UnsendMediaAdapter.this).getString(R.string.server_issue));
                        } else {
                            AlertDialogs.showOkAlert(getContext(UnsendMediaAdapter.this), message, getContext(UnsendMediaAdapter.this).getString(R.string.server_issue));
                        }
                        AppUtils.dismissProgressDialog();
                    }
                });
            } catch (Exception e) {
                e.getMessage();
                AppUtils.dismissProgressDialog();
                AlertDialogs.showOkAlert(this.context, this.context.getResources().getString(R.string.something_went_wrong), this.context.getString(R.string.server_issue));
            }
        } else {
            // When offline, no request is made and the connection alert is shown on the passed
            // activity.
            AlertDialogs.showOkAlert(context, context.getResources().getString(R.string.internet_issue), context.getResources().getString(R.string.connection_issue));
        }
    }

    /**
     * Returns the adapter's activity; the listeners use this and getData to reach the adapter's
     * fields.
     */
    public static Activity getContext(UnsendMediaAdapter unsendMediaAdapter) {
        return unsendMediaAdapter.context;
    }

    public static List getData(UnsendMediaAdapter unsendMediaAdapter) {
        return unsendMediaAdapter.data;
    }

}
