/*
 * Gson body for the Base24 authentication call: user name, sender, the usual device, time and
 * location fields, a resend flag, and the TID, vendor name, serial number, product id and
 * aggregator flag.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Base24AuthRequest {
    /**
     * The key UserName has a capital N, unlike the Username key of RSARequest; the server sees
     * only these key strings, not the Java names.
     */
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("Sender")
    @Expose
    private String sender;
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
     * medium is the only boxed Integer here, so unlike the two int fields it is dropped from
     * default Gson output while null.
     */
    @SerializedName("Medium")
    @Expose
    private Integer medium;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    /**
     * isResendRequest is a primitive int, so it is always written, as 0 when never set.
     */
    @SerializedName("IsResendRequest")
    @Expose
    private int isResendRequest;
    /**
     * TID is kept as text in the field tid, read and written unchanged by getTid and setTid.
     */
    @SerializedName("TID")
    @Expose
    private String tid;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    @SerializedName("SerialNumber")
    @Expose
    private String serialNumber;
    /**
     * The Java name product_id maps to the JSON key ProductId, and its accessors keep the
     * underscore. As a primitive int, it goes out as 0 when unset.
     */
    @SerializedName("ProductId")
    @Expose
    private int product_id;
    @SerializedName("AggregatorFlag")
    @Expose
    private String aggregatorFlag;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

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

    public int getIsResendRequest() {
        return isResendRequest;
    }

    public void setIsResendRequest(int isResendRequest) {
        this.isResendRequest = isResendRequest;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getAggregatorFlag() {
        return aggregatorFlag;
    }

    public void setAggregatorFlag(String aggregatorFlag) {
        this.aggregatorFlag = aggregatorFlag;
    }
}
