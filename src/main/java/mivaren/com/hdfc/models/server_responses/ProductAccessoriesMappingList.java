/*
 * Holds one product or accessory mapping row as Gson-mapped fields, each with a plain getter and
 * setter and no logic. Alongside the fields describing the part itself, it carries a
 * ParentProductId next to its own ProductId. The unannotated isSelected flag sits beside the
 * mapped data, starts false and changes only through setSelected.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductAccessoriesMappingList
{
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
    /**
     * The Condition text and ConditionId arrive under separate keys and are not cross-checked. The
     * same holds for PartType and PartTypeId, and for Status and StatusId.
     */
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
     * A boxed Boolean, so it is null when DOA is absent or null in the reply. Unboxing getDOA()
     * into a boolean would then throw NullPointerException.
     */
    @SerializedName("DOA")
    @Expose
    private Boolean dOA;
    @SerializedName("Description")
    @Expose
    private String description;
    /**
     * Primitive ints such as Id read as 0 when their key is absent, which cannot be told apart
     * from a sent 0.
     */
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
     * Follows the same boxed-Boolean null rule as dOA.
     */
    @SerializedName("IsMissing")
    @Expose
    private Boolean isMissing;
    /**
     * Has no SerializedName or Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation
     * never writes it. It then stays false until setSelected is called.
     */
    private boolean isSelected;
    /**
     * ParentProductId and ProductId are separate keys. Nothing here relates one to the other, and
     * either reads as 0 when absent.
     */
    @SerializedName("ParentProductId")
    @Expose
    private int parentProductId;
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
    @SerializedName("Quantity")
    @Expose
    private int quantity;
    /**
     * A String while Quantity is an int, so any comparison between them needs a parse that can
     * fail on empty or non-numeric text.
     */
    @SerializedName("SelectedQuantity")
    @Expose
    private String selectedQuantity;
    @SerializedName("SerialNo")
    @Expose
    private String serialNo;
    @SerializedName("Status")
    @Expose
    private String status;
    /**
     * An int here but a String in PartList, so copying a status id between the two types needs a
     * conversion.
     */
    @SerializedName("StatusId")
    @Expose
    private int statusId;
    /**
     * The field is spelled tID, while the JSON key stays TID and the accessors are getTID and
     * setTID.
     */
    @SerializedName("TID")
    @Expose
    private String tID;
    @SerializedName("VendorId")
    @Expose
    private int vendorId;
    @SerializedName("VendorName")
    @Expose
    private String vendorName;

    public int getBinId()
    {
        return binId;
    }

    public String getBinName()
    {
        return binName;
    }

    public String getCaseNumber()
    {
        return caseNumber;
    }

    public String getCondition()
    {
        return condition;
    }

    public int getConditionId()
    {
        return conditionId;
    }

    public int getCustomerId()
    {
        return customerId;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    /**
     * Returns the boxed value, which may be null, so test for null before using it as a condition.
     */
    public Boolean getDOA()
    {
        return dOA;
    }

    public String getDescription()
    {
        return description;
    }

    public int getId()
    {
        return id;
    }

    public String getInventoryType()
    {
        return inventoryType;
    }

    public int getInventoryTypeId()
    {
        return inventoryTypeId;
    }

    /**
     * May return null, under the same rule as getDOA.
     */
    public Boolean getIsMissing()
    {
        return isMissing;
    }

    public int getParentProductId()
    {
        return parentProductId;
    }

    public String getPartCategory()
    {
        return partCategory;
    }

    public int getPartCategoryId()
    {
        return partCategoryId;
    }

    public String getPartNo()
    {
        return partNo;
    }

    public String getPartType()
    {
        return partType;
    }

    public int getPartTypeId()
    {
        return partTypeId;
    }

    public int getProductId()
    {
        return productId;
    }

    public int getProjectId()
    {
        return projectId;
    }

    public String getProjectName()
    {
        return projectName;
    }

    public int getQuantity()
    {
        return quantity;
    }

    public String getSelectedQuantity()
    {
        return selectedQuantity;
    }

    public String getSerialNo()
    {
        return serialNo;
    }

    public String getStatus()
    {
        return status;
    }

    public int getStatusId()
    {
        return statusId;
    }

    public String getTID()
    {
        return tID;
    }

    public int getVendorId()
    {
        return vendorId;
    }

    public String getVendorName()
    {
        return vendorName;
    }

    /**
     * Uses is-prefix naming, whereas MoveOrderDetail exposes the same kind of flag through
     * getIsSelected.
     */
    public boolean isSelected()
    {
        return isSelected;
    }

    public void setBinId(int binId)
    {
        this.binId = binId;
    }

    public void setBinName(String binName)
    {
        this.binName = binName;
    }

    public void setCaseNumber(String caseNumber)
    {
        this.caseNumber = caseNumber;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }

    public void setConditionId(int conditionId)
    {
        this.conditionId = conditionId;
    }

    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    /**
     * Accepts null, which returns the field to the state of a reply that did not send DOA.
     */
    public void setDOA(Boolean dOA)
    {
        this.dOA = dOA;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setInventoryType(String inventoryType)
    {
        this.inventoryType = inventoryType;
    }

    public void setInventoryTypeId(int inventoryTypeId)
    {
        this.inventoryTypeId = inventoryTypeId;
    }

    public void setIsMissing(Boolean isMissing)
    {
        this.isMissing = isMissing;
    }

    public void setParentProductId(int parentProductId)
    {
        this.parentProductId = parentProductId;
    }

    public void setPartCategory(String partCategory)
    {
        this.partCategory = partCategory;
    }

    public void setPartCategoryId(int partCategoryId)
    {
        this.partCategoryId = partCategoryId;
    }

    public void setPartNo(String partNo)
    {
        this.partNo = partNo;
    }

    public void setPartType(String partType)
    {
        this.partType = partType;
    }

    public void setPartTypeId(int partTypeId)
    {
        this.partTypeId = partTypeId;
    }

    public void setProductId(int productId)
    {
        this.productId = productId;
    }

    public void setProjectId(int projectId)
    {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    /**
     * Takes text, not a number. No check is made that it parses or stays within Quantity.
     */
    public void setSelectedQuantity(String selectedQuantity)
    {
        this.selectedQuantity = selectedQuantity;
    }

    public void setSerialNo(String serialNo)
    {
        this.serialNo = serialNo;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setStatusId(int statusId)
    {
        this.statusId = statusId;
    }

    public void setTID(String tID)
    {
        this.tID = tID;
    }

    public void setVendorId(int vendorId)
    {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName)
    {
        this.vendorName = vendorName;
    }
}
