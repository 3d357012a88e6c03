/*
 * Holds one entry of the BOMInfo array in the case-details JSON. Gson writes the fields by
 * reflection from the @SerializedName keys, and CaseDetailsResponse collects the entries in a
 * list.
 */
package mivaren.com.hdfc.models.server_responses.casedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BomInfo {

	@Expose
	@SerializedName("Action")
	private String action;

	@Expose
	@SerializedName("DOA")
	private boolean doa;

	/**
	 * Gson matches the IsMissing key to this field through its annotation, so the accessor names
	 * isMissing and setMissing play no part in parsing.
	 */
	@Expose
	@SerializedName("IsMissing")
	private boolean isMissing;

	@Expose
	@SerializedName("PartNo")
	private String partNo;

	/**
	 * When the Quantity, DOA or IsMissing key is absent, the field keeps 0 or false, which looks
	 * the same as a value the server really sent.
	 */
	@Expose
	@SerializedName("Quantity")
	private int quantity;

	@Expose
	@SerializedName("SerialNo")
	private String serialNo;

	@Expose
	@SerializedName("TID")
	private String tid;

	public BomInfo() {
	}

	public String getAction() {
		return action;
	}

	public String getPartNo() {
		return partNo;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getTid() {
		return tid;
	}

	public boolean isDoa() {
		return doa;
	}

	public boolean isMissing() {
		return isMissing;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setDoa(boolean doa) {
		this.doa = doa;
	}

	public void setMissing(boolean missing) {
		isMissing = missing;
	}

	public void setPartNo(String partNo) {
		this.partNo = partNo;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

}
