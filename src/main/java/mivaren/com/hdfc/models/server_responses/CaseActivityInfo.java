/*
 * Holds one activity record for a case: free-text info, case and history ids, a date-time string,
 * owner name and type, a response id, and a status both as text and as a numeric id. Gson fills
 * each field from the key named in its @SerializedName, and the getters and setters only read or
 * write that field.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseActivityInfo {
	
	@SerializedName("ActivityInfo")
	@Expose
	private String activityInfo;
	@SerializedName("CaseHistoryId")
	@Expose
	private int caseHistoryId;
	@SerializedName("CaseId")
	@Expose
	private int caseId;
	/**
	 * The date-time arrives as a string and is never parsed here, so its format is whatever the
	 * reply sends.
	 */
	@SerializedName("DateTimeStr")
	@Expose
	private String dateTimeStr;
	@SerializedName("OwnerName")
	@Expose
	private String ownerName;
	@SerializedName("OwnerType")
	@Expose
	private String ownerType;
	@SerializedName("ResponseId")
	@Expose
	private int responseId;
	/**
	 * Status text and StatusId are separate keys, and nothing here keeps them consistent with each
	 * other.
	 */
	@SerializedName("Status")
	@Expose
	private String status;
	@SerializedName("StatusId")
	@Expose
	private int statusId;
	
	public String getActivityInfo() {
		return activityInfo;
	}
	
	public int getCaseHistoryId() {
		return caseHistoryId;
	}
	public int getCaseId() {
		return caseId;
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
	public int getResponseId() {
		return responseId;
	}
	public String getStatus() {
		return status;
	}
	public int getStatusId() {
		return statusId;
	}
	
	public void setActivityInfo(String activityInfo) {
		this.activityInfo = activityInfo;
	}
	
	public void setCaseHistoryId(int caseHistoryId) {
		this.caseHistoryId = caseHistoryId;
	}
	
	public void setCaseId(int caseId) {
		this.caseId = caseId;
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
	
	public void setResponseId(int responseId) {
		this.responseId = responseId;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}
}
