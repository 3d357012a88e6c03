/*
 * Identifies the case whose details are requested, together with the organization, role and user
 * asking for them, serialized by Gson under the annotated keys.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseDetailsRequest {

    @SerializedName("CaseId")
    @Expose
    private int CaseId;

    @SerializedName("OrganizationId")
    @Expose
    private int OrganizationId;

    @SerializedName("RoleId")
    @Expose
    private int RoleId;

    /**
     * The user id is a String here, while the other three ids are int and are sent as 0 when left
     * unset.
     */
    @SerializedName("UserId")
    @Expose
    private String userId;

    public int getCaseId() {
        return CaseId;
    }

    public int getOrganizationId() {
        return OrganizationId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCaseId(int caseId) {
        CaseId = caseId;
    }
    public void setOrganizationId(int organizationId) {
        OrganizationId = organizationId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
