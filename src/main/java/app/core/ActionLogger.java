/*
 * Requests one master data type from the server and, on success, replaces the local inventory
 * table. start builds a MasterDataRequest from app, device, user and language settings plus the
 * stored last-modified date for that type. It then sends the request asynchronously through
 * Retrofit with a header token and a SHA-256 digest. Only the application context is kept, so the
 * pending callback does not hold an Activity.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.models.server_requests.MasterDataRequest;
import mivaren.com.hdfc.models.server_responses.MasterDataResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Re-syncs one master data type in the background after a change on the server (move orders
 * change the inventory, type 71): Account/GetMasterData, then the local inventory is replaced.
 */
public class ActionLogger {
    private final Context context;
    private final String tag;

    public ActionLogger(Context context, String tag) {
        this.context = context.getApplicationContext();
        this.tag = tag;
    }

    public void start(final int masterDataTypeId) {
        // Without a connection the method returns silently, with no log entry.
        if (!AppUtils.isNetworkConnected(context)) return;
        MasterDataRequest request = new MasterDataRequest();
        request.setAppVersion(AppUtils.getAppVersionName(context));
        request.setDeviceId(DeviceInfo.getAndroidId(context));
        request.setDeviceTime(DateUtils.getCurrentDateTime());
        request.setLastUpdatedDate(MasterDataDao.getLastModifiedDate(context, masterDataTypeId));
        request.setMasterDataTypeId(masterDataTypeId + "");
        request.setMedium(1);
        request.setRequestType("data");
        request.setUserId(MyApplication.sharedPreference.getInt("user_id") + "");
        request.setTimeZone(AppUtils.getTimeZoneInfo(MyApplication.sharedPreference.getString("selected_language")));
        // The digest covers the request's JSON, so every field must be set before this point for
        // it to match the body sent.
        new RestClient(context).getApi().getMasterData(AppUtils.getHeaderToken(),
                AppUtils.sha256Hex(new Gson().toJson(request)), request).enqueue(new Callback<MasterDataResponse>() {
            @Override
            public void onResponse(Call<MasterDataResponse> call, Response<MasterDataResponse> response) {
                MasterDataResponse body = response.body();
                // The type id is not checked here. Any successful reply that carries an inventory
                // list, whatever type was requested, replaces the inventory.
                if (response.isSuccessful() && body != null && body.getResponseCode() == 200 && body.getInventoryList() != null) {
                    // Clearing first keeps rows that are absent from the new list from surviving
                    // the sync.
                    InventoryDao.clearAll(context);
                    InventoryDao.insertAll(context, body.getInventoryList());
                } else {
                    // This also logs when HTTP succeeded but the body's own response code was not
                    // 200, so the message can show HTTP 200.
                    Log.w(tag, "Master data " + masterDataTypeId + " not synced: HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<MasterDataResponse> call, Throwable t) {
                // This covers transport failures and errors converting the response body.
                Log.w(tag, "Master data " + masterDataTypeId + " not synced", t);
            }
        });
    }
}
