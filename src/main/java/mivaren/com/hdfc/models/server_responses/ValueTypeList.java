/*
 * Holds one value entry from the server, tied to a group by both a numeric GroupTypeId and a
 * GroupTypeName, as decoded by Gson.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValueTypeList {

    @SerializedName("Action")
    @Expose
    private String action;
    /**
     * The group id and name are stored separately and nothing here keeps them in step, so
     * filtering by id and filtering by name can give different sets.
     */
    @SerializedName("GroupTypeId")
    @Expose
    private int groupTypeId;
    @SerializedName("GroupTypeName")
    @Expose
    private String groupTypeName;
    /**
     * Both ids are ints and read 0 when absent.
     */
    @SerializedName("Id")
    @Expose
    private int id;
    /**
     * Kept as the raw text sent; callers parse it if they need a date.
     */
    @SerializedName("ModifiedDate")
    @Expose
    private String modifiedDate;
    @SerializedName("Name")
    @Expose
    private String name;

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
}
