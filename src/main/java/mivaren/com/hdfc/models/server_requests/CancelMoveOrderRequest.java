/*
 * Holds the fields sent when cancelling a move order, serialized by Gson under the key in each
 * annotation. MoveOrderId identifies the order. The other fields are the same device, location,
 * time zone and user context sent with other requests.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelMoveOrderRequest {

    /**
     * Fields are package-private and start with a capital letter, and the setters assign them
     * directly. The JSON keys come from the annotations, not from these field names.
     */
    @SerializedName("AppVersion")
    @Expose
    String AppVersion;

    @SerializedName("DeviceId")
    @Expose
    String DeviceId;

    @SerializedName("DeviceTime")
    @Expose
    String DeviceTime;

    @SerializedName("Latitude")
    @Expose
    String Latitude;

    @SerializedName("Longitude")
    @Expose
    String Longitude;

    @SerializedName("Medium")
    @Expose
    int Medium;

    /**
     * MoveOrderId and Medium are primitive int, so an unset value is sent as 0. UserId is a String
     * here, unlike the int user id in ActionDataRequest.
     */
    @SerializedName("MoveOrderId")
    @Expose
    int MoveOrderId;

    @SerializedName("TimeZone")
    @Expose
    String TimeZone;

    @SerializedName("UserId")
    @Expose
    String UserId;

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getDeviceTime() {
        return DeviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        DeviceTime = deviceTime;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public int getMedium() {
        return Medium;
    }

    public void setMedium(int medium) {
        Medium = medium;
    }

    public int getMoveOrderId() {
        return MoveOrderId;
    }

    public void setMoveOrderId(int moveOrderId) {
        MoveOrderId = moveOrderId;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
