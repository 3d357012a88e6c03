/*
 * Builds the login request body: credentials, device and push token, language, location, time zone
 * and client IP addresses. Gson sends each field under its @SerializedName key. Setters store
 * values as given and getters return them unchanged. toString gives a readable summary of part of
 * the request.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    /**
     * The key is Appversion with a lower-case v. This differs from the AppVersion key used by
     * other requests in this package, and the server receives exactly this spelling.
     */
    @SerializedName("Appversion")
    @Expose
    private String appversion;
    @SerializedName("DeviceId")
    @Expose
    private String deviceId;
    @SerializedName("DeviceTime")
    @Expose
    private String deviceTime;
    @SerializedName("DeviceToken")
    @Expose
    private String deviceToken;
    /**
     * LanguageId, medium and userId are primitive ints, so each is sent as 0 when never set rather
     * than being omitted.
     */
    @SerializedName("LanguageId")
    @Expose
    private int LanguageId;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("Medium")
    @Expose
    private int medium;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("TimeZone")
    @Expose
    private String timeZone;
    @SerializedName("UserId")
    @Expose
    private int userId;
    /**
     * The blank line does not detach the two annotations; they still apply to username.
     */
    @SerializedName("Username")
    @Expose

    private String username;
    @SerializedName("IPV6Address")
    @Expose
    private String iPV6Address;
    /**
     * The accessors for this field are named getiPVAddress and setiPVAddress. The JSON key
     * IPAddress comes only from the annotation, so those names do not affect what is sent.
     */
    @SerializedName("IPAddress")
    @Expose
    private String iPAddress;

    public String getAppversion() {
        return appversion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMedium() {
        return medium;
    }

    public String getPassword() {
        return password;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getiPV6Address() {
        return iPV6Address;
    }

    public String getiPVAddress() {
        return iPAddress;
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

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMedium(int medium) {
        this.medium = medium;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setiPV6Address(String iPV6Address) {
        this.iPV6Address = iPV6Address;
    }

    public void setiPVAddress(String iPVAddress) {
        this.iPAddress = iPVAddress;
    }

    /**
     * The summary leaves out password, deviceToken, userId and both IP addresses, so printing this
     * object does not show the password or the token.
     */
    @Override
    public String toString() {
        return "LoginRequest{" +
                "appversion='" + appversion + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceTime='" + deviceTime + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", medium=" + medium +
                ", timeZone='" + timeZone + '\'' +
                ", username='" + username + '\'' +
                ", LanguageId=" + LanguageId +
                '}';
    }
}
