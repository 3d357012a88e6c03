/*
 * Carries a decision on a case to the server as JSON through Gson. It sends the case id, a
 * comment, a checklist string, and the user's role, user id and IP address.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseApprovedRejectRequest
{

    /**
     * The three int fields default to 0 and are written as 0 when not set. Unset String fields are
     * left out under Gson's default settings.
     */
    @SerializedName("CaseId")
    @Expose
    private int caseId;

    @SerializedName("Comment")
    @Expose
    private String comment;

    @SerializedName("RoleId")
    @Expose
    private int roleId;

    @SerializedName("SeCheckList")
    @Expose
    private String seCheckList;

    @SerializedName("UserId")
    @Expose
    private int userId;

    @SerializedName("IPAddress")
    @Expose
    private String iPAddress;

    public int getCaseId() {
        return caseId;
    }

    public String getComment() {
        return comment;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getSeCheckList() {
        return seCheckList;
    }

    public int getUserId() {
        return userId;
    }

    public String getiPAddress() {
        return iPAddress;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setSeCheckList(String seCheckList) {
        this.seCheckList = seCheckList;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setiPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }
}
