/*
 * Only holds the eight common fields, each with a getter and a setter; Gson writes them under the
 * annotated keys, and nothing here validates them.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The device and user fields that the list requests (attendance, journeys, leaves, notifications) send. */
public class UserListRequest {
    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    /**
     * DeviceTime and TimeZone are plain Strings, and no format is enforced here.
     */
    @SerializedName("DeviceTime")
    @Expose
    private String deviceTime;
    /**
     * Latitude and longitude are Strings, so the caller decides their text format and precision
     * before setting them; nothing here converts a number.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    /**
     * Medium is a boxed Integer: it is null when unset and then left out of the JSON, because Gson
     * skips null fields by default.
     */
    @SerializedName("Medium")
    @Expose
    private Integer medium;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    /**
     * UserId is a String, so its JSON value is quoted, unlike the numeric UserId of
     * UploadDataRequest.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getMedium() {
        return medium;
    }

    public void setMedium(Integer medium) {
        this.medium = medium;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
