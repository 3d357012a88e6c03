/*
 * Adds a reference number and a numeric response id to the inherited ResponseDto fields for an OTP
 * step; responseId is an int, so it reads 0 when absent.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TwoFactorOtpResponse extends ResponseDto {

    @SerializedName("RefNo")
    @Expose
    private String refNo;
    @SerializedName("ResponseId")
    @Expose
    private int responseId;

    public String getRefNo() {
        return refNo;
    }

    public int getResponseId() {
        return responseId;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setResponseId(int responseId) {
        this.responseId = responseId;
    }
}
