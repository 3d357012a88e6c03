/*
 * Gson body for receiving one move order: the usual device, time, location and user fields, the
 * move order id, a partial-receipt flag, and a list of per-line quantities in
 * ReceiveMoveOrderDetail.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class RecieveMoveOrderRequestNew {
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
    @SerializedName("Medium")
    @Expose
    private Integer medium;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    /**
     * userId, moveOrderId and isPartialReceived are boxed Integers, so any left null are omitted
     * from default Gson output rather than sent as 0.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("MoveOrderId")
    @Expose
    private Integer moveOrderId;
    /**
     * isPartialReceived is an Integer rather than a boolean, so Gson writes it as a number such as
     * 0 or 1, not true or false.
     */
    @SerializedName("IsPartialReceived")
    @Expose
    private Integer isPartialReceived;
    @SerializedName("ReceiveMoveOrderDetails")
    @Expose
    private List<ReceiveMoveOrderDetail> receiveMoveOrderDetails;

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

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getMoveOrderId() {
        return moveOrderId;
    }

    public void setMoveOrderId(Integer moveOrderId) {
        this.moveOrderId = moveOrderId;
    }

    public Integer getIsPartialReceived() {
        return isPartialReceived;
    }

    public void setIsPartialReceived(Integer isPartialReceived) {
        this.isPartialReceived = isPartialReceived;
    }

    /**
     * Returns the stored list itself, so entries a caller adds afterwards become part of the
     * request; an empty list is written as [].
     */
    public List<ReceiveMoveOrderDetail> getReceiveMoveOrderDetails() {
        return receiveMoveOrderDetails;
    }

    public void setReceiveMoveOrderDetails(List<ReceiveMoveOrderDetail> receiveMoveOrderDetails) {
        this.receiveMoveOrderDetails = receiveMoveOrderDetails;
    }

    /**
     * A non-static inner class, so outside this class an instance needs an enclosing request, as
     * in request.new ReceiveMoveOrderDetail().
     */
    public class ReceiveMoveOrderDetail {
        @SerializedName("MoveOrderDetailId")
        @Expose
        private Integer moveOrderDetailId;
        /**
         * Quantity and ReceivedQuantity are separate Integers with no check between them, so a
         * line with 5 and 3 goes out as "Quantity":5,"ReceivedQuantity":3.
         */
        @SerializedName("Quantity")
        @Expose
        private Integer quantity;
        @SerializedName("ReceivedQuantity")
        @Expose
        private Integer receivedQuantity;

        public Integer getMoveOrderDetailId() {
            return moveOrderDetailId;
        }

        public void setMoveOrderDetailId(Integer moveOrderDetailId) {
            this.moveOrderDetailId = moveOrderDetailId;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public Integer getReceivedQuantity() {
            return receivedQuantity;
        }

        public void setReceivedQuantity(Integer receivedQuantity) {
            this.receivedQuantity = receivedQuantity;
        }
    }
}
