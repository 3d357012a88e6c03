/*
 * Models the whole case-details JSON object. Gson builds it through the public no-argument
 * constructor, fills the scalar fields from the keys named in @SerializedName, and turns each
 * nested array into a list of BomInfo, CaseActivityInfo, CaseTATHistoryInfo or KeyValueItem
 * objects. The @Expose marks only matter when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; in that case any field without the mark would be left
 * unset. The class holds no logic, and callers read the parsed data through the getters.
 */
package mivaren.com.hdfc.models.server_responses.casedetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaseDetailsResponse {

	/**
	 * Four lists share KeyValueItem as their element type: AcknowledgeStatusList, StateOfficeList,
	 * StatusList and SubStatusList. Each entry therefore offers the same Key, TypeId and Value,
	 * whichever list it came from.
	 */
	@Expose
	@SerializedName("AcknowledgeStatusList")
	private List<KeyValueItem> acknowledgeStatusList;

	/**
	 * An array key missing from the JSON leaves its list null rather than empty, because the
	 * constructor initialises nothing. Every list getter can therefore return null, and callers
	 * must check before iterating.
	 */
	@Expose
	@SerializedName("BOMInfo")
	private List<BomInfo> bomInfoList;

	@Expose
	@SerializedName("CaseActivityInfo")
	private List<CaseActivityInfo> caseActivityInfoList;

	@Expose
	@SerializedName("CaseId")
	private int caseId;

	@Expose
	@SerializedName("CaseNumber")
	private String caseNumber;

	/**
	 * The field name writes TAT as Tat while the JSON key keeps CaseTATHistoryInfo. Renaming the
	 * field does no harm as long as the annotation stays.
	 */
	@Expose
	@SerializedName("CaseTATHistoryInfo")
	private List<CaseTATHistoryInfo> caseTatHistoryInfoList;

	@Expose
	@SerializedName("CaseType")
	private String caseType;

	@Expose
	@SerializedName("CityName")
	private String cityName;

	@Expose
	@SerializedName("ContactPersonName")
	private String contactPersonName;

	@Expose
	@SerializedName("CountryName")
	private String countryName;

	@Expose
	@SerializedName("Customer")
	private String customer;

	@Expose
	@SerializedName("Merchant")
	private String merchant;

	@Expose
	@SerializedName("MerchantAddress")
	private String merchantAddress;

	@Expose
	@SerializedName("MerchantContactNo")
	private String merchantContactNo;

	@Expose
	@SerializedName("MID")
	private String mid;

	/**
	 * Pincode is read into an int. An absent key yields 0, and a value that does not parse as an
	 * integer makes Gson throw a JsonSyntaxException, which fails the whole response.
	 */
	@Expose
	@SerializedName("Pincode")
	private int pincode;

	@Expose
	@SerializedName("Priority")
	private String priority;

	@Expose
	@SerializedName("PriorityTag")
	private String priorityTag;

	@Expose
	@SerializedName("Region")
	private String region;

	@Expose
	@SerializedName("Severity")
	private String severity;

	@Expose
	@SerializedName("StateName")
	private String stateName;

	@Expose
	@SerializedName("StateOfficeList")
	private List<KeyValueItem> stateOfficeList;

	@Expose
	@SerializedName("Status")
	private String status;

	/**
	 * StatusId and SubStatusId are plain ints that default to 0 when missing. The class does not
	 * look them up in StatusList or SubStatusList; any such lookup is left to the caller.
	 */
	@Expose
	@SerializedName("StatusId")
	private int statusId;

	@Expose
	@SerializedName("StatusList")
	private List<KeyValueItem> statusList;

	@Expose
	@SerializedName("SubStatusId")
	private int subStatusId;

	@Expose
	@SerializedName("SubStatusList")
	private List<KeyValueItem> subStatusList;

	@Expose
	@SerializedName("TID")
	private String tid;

	public CaseDetailsResponse() {
	}

	public List<KeyValueItem> getAcknowledgeStatusList() {
		return acknowledgeStatusList;
	}

	/**
	 * List getters return the stored reference itself, so any change a caller makes to the
	 * returned list shows up in this response object.
	 */
	public List<BomInfo> getBomInfoList() {
		return bomInfoList;
	}

	public List<CaseActivityInfo> getCaseActivityInfoList() {
		return caseActivityInfoList;
	}

	public int getCaseId() {
		return caseId;
	}

	public String getCaseNumber() {
		return caseNumber;
	}

	public List<CaseTATHistoryInfo> getCaseTatHistoryInfoList() {
		return caseTatHistoryInfoList;
	}

	public String getCaseType() {
		return caseType;
	}

	public String getCityName() {
		return cityName;
	}

	public String getContactPersonName() {
		return contactPersonName;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCustomer() {
		return customer;
	}

	public String getMerchant() {
		return merchant;
	}

	public String getMerchantAddress() {
		return merchantAddress;
	}

	public String getMerchantContactNo() {
		return merchantContactNo;
	}

	public String getMid() {
		return mid;
	}

	public int getPincode() {
		return pincode;
	}

	public String getPriority() {
		return priority;
	}

	public String getPriorityTag() {
		return priorityTag;
	}

	public String getRegion() {
		return region;
	}

	public String getSeverity() {
		return severity;
	}

	public String getStateName() {
		return stateName;
	}

	public List<KeyValueItem> getStateOfficeList() {
		return stateOfficeList;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusId() {
		return statusId;
	}

	public List<KeyValueItem> getStatusList() {
		return statusList;
	}

	public int getSubStatusId() {
		return subStatusId;
	}

	public List<KeyValueItem> getSubStatusList() {
		return subStatusList;
	}

	public String getTid() {
		return tid;
	}

	/**
	 * Setters store the given list reference as is, with no copy or null check. Gson does not call
	 * them while parsing, since it writes the fields by reflection.
	 */
	public void setAcknowledgeStatusList(List<KeyValueItem> acknowledgeStatusList) {
		this.acknowledgeStatusList = acknowledgeStatusList;
	}

	public void setBomInfoList(List<BomInfo> bomInfoList) {
		this.bomInfoList = bomInfoList;
	}

	public void setCaseActivityInfoList(List<CaseActivityInfo> caseActivityInfoList) {
		this.caseActivityInfoList = caseActivityInfoList;
	}

	public void setCaseId(int caseId) {
		this.caseId = caseId;
	}

	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}

	public void setCaseTatHistoryInfoList(List<CaseTATHistoryInfo> caseTatHistoryInfoList) {
		this.caseTatHistoryInfoList = caseTatHistoryInfoList;
	}

	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setContactPersonName(String contactPersonName) {
		this.contactPersonName = contactPersonName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public void setMerchantAddress(String merchantAddress) {
		this.merchantAddress = merchantAddress;
	}

	public void setMerchantContactNo(String merchantContactNo) {
		this.merchantContactNo = merchantContactNo;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setPincode(int pincode) {
		this.pincode = pincode;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setPriorityTag(String priorityTag) {
		this.priorityTag = priorityTag;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public void setStateOfficeList(List<KeyValueItem> stateOfficeList) {
		this.stateOfficeList = stateOfficeList;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	public void setStatusList(List<KeyValueItem> statusList) {
		this.statusList = statusList;
	}

	public void setSubStatusId(int subStatusId) {
		this.subStatusId = subStatusId;
	}

	public void setSubStatusList(List<KeyValueItem> subStatusList) {
		this.subStatusList = subStatusList;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
}
