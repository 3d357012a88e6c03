/*
 * Holds one part record attached to a case as Gson reads it from server JSON, with each field tied
 * to its JSON key by @SerializedName. Gson creates the object through the implicit no-argument
 * constructor and writes the fields by reflection, skipping the setters, so the accessors are
 * plain pass-throughs for the rest of the app. Flags, dates and the embedded response text are all
 * kept as Strings, and nothing in the class parses or validates them. Absent keys leave Strings
 * null and ints 0.
 */
package mivaren.com.hdfc.models.server_responses.caselatestDetails;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are package-private and not final, so any class in this package can read or overwrite
 * them directly, bypassing the accessors.
 */
public class PartDetailList {

    @SerializedName("Action")
    String Action;
    @SerializedName("ActionTypeId")
    int ActionTypeId;
    @SerializedName("BinId")
    int BinId;
    @SerializedName("BinName")
    String BinName;
    /**
     * CreatedBy and ModifiedBy are Strings here, whereas the activity model in this package types
     * CreatedBy as an int.
     */
    @SerializedName("CreatedBy")
    String CreatedBy;
    /**
     * CreatedDate and ModifiedDate stay as raw text, so sorting or comparing them needs parsing by
     * the caller.
     */
    @SerializedName("CreatedDate")
    String CreatedDate;
    @SerializedName("CustomerId")
    int CustomerId;
    @SerializedName("Doa")
    String Doa;
    @SerializedName("IPAddress")
    String IPAddress;
    /**
     * Id and the other id fields are primitive ints, so a missing key or JSON null leaves 0, which
     * cannot be told apart from a real id of 0.
     */
    @SerializedName("Id")
    int Id;
    @SerializedName("InventoryId")
    int InventoryId;
    @SerializedName("InventoryTypeId")
    int InventoryTypeId;
    /**
     * IsActive is text here, unlike the boolean IsActive in VerifierComments, so checks on it must
     * compare strings rather than test a boolean.
     */
    @SerializedName("IsActive")
    String IsActive;
    @SerializedName("MintoakAppVerisonNumber")
    String MintoakAppVerisonNumber;
    @SerializedName("MintoakBFProblemResolved")
    String MintoakBFProblemResolved;
    @SerializedName("MintoakBFRemarks")
    String MintoakBFRemarks;
    /**
     * The JSON keys for the two image fields contain an underscore that the Java names drop. The
     * annotation is what links them, so renaming the field is harmless, but changing the
     * annotation string breaks the mapping and leaves the field null.
     */
    @SerializedName("MintoakImage_Customer")
    String MintoakImageCustomer;
    @SerializedName("MintoakImage_Signature")
    String MintoakImageSignature;
    @SerializedName("MintoakPersonContact")
    String MintoakPersonContact;
    @SerializedName("MintoakPersonName")
    String MintoakPersonName;
    @SerializedName("MintoakRemarks")
    String MintoakRemarks;
    @SerializedName("MintoakTrainingProvided")
    String MintoakTrainingProvided;
    @SerializedName("ModifiedBy")
    String ModifiedBy;
    @SerializedName("ModifiedDate")
    String ModifiedDate;
    @SerializedName("PartCategory")
    String PartCategory;
    @SerializedName("PartCategoryId")
    int PartCategoryId;
    @SerializedName("PartNo")
    String PartNo;
    @SerializedName("PartType")
    String PartType;
    @SerializedName("ProductId")
    int ProductId;
    /**
     * Quantity is stored as given, with no range check, so zero or a negative count from the
     * server passes through unchanged.
     */
    @SerializedName("Quantity")
    int Quantity;
    @SerializedName("ResponseId")
    int ResponseId;
    /**
     * Read as a plain string. Gson does not parse any structure inside it, so callers that need
     * its contents must parse it themselves.
     */
    @SerializedName("ResponseJson")
    String ResponseJson;
    @SerializedName("SerialNo")
    String SerialNo;
    @SerializedName("TID")
    String TID;
    @SerializedName("VendorId")
    int VendorId;

    public String getAction() {
        return Action;
    }

    public int getActionTypeId() {
        return ActionTypeId;
    }

    public int getBinId() {
        return BinId;
    }

