/*
 * Holds a merchant-details request identified by a TID value, together with user, language,
 * device, location and time-zone fields. Gson writes each field under its @SerializedName key, and
 * the setters and getters only store and return values.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantDetailsRequest {
    /**
     * userId, medium and languageId are primitive ints, so each is sent as 0 when never set.
     */
    @SerializedName("UserId")
    @Expose
    private int userId;
    @SerializedName("Medium")
    @Expose
    private int medium;
    @SerializedName("LanguageId")
    @Expose
    private int languageId;
    @SerializedName("Appversion")
    @Expose
    private String appversion;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("DeviceTime")
    @Expose
    private String deviceTime;
    /**
     * The field and its accessors are spelled latitiude, but the JSON key is Latitude. The Java
     * spelling therefore has no effect on the wire name.
     */
    @SerializedName("Latitude")
    @Expose
    private String latitiude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    /**
     * The accessors for this field are gettId and settId. The key TID comes from the annotation
     * alone.
     */
    @SerializedName("TID")
    @Expose
    private String tID;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;


    public String getAppversion() {
        return appversion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getLatitiude() {
        return latitiude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMedium() {
        return medium;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getUserId() {
        return userId;
    }

    public String gettId() {
        return tID;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setLatitiude(String latitiude) {
        this.latitiude = latitiude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void settId(String tId) {
        this.tID = tId;
    }
}
