/*
 * Holds one activity entry of a case as Gson reads it from server JSON, with each field tied to
 * its JSON key by @SerializedName. Gson builds the object through the implicit no-argument
 * constructor and writes the fields directly by reflection, so the getters and setters serve only
 * the rest of the app. Keys missing from the JSON leave Strings null and ints 0, and nothing here
 * validates or converts a value.
 */
package mivaren.com.hdfc.models.server_responses.caselatestDetails;

import com.google.gson.annotations.SerializedName;

public class ListCaseActivityInfo {

    @SerializedName("Activity")
    String Activity;
    @SerializedName("ActivityInfo")
    String ActivityInfo;
    @SerializedName("AgentLocation")
    String AgentLocation;
    /**
     * CaseHistoryId and CaseId are primitive ints, so an absent key or a JSON null leaves 0, which
     * callers cannot tell apart from a real id of 0.
     */
    @SerializedName("CaseHistoryId")
    int CaseHistoryId;
    @SerializedName("CaseId")
    int CaseId;
    @SerializedName("Comment")
    String Comment;
    /**
     * CreatedBy is an int here but a String in the part detail model of this package, so values
     * under the same key are not directly interchangeable between the two classes.
     */
    @SerializedName("CreatedBy")
    int CreatedBy;
    /**
     * DateTime and DateTimeStr are both kept as raw text, and no date parsing happens in this
     * class, so any formatting, sorting or comparison is left to the caller.
     */
    @SerializedName("DateTime")
    String DateTime;
    @SerializedName("DateTimeStr")
    String DateTimeStr;
    /**
     * Latitude and Longitude arrive as Strings, not numbers, so code that plots or measures with
     * them has to parse them and handle null when the keys are absent.
     */
    @SerializedName("Latitude")
    String Latitude;
    @SerializedName("Longitude")
    String Longitude;
    @SerializedName("OwnerName")
    String OwnerName;
    @SerializedName("OwnerType")
    String OwnerType;
    @SerializedName("PartSNo")
    String PartSNo;
    @SerializedName("ResponseId")
    int ResponseId;
    @SerializedName("RoleID")
    int RoleID;
    @SerializedName("Status")
    String Status;
    @SerializedName("StatusId")
    int StatusId;
    /**
     * Stored exactly as the server's text, with no check on its format.
     */
    @SerializedName("TATStatusColorCode")
    String TATStatusColorCode;

    public String getActivity() {
        return Activity;
    }

    public String getActivityInfo() {
        return ActivityInfo;
    }

    public String getAgentLocation() {
        return AgentLocation;
    }

    public int getCaseHistoryId() {
        return CaseHistoryId;
    }

    public int getCaseId() {
        return CaseId;
    }

    public String getComment() {
        return Comment;
    }

    public int getCreatedBy() {
        return CreatedBy;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getDateTimeStr() {
        return DateTimeStr;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public String getOwnerType() {
        return OwnerType;
    }

    public String getPartSNo() {
        return PartSNo;
    }

    public int getResponseId() {
        return ResponseId;
    }

    public int getRoleID() {
        return RoleID;
    }

    public String getStatus() {
        return Status;
    }

    public int getStatusId() {
        return StatusId;
    }

    public String getTATStatusColorCode() {
        return TATStatusColorCode;
    }

    /**
     * Setters assign without checks and accept null. Gson does not call them while deserializing,
     * so logic added here would not run on parsed responses.
     */
    public void setActivity(String activity) {
        Activity = activity;
    }

    public void setActivityInfo(String activityInfo) {
        ActivityInfo = activityInfo;
    }

    public void setAgentLocation(String agentLocation) {
        AgentLocation = agentLocation;
    }

    public void setCaseHistoryId(int caseHistoryId) {
        CaseHistoryId = caseHistoryId;
    }

    public void setCaseId(int caseId) {
        CaseId = caseId;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public void setCreatedBy(int createdBy) {
        CreatedBy = createdBy;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setDateTimeStr(String dateTimeStr) {
        DateTimeStr = dateTimeStr;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public void setOwnerType(String ownerType) {
        OwnerType = ownerType;
    }

    public void setPartSNo(String partSNo) {
        PartSNo = partSNo;
    }

    public void setResponseId(int responseId) {
        ResponseId = responseId;
    }

    public void setRoleID(int roleId) {
        RoleID = roleId;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }

    public void setTATStatusColorCode(String tatStatusColorCode) {
        TATStatusColorCode = tatStatusColorCode;
    }
}
