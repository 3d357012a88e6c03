/*
 * One selectable item of a list parsed by Gson: an id, a type id and type name, a name and a
 * selection flag.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DigitalIssueList {
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("TypeId")
    @Expose
    private int typeId;
    @SerializedName("TypeName")
    @Expose
    private String typeName;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * IsSelected is read from the JSON but can also be set, so the flag can change locally after
     * parsing; if the key is absent it is false.
     */
    @SerializedName("IsSelected")
    @Expose
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    /**
     * TypeName has no setter, so it only gets a value from deserialization.
     */
    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