    public String getBinName() {
        return BinName;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public String getDoa() {
        return Doa;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public int getId() {
        return Id;
    }

    public int getInventoryId() {
        return InventoryId;
    }

    public int getInventoryTypeId() {
        return InventoryTypeId;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getMintoakAppVerisonNumber() {
        return MintoakAppVerisonNumber;
    }

    public String getMintoakBFProblemResolved() {
        return MintoakBFProblemResolved;
    }

    public String getMintoakBFRemarks() {
        return MintoakBFRemarks;
    }

    public String getMintoakImageCustomer() {
        return MintoakImageCustomer;
    }

    public String getMintoakImageSignature() {
        return MintoakImageSignature;
    }

    public String getMintoakPersonContact() {
        return MintoakPersonContact;
    }

    public String getMintoakPersonName() {
        return MintoakPersonName;
    }

    public String getMintoakRemarks() {
        return MintoakRemarks;
    }

    public String getMintoakTrainingProvided() {
        return MintoakTrainingProvided;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getPartCategory() {
        return PartCategory;
    }

    public int getPartCategoryId() {
        return PartCategoryId;
    }

    public String getPartNo() {
        return PartNo;
    }

    public String getPartType() {
        return PartType;
    }

    public int getProductId() {
        return ProductId;
    }

    public int getQuantity() {
        return Quantity;
    }

    public int getResponseId() {
        return ResponseId;
    }

    public String getResponseJson() {
        return ResponseJson;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public String getTID() {
        return TID;
    }

    public int getVendorId() {
        return VendorId;
    }

    /**
     * Each setter only assigns its argument, null included. Because Gson writes fields directly,
     * code added to a setter affects manual updates only, not parsed responses.
     */
    public void setAction(String action) {
        Action = action;
    }

    public void setActionTypeId(int actionTypeId) {
        ActionTypeId = actionTypeId;
    }

    public void setBinId(int binId) {
        BinId = binId;
    }

    public void setBinName(String binName) {
        BinName = binName;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public void setDoa(String doa) {
        Doa = doa;
    }

    public void setIPAddress(String ipAddress) {
        IPAddress = ipAddress;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setInventoryId(int inventoryId) {
        InventoryId = inventoryId;
    }

    public void setInventoryTypeId(int inventoryTypeId) {
        InventoryTypeId = inventoryTypeId;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setMintoakAppVerisonNumber(String mintoakAppVerisonNumber) {
        MintoakAppVerisonNumber = mintoakAppVerisonNumber;
    }

    public void setMintoakBFProblemResolved(String mintoakBFProblemResolved) {
        MintoakBFProblemResolved = mintoakBFProblemResolved;
    }

    public void setMintoakBFRemarks(String mintoakBFRemarks) {
        MintoakBFRemarks = mintoakBFRemarks;
    }

    public void setMintoakImageCustomer(String mintoakImageCustomer) {
        MintoakImageCustomer = mintoakImageCustomer;
    }

    public void setMintoakImageSignature(String mintoakImageSignature) {
        MintoakImageSignature = mintoakImageSignature;
    }

    public void setMintoakPersonContact(String mintoakPersonContact) {
        MintoakPersonContact = mintoakPersonContact;
    }

    public void setMintoakPersonName(String mintoakPersonName) {
        MintoakPersonName = mintoakPersonName;
    }

    public void setMintoakRemarks(String mintoakRemarks) {
        MintoakRemarks = mintoakRemarks;
    }

    public void setMintoakTrainingProvided(String mintoakTrainingProvided) {
        MintoakTrainingProvided = mintoakTrainingProvided;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setPartCategory(String partCategory) {
        PartCategory = partCategory;
    }

    public void setPartCategoryId(int partCategoryId) {
        PartCategoryId = partCategoryId;
    }

    public void setPartNo(String partNo) {
        PartNo = partNo;
    }

    public void setPartType(String partType) {
        PartType = partType;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    /**
     * Accepts any int, with no check against zero or negative values.
     */
    public void setQuantity(int quantity) {
        Quantity = quantity;
    }

    public void setResponseId(int responseId) {
        ResponseId = responseId;
    }

    public void setResponseJson(String responseJson) {
        ResponseJson = responseJson;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public void setTID(String tid) {
        TID = tid;
    }

    public void setVendorId(int vendorId) {
        VendorId = vendorId;
    }
}
