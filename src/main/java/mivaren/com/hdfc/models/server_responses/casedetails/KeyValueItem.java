/*
 * Holds one Key/TypeId/Value entry used by the four option lists in CaseDetailsResponse. Gson
 * fills it by reflection; a missing Key or TypeId becomes 0, while a missing Value stays null.
 */
package mivaren.com.hdfc.models.server_responses.casedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyValueItem {

	@Expose
	@SerializedName("Key")
	private int key;

	@Expose
	@SerializedName("TypeId")
	private int typeId;

	@Expose
	@SerializedName("Value")
	private String value;

	public KeyValueItem() {
	}

	public int getKey() {
		return key;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getValue() {
		return value;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
