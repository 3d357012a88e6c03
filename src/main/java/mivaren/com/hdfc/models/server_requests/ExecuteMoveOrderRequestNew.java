/*
 * Carries the body of a move-order execution request in a smaller form than
 * ExecuteMoveOrderRequest. It keeps the device, location, time and order id fields, adds a
 * Transporter value, and has no project, bin, customer, condition or shipment fields. Gson names
 * each JSON key from @SerializedName, and the accessors only store and return values.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExecuteMoveOrderRequestNew {

    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
    /**
     * Medium, UserId and MoveOrderId use Integer, so a value never set stays null. Gson then
     * leaves it out of the JSON by default instead of sending 0.
     */
    @SerializedName("Medium")
    @Expose
    private Integer medium;
    @SerializedName("DeviceTime")
    @Expose
    private String deviceTime;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    /**
     * UserId is numeric here and is written as a JSON number, unlike the String UserId in
     * ExecuteMoveOrderRequest.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("MoveOrderId")
    @Expose
    private Integer moveOrderId;
    @SerializedName("DocketNumber")
    @Expose
    private String docketNumber;
    @SerializedName("Transporter")
    @Expose
    private String transporter;
    /**
     * The field is named eTA, but the JSON key is ETA, the same key ExecuteMoveOrderRequest uses.
     * Renaming the field leaves the wire name unchanged as long as the annotation stays.
     */
    @SerializedName("ETA")
    @Expose
    private String eTA;
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getDocketNumber() {
        return docketNumber;
    }

    public String getETA() {
        return eTA;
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

    public Integer getMoveOrderId() {
        return moveOrderId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTransporter() {
        return transporter;
    }

    public Integer getUserId() {
        return userId;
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

    public void setDocketNumber(String docketNumber) {
        this.docketNumber = docketNumber;
    }

    public void setETA(String eTA) {
        this.eTA = eTA;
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

    public void setMoveOrderId(Integer moveOrderId) {
        this.moveOrderId = moveOrderId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setTransporter(String transporter) {
        this.transporter = transporter;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
