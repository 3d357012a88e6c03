/*
 * Holds the body of a request that executes a move order. Gson writes it to JSON using the key in
 * each @SerializedName annotation, not the Java field name. A caller fills it through the setters
 * and hands it to the serializer. The getters only read back what was set, with no checks or
 * conversions. Device, app, location and time-zone fields sit beside order, bin, customer,
 * condition and shipment fields in one flat object.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExecuteMoveOrderRequest {

    @SerializedName("DeviceId")
    @Expose
    String DeviceId;
    @SerializedName("AppVersion")
    @Expose
    String AppVersion;
    /**
     * Medium is a primitive int, so if it is never set it is sent as 0 rather than left out. The
     * String fields default to null instead, and Gson drops null fields unless serializeNulls is
     * enabled.
     */
    @SerializedName("Medium")
    @Expose
    int Medium;
    @SerializedName("DeviceTime")
    @Expose
    String DeviceTime;
    @SerializedName("Latitude")
    @Expose
    String Latitude;
    @SerializedName("Longitude")
    @Expose
    String Longitude;
    @SerializedName("TimeZone")
    @Expose
    String TimeZone;
    /**
     * UserId is a String here, so it goes out as a JSON string, whereas ExecuteMoveOrderRequestNew
     * sends it as a number.
     */
    @SerializedName("UserId")
    @Expose
    String UserId;
    @SerializedName("MoveOrderId")
    @Expose
    int MoveOrderId;
    @SerializedName("MoveOrderNo")
    @Expose
    String MoveOrderNo;
    @SerializedName("ProjectId")
    @Expose
    int ProjectId;
    @SerializedName("FromLocationBin")
    @Expose
    String FromLocationBin;
    @SerializedName("CustomerId")
    @Expose
    int CustomerId;
    @SerializedName("DocketNumber")
    @Expose
    String DocketNumber;
    @SerializedName("ETA")
    @Expose
    String ETA;
    @SerializedName("Condition")
    @Expose
    String Condition;
    @SerializedName("Remarks")
    @Expose
    String Remarks;
    @SerializedName("BinId")
    @Expose
    int BinId;
    /**
     * IsPartialReceived is an int, not a boolean, so it is written as a JSON number. Nothing here
     * limits which values may be set.
     */
    @SerializedName("IsPartialReceived")
    @Expose
    int IsPartialReceived;
    @SerializedName("ShipmentType")
    @Expose
    String ShipmentType;

    public String getAppVersion() {
        return AppVersion;
    }

    public int getBinId() {
        return BinId;
    }

    public String getCondition() {
        return Condition;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getDeviceTime() {
        return DeviceTime;
    }

    public String getDocketNumber() {
        return DocketNumber;
    }

    public String getETA() {
        return ETA;
    }

    public String getFromLocationBin() {
        return FromLocationBin;
    }

    public int getIsPartialReceived() {
        return IsPartialReceived;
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

    public int getMoveOrderId() {
        return MoveOrderId;
    }

    public String getMoveOrderNo() {
        return MoveOrderNo;
    }

    public int getProjectId() {
        return ProjectId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getShipmentType() {
        return ShipmentType;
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

    public void setBinId(int binId) {
        BinId = binId;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setDeviceTime(String deviceTime) {
        DeviceTime = deviceTime;
    }

    public void setDocketNumber(String docketNumber) {
        DocketNumber = docketNumber;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the line
     * would assign the parameter to itself and the field would stay null.
     */
    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    public void setFromLocationBin(String fromLocationBin) {
        FromLocationBin = fromLocationBin;
    }

    public void setIsPartialReceived(int isPartialReceived) {
        IsPartialReceived = isPartialReceived;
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

    public void setMoveOrderId(int moveOrderId) {
        MoveOrderId = moveOrderId;
    }

    public void setMoveOrderNo(String moveOrderNo) {
        MoveOrderNo = moveOrderNo;
    }

    public void setProjectId(int projectId) {
        ProjectId = projectId;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setShipmentType(String shipmentType) {
        ShipmentType = shipmentType;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
