/*
 * Holds one MDTList array element as Gson maps it: an int id from "MDTId", 0 when absent, and a
 * name from "MDTName", null when absent.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MDTList {

	@SerializedName("MDTId")
	@Expose
	private int mDTId;
	@SerializedName("MDTName")
	@Expose
	private String mDTName;

	public int getMDTId() {
		return mDTId;
	}

	public String getMDTName() {
		return mDTName;
	}

	public void setMDTId(int mDTId) {
		this.mDTId = mDTId;
	}

	public void setMDTName(String mDTName) {
		this.mDTName = mDTName;
	}
}
