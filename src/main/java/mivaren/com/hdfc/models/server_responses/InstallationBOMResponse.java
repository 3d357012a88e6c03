/*
 * A flat record for one bill-of-materials line, mapped by Gson from capitalised JSON keys into
 * private fields, with plain getter and setter pairs and no logic between them. It does not extend
 * ResponseDto, so it has none of the shared response fields the dashboard and list responses
 * inherit. Every identifier, and even the quantity, arrives as a string, and the only other field
 * type is a boxed Boolean, so callers do any numeric conversion themselves.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstallationBOMResponse {

    /**
     * BinId, CustomerId, InventoryId, InventoryTypeId, PartCategoryId, ProductId and VendorId are
     * Strings here, while Inventory maps the same keys to int. Moving values between the two types
     * means parsing them, and a non-numeric id would make that parse throw.
     */
    @SerializedName("BinId")
    @Expose
    private String binId;
    @SerializedName("BinName")
    @Expose
    private String binName;
    @SerializedName("BomType")
    @Expose
    private String bomType;
    @SerializedName("CustomerId")
    @Expose
    private String customerId;
    @SerializedName("CustomerName")
    @Expose
    private String customerName;
    /**
     * This is a boxed Boolean, so it has three states: true, false, or null when DOA is missing or
     * null in the JSON. Unboxing it into a boolean without a null check throws
     * NullPointerException.
     */
    @SerializedName("DOA")
    @Expose
    private Boolean dOA;
    @SerializedName("InventoryId")
    @Expose
    private String inventoryId;
    @SerializedName("InventoryTypeId")
    @Expose
    private String inventoryTypeId;
    @SerializedName("PartCategory")
    @Expose
    private String partCategory;
    @SerializedName("PartCategoryId")
    @Expose
    private String partCategoryId;
    @SerializedName("PartDescription")
    @Expose
    private String partDescription;
    @SerializedName("PartNo")
    @Expose
    private String partNo;
    @SerializedName("PartType")
    @Expose
    private String partType;
    @SerializedName("ProductId")
    @Expose
    private String productId;
    /**
     * The quantity is text, not a number. A value such as "2" must go through Integer.parseInt
     * before any arithmetic, and a null or empty value has to be handled first.
     */
    @SerializedName("Quantity")
    @Expose
    private String quantity;
    @SerializedName("SerialNo")
    @Expose
    private String serialNo;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * The field tID is reached through getTID and setTID. The SerializedName TID, not the field
     * name, sets the JSON key.
     */
    @SerializedName("TID")
    @Expose
    private String tID;
    @SerializedName("VendorId")
    @Expose
    private String vendorId;

    public String getBinId() {
        return binId;
    }

    public void setBinId(String binId) {
        this.binId = binId;
    }

    public String getBinName() {
        return binName;
    }

    public void setBinName(String binName) {
        this.binName = binName;
    }

    public String getBomType() {
        return bomType;
    }

    public void setBomType(String bomType) {
        this.bomType = bomType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Boolean getDOA() {
        return dOA;
    }

    public void setDOA(Boolean dOA) {
        this.dOA = dOA;
    }

    public String getInventoryId() {
        return inventoryId;
    }

    public void setInventoryId(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public String getInventoryTypeId() {
        return inventoryTypeId;
    }

    public void setInventoryTypeId(String inventoryTypeId) {
        this.inventoryTypeId = inventoryTypeId;
    }

    public String getPartCategory() {
        return partCategory;
    }

    public void setPartCategory(String partCategory) {
        this.partCategory = partCategory;
    }

    public String getPartCategoryId() {
        return partCategoryId;
    }

    public void setPartCategoryId(String partCategoryId) {
        this.partCategoryId = partCategoryId;
    }

    public String getPartDescription() {
        return partDescription;
    }

    public void setPartDescription(String partDescription) {
        this.partDescription = partDescription;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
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

    public String getTID() {
        return tID;
    }

    public void setTID(String tID) {
        this.tID = tID;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

}
