/*
 * Carries one reply that bundles many lookup lists together with a user id, response code and
 * message, filled by Gson from the keys named in @SerializedName. Each getter returns the stored
 * list itself and each setter stores the given reference, so changes a caller makes to a returned
 * list show in this object. Primitive fields stay 0 when their key is absent, while list fields
 * stay null unless the reply supplies them.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AllMasterDataResponse {

    /**
     * Getter and setter for the ValueTypeList key; they sit above the field they use.
     */
    public ArrayList<ValueTypeList> getValueTypeList() {
        return valueTypeList;
    }

    public void setValueTypeList(ArrayList<ValueTypeList> valueTypeList) {
        this.valueTypeList = valueTypeList;
    }

    /**
     * Most list fields are public, so callers can reach them directly as well as through their
     * getters, and both routes touch the same reference.
     */
    @Expose
    @SerializedName("CaseType1List")
    public ArrayList<CaseType1List> caseType1List;

    @Expose
    @SerializedName("UserID")
    private int userID;

    @Expose
    @SerializedName("CallSubTypesList")
    public ArrayList<CallSubTypesList> callSubTypesList;

    @Expose
    @SerializedName("DigitalIssueList")
    public ArrayList<DigitalIssueList> digitalIssueList;

    /**
     * Read from the JSON key PartList rather than a key matching the field name, so a payload that
     * only has InventoryList leaves this null. The explicit null initializer matches the default
     * for a reference field.
     */
    @Expose
    @SerializedName("PartList")
    private List<Inventory> inventoryList = null;

    @Expose
    @SerializedName("ProductList")
    public ArrayList<ProductList> productList;

    @Expose
    @SerializedName("ProductAccessoriesMappingList")
    public ArrayList<ProductAccessoriesMappingList> productAccessoriesMappingList;

    /**
     * Stays 0 when the ResponseCode key is missing, so 0 cannot be told apart from an absent code.
     */
    @Expose
    @SerializedName("ResponseCode")
    private int responseCode;

    @Expose
    @SerializedName("ResponseMessage")
    private String responseMessage;

    @Expose
    @SerializedName("BankList")
    public ArrayList<BankList> bankList;

    /**
     * The element type is Object, so Gson turns each JSON object here into a LinkedTreeMap and
     * each JSON number into a Double, and callers must cast or inspect entries themselves. The
     * same holds for jsonWorkflowList and tIFLIST.
     */
    @Expose
    @SerializedName("StateCityList")
    public ArrayList<Object> stateCityList;

    /**
     * StatusList and StatusDataList are separate keys that both deserialize into StatusList
     * elements and are kept in two independent lists.
     */
    @Expose
    @SerializedName("StatusList")
    public ArrayList<StatusList> statusList;

    @Expose
    @SerializedName("StatusDataList")
    public ArrayList<StatusList> statusDataList;

    @Expose
    @SerializedName("JsonWorkflowList")
    public ArrayList<Object> jsonWorkflowList;

    @Expose
    @SerializedName("TIFLIST")
    public ArrayList<Object> tIFLIST;

    @Expose
    @SerializedName("ValueTypeList")
    public ArrayList<ValueTypeList> valueTypeList;


    public ArrayList<BankList> getBankList() {
        return bankList;
    }

    public ArrayList<CallSubTypesList> getCallSubTypesList() {
        return callSubTypesList;
    }

    public ArrayList<CaseType1List> getCaseType1List() {
        return caseType1List;
    }

    public ArrayList<DigitalIssueList> getDigitalIssueList() {
        return digitalIssueList;
    }

    public List<Inventory> getInventoryList() {
        return inventoryList;
    }

    public ArrayList<Object> getJsonWorkflowList() {
        return jsonWorkflowList;
    }

    public ArrayList<ProductAccessoriesMappingList> getProductAccessoriesMappingList() {
        return productAccessoriesMappingList;
    }

    public ArrayList<ProductList> getProductList() {
        return productList;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public ArrayList<Object> getStateCityList() {
        return stateCityList;
    }

    public ArrayList<StatusList> getStatusDataList() {
        return statusDataList;
    }

    public ArrayList<StatusList> getStatusList() {
        return statusList;
    }

    public int getUserID() {
        return userID;
    }

    /**
     * The accessor names follow the field tIFLIST with only its first letter capitalised, giving
     * gettIFLIST and settIFLIST, so renaming the field does not rename these public methods.
     */
    public ArrayList<Object> gettIFLIST() {
        return tIFLIST;
    }

    public void setBankList(ArrayList<BankList> bankList) {
        this.bankList = bankList;
    }

    public void setCallSubTypesList(ArrayList<CallSubTypesList> callSubTypesList) {
        this.callSubTypesList = callSubTypesList;
    }

    public void setCaseType1List(ArrayList<CaseType1List> caseType1List) {
        this.caseType1List = caseType1List;
    }

    public void setDigitalIssueList(ArrayList<DigitalIssueList> digitalIssueList) {
        this.digitalIssueList = digitalIssueList;
    }

    public void setInventoryList(List<Inventory> inventoryList) {
        this.inventoryList = inventoryList;
    }

    public void setJsonWorkflowList(ArrayList<Object> jsonWorkflowList) {
        this.jsonWorkflowList = jsonWorkflowList;
    }

    public void setProductAccessoriesMappingList(ArrayList<ProductAccessoriesMappingList> productAccessoriesMappingList) {
        this.productAccessoriesMappingList = productAccessoriesMappingList;
    }

    public void setProductList(ArrayList<ProductList> productList) {
        this.productList = productList;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setStateCityList(ArrayList<Object> stateCityList) {
        this.stateCityList = stateCityList;
    }

    public void setStatusDataList(ArrayList<StatusList> statusDataList) {
        this.statusDataList = statusDataList;
    }

    public void setStatusList(ArrayList<StatusList> statusList) {
        this.statusList = statusList;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void settIFLIST(ArrayList<Object> tIFLIST) {
        this.tIFLIST = tIFLIST;
    }
}
