/*
 * Holds the user name, resend marker and language id of a one-time-password request, written by
 * Gson under the annotated keys.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoFactorOtpRequest {
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * This is an int rather than a boolean, so the JSON carries a number; left unset it is sent as
     * 0, as is LanguageId.
     */
    @SerializedName("IsResendRequest")
    @Expose
    private int isResendRequest;
    @SerializedName("LanguageId")
    @Expose
    private int languageId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getIsResendRequest() {
        return isResendRequest;
    }

    public void setIsResendRequest(int isResendRequest) {
        this.isResendRequest = isResendRequest;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }
}
