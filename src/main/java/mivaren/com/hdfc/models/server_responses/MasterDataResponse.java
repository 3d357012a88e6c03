/*
 * Carries the master-data reply, where Gson fills each list field from the JSON array under its
 * key. Every list starts as null, so a key the server leaves out stays null rather than becoming
 * empty, and callers must check before iterating. Getters hand back the stored lists themselves
 * and setters replace them, with no copying either way. Each list is independent of the others,
 * and nothing here checks that their entries refer to one another.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MasterDataResponse extends ResponseDto {

	/**
	 * The JSON key is "MDList", but the elements are WorkflowList objects. The accessors for this
	 * field are named getWorkflowList and setWorkflowList, so searching by the key or the field
	 * name alone will miss them.
	 */
	@SerializedName("MDList")
	@Expose
	private List<WorkflowList> mDList = null;
	@SerializedName("StatusList")
	@Expose
	private List<StatusList> statusList = null;
	@SerializedName("ProductAccessoriesMappingList")
	@Expose
	private List<ProductAccessoriesMappingList> productAccessoriesMappingList = null;
	@SerializedName("CallSubTypesList")
	@Expose
	private List<CallSubTypesList> callSubTypesList = null;
	@SerializedName("ProductList")
	@Expose
	private List<ProductList> productList = null;
	@SerializedName("CaseType1List")
	@Expose
	private List<CaseType1List> caseType1List = null;

	/**
	 * The JSON key "PartList" fills a field named inventoryList of Inventory elements. The key and
	 * the Java name differ, so renaming either side breaks the mapping.
	 */
	@Expose
	@SerializedName("PartList")
	private List<Inventory> inventoryList = null;

	@Expose
	@SerializedName("ValueTypeList")
	private List<ValueTypeList> valueTypeList = null;

	@Expose
	@SerializedName("BankList")
	private List<BankList> bankList = null;

	@Expose
	@SerializedName("DigitalIssueList")
	private List<DigitalIssueList> digitalIssueList = null;

	public List<BankList> getBankList() {
		return bankList;
	}

	public List<CallSubTypesList> getCallSubTypesList() {
		return callSubTypesList;
	}

	public List<CaseType1List> getCaseType1List() {
		return caseType1List;
	}

	public List<DigitalIssueList> getDigitalIssueList() {
		return digitalIssueList;
	}

	public List<Inventory> getInventoryList() {
		return inventoryList;
	}

	public List<ProductAccessoriesMappingList> getProductAccessoriesMappingList() {
		return productAccessoriesMappingList;
	}

	public List<ProductList> getProductList() {
		return productList;
	}

	public List<StatusList> getStatusList() {
		return statusList;
	}

	public List<ValueTypeList> getValueTypeList() {
		return valueTypeList;
	}

	/**
	 * Returns the list parsed from "MDList", or null when that key was missing.
	 */
	public List<WorkflowList> getWorkflowList() {
		return mDList;
	}

	public void setBankList(List<BankList> bankList) {
		this.bankList = bankList;
	}

	public void setCallSubTypesList(List<CallSubTypesList> callSubTypesList) {
		this.callSubTypesList = callSubTypesList;
	}

	public void setCaseType1List(List<CaseType1List> caseType1List) {
		this.caseType1List = caseType1List;
	}

	public void setDigitalIssueList(List<DigitalIssueList> digitalIssueList) {
		this.digitalIssueList = digitalIssueList;
	}

	public void setInventoryList(List<Inventory> inventoryList) {
		this.inventoryList = inventoryList;
	}

	public void setProductAccessoriesMappingList(List<ProductAccessoriesMappingList> productAccessoriesMappingList) {
		this.productAccessoriesMappingList = productAccessoriesMappingList;
	}

	public void setProductList(List<ProductList> productList) {
		this.productList = productList;
	}

	public void setStatusList(List<StatusList> statusList) {
		this.statusList = statusList;
	}

	public void setValueTypeList(List<ValueTypeList> valueTypeList) {
		this.valueTypeList = valueTypeList;
	}

	/**
	 * Replaces the list that the "MDList" key maps to.
	 */
	public void setWorkflowList(List<WorkflowList> mDList) {
		this.mDList = mDList;
	}
}
