/*
 * Carries a generic action to the server as JSON through Gson, with each field written under the
 * capitalized key named in its annotation. It pairs an action type and an arbitrary payload with
 * device and location context: device id, device time, time zone, latitude, longitude, app
 * version, medium and user. Because the class extends ActionList, Gson also writes any fields
 * declared there into the same JSON object.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mivaren.com.hdfc.models.server_responses.ActionList;

public class ActionDataRequest extends ActionList
{
    @SerializedName("ActionType")
    @Expose
    private String actionType;

    @SerializedName("AppVersion")
    @Expose
    private String appVersion;

    /**
     * Declared as Object, so Gson serializes it by its runtime class and any model can be sent as
     * the payload. When read back from JSON it becomes a generic map or list rather than the
     * original model type.
     */
    @SerializedName("Data")
    @Expose
    private Object data;

    @SerializedName("DeviceId")
    @Expose
    private String deviceId;

    @SerializedName("DeviceTime")
    @Expose
    private String deviceTime;

    @SerializedName("Latitude")
    @Expose
    private String latitude;

    @SerializedName("Longitude")
    @Expose
    private String longitude;

    /**
     * Medium and UserId are primitive int, so each is sent as 0 when never set rather than being
     * left out.
     */
    @SerializedName("Medium")
    @Expose
    private int medium;

    @SerializedName("TimeZone")
    @Expose
    private String timeZone;

    @SerializedName("UserId")
    @Expose
    private int userId;

    public String getActionType() {
        return actionType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Object getData() {
        return data;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMedium() {
        return medium;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getUserId() {
        return userId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
