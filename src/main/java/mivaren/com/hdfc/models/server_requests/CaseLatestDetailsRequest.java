/*
 * A minimal Gson request naming one case by its int id and the requesting user by a String id. An
 * unset case id is sent as 0.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseLatestDetailsRequest {

    @SerializedName("CaseId")
    @Expose
    private int CaseId;

    @SerializedName("UserId")
    @Expose
    private String userId;

    public int getCaseId() {
        return CaseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCaseId(int caseId) {
        CaseId = caseId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
