/*
 * Base class for the server responses: Gson fills the code, message and action list that it shares
 * with subclasses, which add their own fields.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ResponseDto {
    /**
     * A primitive int, so a response missing ResponseCode parses as 0.
     */
    @SerializedName("ResponseCode")
    @Expose
    private int responseCode;
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;
    /**
     * ActionList is a type in this package; the list is null when the key is absent.
     */
    @SerializedName("ActionList")
    @Expose
    private List<ActionList> actionList;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public List<ActionList> getActionList() {
        return actionList;
    }

    public void setActionList(List<ActionList> actionList) {
        this.actionList = actionList;
    }
}
