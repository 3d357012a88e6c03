/*
 * Represents one inventory item as the server sends it, plus a few flags the client sets for
 * selection. Gson fills the annotated fields from capitalised JSON keys. Ids, counts and flags are
 * primitives, so a missing key reads back as 0 or false, never null, while names, dates and codes
 * stay as strings. The fields isSelected, isTerminalSelected and selectedQuantity let a screen
 * mark items and chosen amounts on the same object, so one instance carries both server data and
 * the user's choices.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Inventory {

    /**
     * The ids are primitive ints. A missing or null key leaves 0, which cannot be told apart from
     * a real id of 0, and a non-numeric value in the JSON makes Gson fail the whole parse.
     */
    @SerializedName("BinId")
    @Expose
    private int binId;
    @SerializedName("BinName")
    @Expose
    private String binName;
    @SerializedName("CaseNumber")
    @Expose
    private String caseNumber;
    @SerializedName("Condition")
    @Expose
    private String condition;
    @SerializedName("ConditionId")
    @Expose
    private int conditionId;
    @SerializedName("CustomerId")
    @Expose
    private int customerId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    /**
     * This is a primitive boolean, so a missing DOA reads as false. InstallationBOMResponse keeps
     * the same key as a nullable Boolean instead.
     */
    @SerializedName("DOA")
    @Expose
    private boolean dOA;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Dates are stored as the raw server strings, here and in PTSExpiryDate. No format is parsed
     * or checked, so comparing or sorting them needs explicit parsing first.
     */
    @SerializedName("EndOfSupportDate")
    @Expose
    private String endOfSupportDate;
    @SerializedName("Id")
    @Expose
    private int id;
    @SerializedName("InventoryType")
    @Expose
    private String inventoryType;
    @SerializedName("InventoryTypeId")
    @Expose
    private int inventoryTypeId;
    /**
     * The two server flags have accessors named in different styles: getIsMissing and setIsMissing
     * for this one, isTerminal and setTerminal for the next.
     */
    @SerializedName("IsMissing")
    @Expose
    private boolean isMissing;
    @SerializedName("IsTerminal")
    @Expose
    private boolean isTerminal;
    @SerializedName("PartCategory")
    @Expose
    private String partCategory;
    @SerializedName("PartCategoryId")
    @Expose
    private int partCategoryId;
    @SerializedName("PartNo")
    @Expose
    private String partNo;
    @SerializedName("PartType")
    @Expose
    private String partType;
    @SerializedName("PartTypeId")
    @Expose
    private int partTypeId;
    @SerializedName("ProductId")
    @Expose
    private int productId;



    @SerializedName("ProjectId")
    @Expose
    private int projectId;
    @SerializedName("ProjectName")
    @Expose
    private String projectName;
    /**
     * Quantity is an int, but SelectedQuantity further down is a String. Checking a chosen amount
     * against stock means parsing it first, for example turning "3" into 3 before comparing it
     * with a quantity of 5.
     */
    @SerializedName("Quantity")
    @Expose
    private int quantity;
    @SerializedName("SerialNo")
    @Expose
    private String serialNo;
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("StatusId")
    @Expose
    private int statusId;
    @SerializedName("TID")
    @Expose
    private String tID;
    @SerializedName("VendorId")
    @Expose
    private int vendorId;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;
    /**
     * The accessors for this field are getpTSExpiryDate and setpTSExpiryDate, with a lowercase p.
     */
    @SerializedName("PTSExpiryDate")
    @Expose
    private String pTSExpiryDate;

    /**
     * This field has no SerializedName or Expose, so no annotated key sets it; it holds
     * client-side selection state. A Gson built with excludeFieldsWithoutExposeAnnotation ignores
     * it in both directions, while a default Gson would read and write it under the field name
     * isSelected.
     */
    private boolean isSelected;
    /**
     * Unlike the two flags around it, this field is annotated, so a chosen amount is read from and
     * written to JSON under SelectedQuantity. It is a String and stays null until something sets
     * it.
     */
    @SerializedName("SelectedQuantity")
    @Expose
    private String selectedQuantity;
    /**
     * Unannotated client state, like isSelected, that sits beside the server's IsTerminal flag. It
     * is false on every new instance until setIsTerminalSelected changes it.
     */
    private boolean isTerminalSelected;

    public int getBinId() {
        return binId;
    }

    public void setBinId(int binId) {
        this.binId = binId;
    }

    public String getBinName() {
        return binName;
    }

    public void setBinName(String binName) {
        this.binName = binName;
    }

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getConditionId() {
        return conditionId;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public boolean getDOA() {
        return dOA;
    }

    public void setDOA(boolean dOA) {
        this.dOA = dOA;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndOfSupportDate() {
        return endOfSupportDate;
    }

    public void setEndOfSupportDate(String endOfSupportDate) {
        this.endOfSupportDate = endOfSupportDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(String inventoryType) {
        this.inventoryType = inventoryType;
    }

    public int getInventoryTypeId() {
        return inventoryTypeId;
    }

    public void setInventoryTypeId(int inventoryTypeId) {
        this.inventoryTypeId = inventoryTypeId;
    }

    public boolean getIsMissing() {
        return isMissing;
    }

    public void setIsMissing(boolean isMissing) {
        this.isMissing = isMissing;
    }

    public boolean isTerminal() {
        return isTerminal;
    }

    public void setTerminal(boolean terminal) {
        isTerminal = terminal;
    }

    public boolean getIsTerminalSelected() {
        return isTerminalSelected;
    }

    public void setIsTerminalSelected(boolean isTerminalSelected) {
        this.isTerminalSelected = isTerminalSelected;
    }

    public String getPartCategory() {
        return partCategory;
    }

    public void setPartCategory(String partCategory) {
        this.partCategory = partCategory;
    }

    public int getPartCategoryId() {
        return partCategoryId;
    }

    public void setPartCategoryId(int partCategoryId) {
        this.partCategoryId = partCategoryId;
    }

    public String getPartNo() {
        return partNo;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public int getPartTypeId() {
        return partTypeId;
    }

    public void setPartTypeId(int partTypeId) {
        this.partTypeId = partTypeId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getTID() {
        return tID;
    }

    public void setTID(String tID) {
        this.tID = tID;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getpTSExpiryDate() {
        return pTSExpiryDate;
    }

    public void setpTSExpiryDate(String pTSExpiryDate) {
        this.pTSExpiryDate = pTSExpiryDate;
    }

    /**
     * The accessors isSelected and setSelected use the is-prefix form, while the other selection
     * flag uses getIsTerminalSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getSelectedQuantity() {
        return selectedQuantity;
    }

    public void setSelectedQuantity(String selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }
}
