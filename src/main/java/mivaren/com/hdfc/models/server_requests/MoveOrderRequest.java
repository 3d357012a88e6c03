/*
 * Builds a request for move orders filtered by Type and by a date range from fromDate to toDate,
 * along with device, location, time-zone and user fields. Gson writes each field under its
 * @SerializedName key. Setters and getters only store and return values, and nothing here checks
 * that fromDate comes before toDate.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoveOrderRequest {

    @SerializedName("DeviceId")
    @Expose
    private String DeviceId;
    @SerializedName("AppVersion")
    @Expose
    private String AppVersion;
    /**
     * Medium is a primitive int and goes out as 0 if never set. Unset String fields are null and
     * are omitted by Gson by default.
     */
    @SerializedName("Medium")
    @Expose
    private int Medium;
    @SerializedName("DeviceTime")
    @Expose
    private String DeviceTime;
    @SerializedName("Latitude")
    @Expose
    private String Latitude;
    @SerializedName("Longitude")
    @Expose
    private String Longitude;
    @SerializedName("TimeZone")
    @Expose
    private String TimeZone;
    @SerializedName("UserId")
    @Expose
    private String UserId;
    @SerializedName("Type")
    @Expose
    private String Type;
    /**
     * These two keys are lower camel case, while the other keys in this class are capitalized. The
     * server receives exactly fromDate and toDate.
     */
    @SerializedName("fromDate")
    @Expose
    private String fromDate;
    @SerializedName("toDate")
    @Expose
    private String toDate;

    public String getAppVersion() {
        return AppVersion;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceTime() {
        return DeviceTime;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public int getMedium() {
        return Medium;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public String getToDate() {
        return toDate;
    }

    public String getType() {
        return Type;
    }

    /**
     * The accessor is named getUserID, but it reads the UserId field, which is sent under the key
     * UserId.
     */
    public String getUserID() {
        return UserId;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setDeviceTime(String deviceTime) {
        DeviceTime = deviceTime;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setMedium(int medium) {
        Medium = medium;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUserID(String UserID) {
        UserId = UserID;
    }
}
