/*
 * Describes an attendance action posted as JSON through Gson: action type, app version, device and
 * location details, medium, time zone and user id, plus a nested object holding an address. Medium
 * and user id are Integer rather than int. With Gson's default settings they are therefore left
 * out of the JSON while null, as are any null String fields.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendenceRequest {

    @SerializedName("ActionType")
    @Expose
    private String actionType;
    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
    /**
     * This key is lowercase "data", unlike the capitalized keys of every other field in this
     * class.
     */
    @SerializedName("data")
    @Expose
    private Data data;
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
    @SerializedName("Medium")
    @Expose
    private Integer medium;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    @SerializedName("UserId")
    @Expose
    private Integer userId;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Data is a non-static inner class, so code outside AttendenceRequest must create it through
     * an existing request, as request.new Data(), before passing it to setData. It holds only the
     * address string, written under the "Address" key.
     */
    public class Data {

        @SerializedName("Address")
        @Expose
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

    }
}
