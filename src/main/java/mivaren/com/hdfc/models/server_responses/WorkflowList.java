/*
 * One workflow entry parsed by Gson: an int id and a Selected flag that is false when absent and
 * can be changed locally through its setter.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkflowList {
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("Selected")
    @Expose
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
