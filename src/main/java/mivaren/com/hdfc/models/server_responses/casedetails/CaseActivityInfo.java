/*
 * Holds one entry of the CaseActivityInfo array in the case-details JSON. Gson writes the fields
 * by reflection using the @SerializedName keys, which must match the server's spelling and case
 * exactly. CaseDetailsResponse keeps these entries in a list in the order they appear in the
 * response.
 */
package mivaren.com.hdfc.models.server_responses.casedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseActivityInfo {

	@Expose
	@SerializedName("Activity")
	private String activity;

	@Expose
	@SerializedName("ActivityInfo")
	private String activityInfo;

	/**
	 * CaseHistoryId, Comment, DateTimeStr and Status also appear in CaseTATHistoryInfo, but the
	 * two classes share no base type, so a change to one does not reach the other.
	 */
	@Expose
	@SerializedName("CaseHistoryId")
	private int caseHistoryId;

	@Expose
	@SerializedName("Comment")
	private String comment;

	/**
	 * The timestamp stays as the raw string from the server and nothing here parses it, so any
	 * date handling and its format errors fall to the caller.
	 */
	@Expose
	@SerializedName("DateTimeStr")
	private String dateTimeStr;

	@Expose
	@SerializedName("OwnerName")
	private String ownerName;

	@Expose
	@SerializedName("OwnerType")
	private String ownerType;

	@Expose
	@SerializedName("Status")
	private String status;

	/**
	 * When the StatusId or CaseHistoryId key is missing, the field keeps 0, which cannot be told
	 * apart from a real id of 0.
	 */
	@Expose
	@SerializedName("StatusId")
	private int statusId;

	public CaseActivityInfo() {
	}

	public String getActivity() {
		return activity;
	}

	public String getActivityInfo() {
		return activityInfo;
	}

	public int getCaseHistoryId() {
		return caseHistoryId;
	}

	public String getComment() {
		return comment;
	}

	public String getDateTimeStr() {
		return dateTimeStr;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusId() {
		return statusId;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}

	public void setCaseHistoryId(int caseHistoryId) {
		this.caseHistoryId = caseHistoryId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDateTimeStr(String dateTimeStr) {
		this.dateTimeStr = dateTimeStr;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

}
