/*
 * Holds one entry of the CaseTATHistoryInfo array. It maps four keys that CaseActivityInfo also
 * maps, so those keys parse the same way into either class.
 */
package mivaren.com.hdfc.models.server_responses.casedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CaseTATHistoryInfo {

	@Expose
	@SerializedName("CaseHistoryId")
	private int caseHistoryId;

	@Expose
	@SerializedName("Comment")
	private String comment;

	/**
	 * The timestamp is kept as the server's string and is never parsed here, so date formatting
	 * falls to whoever reads it.
	 */
	@Expose
	@SerializedName("DateTimeStr")
	private String dateTimeStr;

	@Expose
	@SerializedName("Status")
	private String status;

	public CaseTATHistoryInfo() {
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

	public String getStatus() {
		return status;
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

	public void setStatus(String status) {
		this.status = status;
	}

}
