/*
 * Carries the parameters for a closed-case report: a report type, a from date and a to date. It
 * also sends the same device, location, time zone and user context used by other requests. Gson
 * writes each field under the key in its annotation. The dates are plain strings, so their format
 * is whatever the caller supplies.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClosedCaseReportRequest {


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

    /**
     * Medium is the only primitive field in this class, so it is sent as 0 when unset.
     */
    @SerializedName("Medium")
    @Expose
    int Medium;

    @SerializedName("TimeZone")
    @Expose
    String TimeZone;

    @SerializedName("UserId")
    @Expose
    String UserId;

    /**
     * Type, fromDate and toDate are stored without any checks, so an empty value or a from date
     * later than the to date is sent as given.
     */
    @SerializedName("Type")
    @Expose
    String Type;

    @SerializedName("fromDate")
    @Expose
    String fromDate;

    @SerializedName("toDate")

    @Expose
    String toDate;


    /**
     * These accessors are spelled getUserID and setUserID, but they read and write the UserId
     * field, which is sent under the "UserId" key.
     */
    public String getUserID() {
        return UserId;
    }

    public void setUserID(String UserId) {
        this.UserId = UserId;
    }
    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }


    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }
    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }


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

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    }
