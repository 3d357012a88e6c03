/*
 * Holds the logout request body: an action type and a security token alongside the usual device,
 * app, location and time-zone fields. Gson writes each field under its @SerializedName key. It is
 * a plain holder whose setters store values and whose getters return them, with no checks.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogoutRequest {

    @SerializedName("ActionType")
    @Expose
    private String actionType;
    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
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
     * Medium and UserId are Integer, so when left unset they are null, and Gson omits them by
     * default rather than sending 0.
     */
    @SerializedName("Medium")
    @Expose
    private Integer medium;
    /**
     * SecurityToken and ActionType are plain strings sent exactly as set. This class does not
     * limit which values they may take.
     */
    @SerializedName("SecurityToken")
    @Expose
    private String securityToken;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    @SerializedName("UserId")
    @Expose
    private Integer userId;

    public String getActionType() {
        return actionType;
    }

    public String getAppVersion() {
        return appVersion;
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

    public Integer getMedium() {
        return medium;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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

    public void setMedium(Integer medium) {
        this.medium = medium;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
