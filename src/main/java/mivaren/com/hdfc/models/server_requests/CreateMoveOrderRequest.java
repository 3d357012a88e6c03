/*
 * Holds the data posted to create a move order, turned into JSON by Gson under the key named in
 * each annotation. It names the project, customer and bin, the source location bin and the item
 * condition, and adds remarks and the IsPartialReceived value. It also carries the device,
 * location, time zone and user context sent with other requests, plus a list of detail lines. The
 * detail lines use the MoveOrderResponse.MoveOrderDetail type, so entries read from a response can
 * be placed directly into this request.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import mivaren.com.hdfc.models.server_responses.MoveOrderResponse;

import java.util.List;

public class CreateMoveOrderRequest {

    @SerializedName("AppVersion")
    @Expose
    private String appVersion;
    /**
     * Numeric fields in this class are boxed Integer, so each stays null until set. With Gson's
     * default settings a null field is left out of the JSON entirely instead of being sent as 0.
     */
    @SerializedName("BinId")
    @Expose
    private Integer binId;
    @SerializedName("Condition")
    @Expose
    private String condition;
    @SerializedName("CustomerId")
    @Expose
    private Integer customerId;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("DeviceTime")
    @Expose
    private String deviceTime;
    @SerializedName("FromLocationBin")
    @Expose
    private String fromLocationBin;
    /**
     * Kept as an Integer rather than a boolean, so a number is sent here. This class does not
     * limit which numbers are used.
     */
    @SerializedName("IsPartialReceived")
    @Expose
    private Integer isPartialReceived;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("Medium")
    @Expose
    private Integer medium;
    @SerializedName("MoveOrderId")
    @Expose
    private Integer moveOrderId;
    /**
     * Starts as null, so a request built without calling setMoveOrderDetailList sends no detail
     * list at all. The setter keeps the caller's list reference, so later changes to that list
     * still appear when the request is serialized.
     */
    @SerializedName("MoveOrderDetailList")
    @Expose
    private List<MoveOrderResponse.MoveOrderDetail> moveOrderDetailList = null;
    @SerializedName("ProjectId")
    @Expose
    private Integer projectId;
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    /**
     * The user id is a String here, as in CancelMoveOrderRequest, and is left out of the JSON
     * while null.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;

    /**
     * No args constructor for use in serialization
     *
     */
    public CreateMoveOrderRequest() {
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Integer getBinId() {
        return binId;
    }

    public void setBinId(Integer binId) {
        this.binId = binId;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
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

    public String getFromLocationBin() {
        return fromLocationBin;
    }

    public void setFromLocationBin(String fromLocationBin) {
        this.fromLocationBin = fromLocationBin;
    }

    public Integer getIsPartialReceived() {
        return isPartialReceived;
    }

    public void setIsPartialReceived(Integer isPartialReceived) {
        this.isPartialReceived = isPartialReceived;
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

    public Integer getMoveOrderId() {
        return moveOrderId;
    }

    public void setMoveOrderId(Integer moveOrderId) {
        this.moveOrderId = moveOrderId;
    }

    public List<MoveOrderResponse.MoveOrderDetail> getMoveOrderDetailList() {
        return moveOrderDetailList;
    }

    public void setMoveOrderDetailList(List<MoveOrderResponse.MoveOrderDetail> moveOrderDetailList) {
        this.moveOrderDetailList = moveOrderDetailList;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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
