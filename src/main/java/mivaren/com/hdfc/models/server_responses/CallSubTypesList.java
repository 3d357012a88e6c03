/*
 * Describes one sub-type entry with a name, code, id, parent id and VENDORTYPEID value, mapped
 * from JSON keys by @SerializedName and read back through getters and setters.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallSubTypesList {

    @Expose
    @SerializedName("CaseSubType")
    private String caseSubType;

    @Expose
    @SerializedName("Code")
    private String code;

    /**
     * Id, ParentId and VENDORTYPEID are primitive ints, so a missing or null key leaves 0 rather
     * than null.
     */
    @Expose
    @SerializedName("Id")
    private int id;

    @Expose
    @SerializedName("ParentId")
    private int parentId;

    /**
     * The field name vENDORTYPEID keeps the key's spelling with a lowercase first letter, which
     * gives the accessor names getVENDORTYPEID and setVENDORTYPEID.
     */
    @Expose
    @SerializedName("VENDORTYPEID")
    private int vENDORTYPEID;

    public String getCaseSubType() {
        return caseSubType;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public int getVENDORTYPEID() {
        return vENDORTYPEID;
    }

    public void setCaseSubType(String caseSubType) {
        this.caseSubType = caseSubType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setVENDORTYPEID(int vENDORTYPEID) {
        this.vENDORTYPEID = vENDORTYPEID;
    }
}
