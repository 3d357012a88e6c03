/*
 * Describes one status entry from the server: its name, id, parent id, action text, modification
 * time and three visibility or permission flags, all filled by Gson from the annotated keys.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusList {

    @SerializedName("Action")
    @Expose
    private String action;
    /**
     * The flags are Boolean wrappers, so a missing key leaves null; unboxing one straight into a
     * boolean, as in if (s.getCanView()), throws NullPointerException in that case.
     */
    @SerializedName("CanUpdate")
    @Expose
    private Boolean canUpdate;
    @SerializedName("CanView")
    @Expose
    private Boolean canView;
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("IsVisible")
    @Expose
    private Boolean isVisible;
    /**
     * Stored as the raw string sent; no date parsing is done.
     */
    @SerializedName("ModifiedDate")
    @Expose
    private String modifiedDate;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Unlike the flags, id and parentId are ints, so an absent value reads as 0.
     */
    @SerializedName("ParentId")
    @Expose
    private int parentId;

    public String getAction() {
        return action;
    }

    public Boolean getCanUpdate() {
        return canUpdate;
    }

    public Boolean getCanView() {
        return canView;
    }

    public int getId() {
        return id;
    }

    public Boolean getIsVisible() {
        return isVisible;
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

    public void setCanUpdate(Boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setCanView(Boolean canView) {
        this.canView = canView;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsVisible(Boolean isVisible) {
        this.isVisible = isVisible;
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
