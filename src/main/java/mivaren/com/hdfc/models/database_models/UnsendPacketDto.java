/*
 * Carries one record's fields, mainly filled from a string key/value map by setUserDtoValue and
 * read back through getters. Nothing in this class assigns caseId, time, id or query_string, and
 * keyValue starts as an empty map that getKeyValue returns directly.
 */
package mivaren.com.hdfc.models.database_models;

import java.util.HashMap;

public class UnsendPacketDto
{
	private static final long serialVersionUID = 1;

	String caseId;

	public String getQuery_string() {
		return query_string;
	}

	public String getCaseKey() {
		return caseKey;
	}

	String name;

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	String address;
	String query_string;

	/**
	 * @return the keyValue
	 */
	public HashMap<String, String> getKeyValue() {
		return keyValue;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	HashMap<String, String> keyValue = new HashMap<String, String>();
	String time, caseKey;
	int id;
	String action;
	String dueDate;

	public String getDueDate() {
		return dueDate;
	}

	public int getId() {
		return id;

	}

	public UnsendPacketDto(String caseId2, String qString, String caseKey2, int i) {

	}

	public void UnsendActionDto(String action2, String caseId2, String currentTime, String appId)
	{

	}

	/**
	 * @return the case_id
	 */
	public String getCaseId() {
		return caseId;
	}

	public UnsendPacketDto() {
	}

	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Copies only the keys that are present and matched exactly, so missing keys leave the earlier
	 * values. For example, applicationnumber goes into caseKey and duedate into dueDate. A null
	 * map throws NullPointerException.
	 */
	public void setUserDtoValue(HashMap<String, String> Key_value)
	{
		if (Key_value.containsKey("duedate"))
		{
			dueDate = Key_value.get("duedate");
		}

		if (Key_value.containsKey("applicationnumber"))
		{
			caseKey = Key_value.get("applicationnumber");
		}
		if (Key_value.containsKey("name")) {
			name = Key_value.get("name");
		}
		if (Key_value.containsKey("address")) {
			address = Key_value.get("address");
		}
		if (Key_value.containsKey("action")) {
			action = Key_value.get("action");
		}
	}


}
