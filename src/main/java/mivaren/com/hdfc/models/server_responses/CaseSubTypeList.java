/*
 * Maps one sub-type record from JSON keys through @SerializedName: an action string, group type id
 * and name, id, modified date, name and parent id. Its name differs from CallSubTypesList by one
 * word, but the two classes have different fields and are not interchangeable.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseSubTypeList {

    @Expose
    @SerializedName("Action")
    private String action;

    /**
     * GroupTypeId, Id and ParentId are primitive ints and read as 0 when the reply omits them.
     */
    @Expose
    @SerializedName("GroupTypeId")
    private int groupTypeId;

    @Expose
    @SerializedName("GroupTypeName")
    private String groupTypeName;

    @Expose
    @SerializedName("Id")
    private int id;

    /**
     * ModifiedDate is kept as a raw string with no parsing or validation.
     */
    @Expose
    @SerializedName("ModifiedDate")
    private String modifiedDate;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ParentId")
    private int parentId;

    public String getAction() {
        return action;
    }

    public int getGroupTypeId() {
        return groupTypeId;
    }

    public String getGroupTypeName() {
        return groupTypeName;
    }

    public int getId() {
        return id;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setGroupTypeId(int groupTypeId) {
        this.groupTypeId = groupTypeId;
    }

    public void setGroupTypeName(String groupTypeName) {
        this.groupTypeName = groupTypeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
