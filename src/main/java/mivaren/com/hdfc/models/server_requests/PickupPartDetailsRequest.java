/*
 * Flat holder for one pickup part: identifiers, descriptive text, quantity, price and status as
 * strings, plus three boolean flags. Each is mapped to its JSON key by @SerializedName, and the
 * accessors only read and write the fields.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.SerializedName;

/**
 * One part to pick up from a case's BOM, as prepared before it is copied into
 * CaseListResponse.PickupPartDetail (numbers kept as text until then). Sent as it is in "PickupPartDetails"
 * by the break-fix and installation pickups, under the keys of Testing.Data.PickupPartDetail.
 */
public class PickupPartDetailsRequest {
    @SerializedName("CustomerId")
    private String customerId;
    @SerializedName("CustomerName")
    private String customerName;
    @SerializedName("InventoryTypeId")
    private String inventoryTypeId;
    @SerializedName("PartCategory")
    private String partCategory;
    @SerializedName("PartNo")
    private String partNo;
    @SerializedName("SerialNo")
    private String serialNo;
    @SerializedName("PartDescription")
    private String partDescription;
    /**
     * Quantity and the id and price fields hold whatever text the caller sets; nothing here checks
     * that they are numeric.
     */
    @SerializedName("Quantity")
    private String quantity;
    @SerializedName("Status")
    private String status;
    /**
     * The key TID maps to the field tID, whose accessors are getTID and setTID; Gson uses only the
     * key, so the field name can change.
     */
    @SerializedName("TID")
    private String tID;
    @SerializedName("ConditionId")
    private String conditionId;
    @SerializedName("PartTypeId")
    private String partTypeId;
    @SerializedName("PartCategoryId")
    private String partCategoryId;
    @SerializedName("ProductPrice")
    private String productPrice;
    @SerializedName("InventoryId")
    private String inventoryId;
    @SerializedName("BinId")
    private String binId;
    @SerializedName("VendorId")
    private String vendorId;
    /**
     * The key ProductId is stored in productid, with accessors getProductid and setProductid.
     */
    @SerializedName("ProductId")
    private String productid;
    @SerializedName("ActionTypeId")
    private String actionTypeId;
    /**
     * DOA is text in the field dOA, read through getDOA and written through setDOA.
     */
    @SerializedName("DOA")
    private String dOA;
    /**
     * isMissing is the only key that starts with a lower-case letter. Its accessors use a get
     * prefix (getIsMissing), as does getIsBad.
     */
    @SerializedName("isMissing")
    private boolean isMissing;
    /**
     * The three flags are primitive booleans and are always written, so a fresh object under
     * default Gson becomes {"isMissing":false,"IsBad":false,"IsAddMorePart":false}, with its null
     * strings omitted.
     */
    @SerializedName("IsBad")
    private boolean isBad;
    /**
     * The field addMorePart goes out as IsAddMorePart and has the is-prefixed getter
     * isAddMorePart.
     */
    @SerializedName("IsAddMorePart")
    private boolean addMorePart;

    /**
     * Accessors do no trimming, conversion or checks; an empty string is sent as "" while null is
     * left out.
     */
    public String getCustomerId() { return customerId; }
    public void setCustomerId(String customerId) { this.customerId = customerId; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getInventoryTypeId() { return inventoryTypeId; }
    public void setInventoryTypeId(String inventoryTypeId) { this.inventoryTypeId = inventoryTypeId; }
    public String getPartCategory() { return partCategory; }
    public void setPartCategory(String partCategory) { this.partCategory = partCategory; }
    public String getPartNo() { return partNo; }
    public void setPartNo(String partNo) { this.partNo = partNo; }
    public String getSerialNo() { return serialNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public String getPartDescription() { return partDescription; }
    public void setPartDescription(String partDescription) { this.partDescription = partDescription; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTID() { return tID; }
    public void setTID(String tID) { this.tID = tID; }
    public String getConditionId() { return conditionId; }
    public void setConditionId(String conditionId) { this.conditionId = conditionId; }
    public String getPartTypeId() { return partTypeId; }
    public void setPartTypeId(String partTypeId) { this.partTypeId = partTypeId; }
    public String getPartCategoryId() { return partCategoryId; }
    public void setPartCategoryId(String partCategoryId) { this.partCategoryId = partCategoryId; }
    public String getProductPrice() { return productPrice; }
    public void setProductPrice(String productPrice) { this.productPrice = productPrice; }
    public String getInventoryId() { return inventoryId; }
    public void setInventoryId(String inventoryId) { this.inventoryId = inventoryId; }
    public String getBinId() { return binId; }
    public void setBinId(String binId) { this.binId = binId; }
    public String getVendorId() { return vendorId; }
    public void setVendorId(String vendorId) { this.vendorId = vendorId; }
    public String getProductid() { return productid; }
    public void setProductid(String productid) { this.productid = productid; }
    public String getActionTypeId() { return actionTypeId; }
    public void setActionTypeId(String actionTypeId) { this.actionTypeId = actionTypeId; }
    public String getDOA() { return dOA; }
    public void setDOA(String dOA) { this.dOA = dOA; }
    public boolean getIsMissing() { return isMissing; }
    public void setIsMissing(boolean isMissing) { this.isMissing = isMissing; }
    public boolean getIsBad() { return isBad; }
    public void setIsBad(boolean isBad) { this.isBad = isBad; }
    public boolean isAddMorePart() { return addMorePart; }
    public void setAddMorePart(boolean addMorePart) { this.addMorePart = addMorePart; }
}
