/*
 * Describes a request for master data of one type, selected by MasterDataTypeId and RequestType.
 * LastUpdatedDate is sent alongside the usual device, time-zone and user fields. Gson writes each
 * field under its @SerializedName key, and the accessors only store and return values.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MasterDataRequest {

    @SerializedName("DeviceId")
    @Expose
    String DeviceId;
    @SerializedName("AppVersion")
    @Expose
    String AppVersion;
    /**
     * MasterDataTypeId and UserId are Strings, so Gson writes them as JSON strings even when they
     * hold only digits.
     */
    @SerializedName("MasterDataTypeId")
    @Expose
    String MasterDataTypeId;
    /**
     * Medium is the only primitive field, so it is sent as 0 when never set. Unset String fields
     * are null and are left out under Gson's default settings.
     */
    @SerializedName("Medium")
    @Expose
    int Medium;
    @SerializedName("DeviceTime")
    @Expose
    String DeviceTime;
    /**
     * LastUpdatedDate is a free-form string with no format enforced here, so its text must match
     * whatever the server parses.
     */
    @SerializedName("LastUpdatedDate")
    @Expose
    String LastUpdatedDate;
    @SerializedName("TimeZone")
    @Expose
    String TimeZone;
    @SerializedName("UserId")
    @Expose
    String UserId;
    @SerializedName("RequestType")
    @Expose
    String RequestType;

    public String getAppVersion() {
        return AppVersion;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceTime() {
        return DeviceTime;
    }

    public String getLastUpdatedDate() {
        return LastUpdatedDate;
    }

    public String getMasterDataTypeId() {
        return MasterDataTypeId;
    }

    public int getMedium() {
        return Medium;
    }

    public String getRequestType() {
        return RequestType;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public String getUserId() {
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

    public void setLastUpdatedDate(String lastUpdatedDate) {
        LastUpdatedDate = lastUpdatedDate;
    }

    public void setMasterDataTypeId(String masterDataTypeId) {
        MasterDataTypeId = masterDataTypeId;
    }

    public void setMedium(int medium) {
        Medium = medium;
    }

    public void setRequestType(String requestType) {
        RequestType = requestType;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
