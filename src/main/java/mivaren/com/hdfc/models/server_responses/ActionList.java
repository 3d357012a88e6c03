/*
 * Holds one action entry as three strings, creation time, type id and message, each read and
 * written through its own getter and setter.
 */
package mivaren.com.hdfc.models.server_responses;

public class ActionList {
	
	private String ActionCreationTime;
	private String ActionTypeId;
	private String ActionMessage;
	
	public String getActionCreationTime() {
		return ActionCreationTime;
	}
	public String getActionMessage() {
		return ActionMessage;
	}
	public String getActionTypeId() {
		return ActionTypeId;
	}
	
	public void setActionCreationTime(String actionCreationTime) {
		ActionCreationTime = actionCreationTime;
	}
	
	public void setActionMessage(String actionMessage) {
		ActionMessage = actionMessage;
	}
	
	public void setActionTypeId(String actionTypeId) {
		ActionTypeId = actionTypeId;
	}
	
	@Override
	public String toString() {
		return "ActionList{" +
				"ActionCreationTime='" + ActionCreationTime + '\'' +
				", ActionTypeId='" + ActionTypeId + '\'' +
				", ActionMessage='" + ActionMessage + '\'' +
				'}';
	}
}
