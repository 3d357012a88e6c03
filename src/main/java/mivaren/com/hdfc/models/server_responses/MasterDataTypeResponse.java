/*
 * Maps a reply that lists MDTList and ActionList entries. It declares its own ResponseCode, Count,
 * ResponseMessage and UserID fields instead of extending ResponseDto. Both lists start as empty
 * ArrayLists. So when Gson builds the object through its no-argument constructor, a missing key
 * leaves an empty list, while an explicit JSON null still replaces it with null.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MasterDataTypeResponse {

    @SerializedName("ResponseCode")
    @Expose
    private int responseCode;
    /**
     * Count is parsed on its own; nothing here keeps it equal to either list's size.
     */
    @SerializedName("Count")
    @Expose
    private int count;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    @SerializedName("UserID")
    @Expose
    private int userID;
    @SerializedName("MDTList")
    @Expose
    private List<MDTList> mDTList = new ArrayList<>();

    /**
     * This list has a getter but no setter, so only Gson or code in this class fills it. The field
     * shares its name with its element type.
     */
    @SerializedName("ActionList")
    @Expose
    private List<ActionList> ActionList = new ArrayList<>();

    public List<ActionList> getActionList() {
        return ActionList;
    }

    public int getCount() {
        return count;
    }

    public List<MDTList> getMDTList() {
        return mDTList;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public int getUserID() {
        return userID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMDTList(List<MDTList> mDTList) {
        this.mDTList = mDTList;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

}
