/*
 * Holds the values sent to check a one-time password: user name, the OTP text, an IP address, a
 * session token, and the user id and medium, each written by Gson under its @SerializedName key.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoFactorOtpValidateRequest {
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * The OTP is kept as a String, so leading zeros in the code survive serialization.
     */
    @SerializedName("OTP")
    @Expose
    private String oTP;
    @SerializedName("IpAddress")
    @Expose
    private String ipAddress;
    @SerializedName("SessionToken")
    @Expose
    private String sessionToken;
    /**
     * UserId and Medium are boxed Integers: they are null when unset and then left out of the
     * JSON, because Gson skips nulls by default.
     */
    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("Medium")
    @Expose
    private Integer medium;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOTP() {
        return oTP;
    }

    public void setOTP(String oTP) {
        this.oTP = oTP;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getMedium() {
        return medium;
    }

    public void setMedium(Integer medium) {
        this.medium = medium;
    }
}
