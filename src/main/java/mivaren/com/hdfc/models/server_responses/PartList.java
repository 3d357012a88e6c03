/*
 * Holds one part record with no Gson annotations, mixing package-private capitalized fields with a
 * few private ones, each exposed through getters and setters. The DOA and IsMissing flags are
 * stored as booleans but can be read and written either as booleans or as 1/0 ints. Quantity is
 * stored apart from goodQuantity and badQuantity, and nothing here keeps them consistent.
 */
package mivaren.com.hdfc.models.server_responses;

public class PartList
{
    /**
     * Package-private, so other classes in this package can read and write these directly without
     * going through the setters.
     */
    int Id, Quantity, badQuantity, goodQuantity;
    /**
     * StatusId is a String in this class, unlike the int StatusId of the annotated response types,
     * so copying between them needs a conversion.
     */
    String PartType, PartNo, Status, Description, InventoryType, StatusId, PartCategory, CaseNumber, ProjectName;
    int CustomerId, BinId, InventoryTypeId, ProjectId;
    String BinName, Condition, CustomerName, TID, SerialNo;
    private String simNo;
    /**
     * DOA and IsMissing start false, so a record that has never been set reports 0 from both
     * getDOA and getMissing.
     */
    boolean DOA = false;
    boolean IsMissing = false;
    private boolean isSelected;

    public int getBadQuantity()
    {
        return badQuantity;
    }

    public int getBinId() {
        return BinId;
    }

    public String getBinName() {
        return BinName;
    }

    public String getCaseNumber()
    {
        return CaseNumber;
    }

    public String getCondition()
    {
        return Condition;
    }

    public int getCustomerId()
    {
        return CustomerId;
    }

    public String getCustomerName()
    {
        return CustomerName;
    }

    /**
     * Maps the flag to 1 for true and 0 for false. setDOA(int) reverses this mapping, so getDOA
     * after setDOA(1) gives 1.
     */
    public int getDOA()
    {
        if (DOA)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    public String getDescription()
    {
        return Description;
    }

    public int getGoodQuantity()
    {
        return goodQuantity;
    }

    public int getId()
    {
        return Id;
    }

    public String getInventoryType()
    {
        return InventoryType;
    }

    public int getInventoryTypeId()
    {
        return InventoryTypeId;
    }

    /**
     * Applies the same 1/0 mapping as getDOA, but to IsMissing.
     */
    public int getMissing()
    {
        if (IsMissing)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    public String getPartCategory()
    {
        return PartCategory;
    }

    public String getPartNo()
    {
        return PartNo;
    }

    public String getPartType()
    {
        return PartType;
    }

    public int getProjectId()
    {
        return ProjectId;
    }

    public String getProjectName()
    {
        return ProjectName;
    }

    public int getQuantity()
    {
        return Quantity;
    }

    public String getSerialNo()
    {
        return SerialNo;
    }

    public String getSimNo()
    {
        return simNo;
    }

    public String getStatus()
    {
        return Status;
    }

    public String getStatusId()
    {
        return StatusId;
    }

    public String getTID()
    {
        return TID;
    }

    /**
     * Gives a boolean view of the same DOA field that getDOA reports as 1 or 0.
     */
    public boolean isDOA()
    {
        return DOA;
    }

    public boolean isMissing()
    {
        return IsMissing;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setBadQuantity(int badQuantity)
    {
        this.badQuantity = badQuantity;
    }

    public void setBinId(int binId)
    {
        BinId = binId;
    }

    public void setBinName(String binName)
    {
        BinName = binName;
    }

    public void setCaseNumber(String caseNumber)
    {
        CaseNumber = caseNumber;
    }

    public void setCondition(String condition)
    {
        Condition = condition;
    }

    public void setCustomerId(int customerId)
    {
        CustomerId = customerId;
    }

    public void setCustomerName(String customerName)
    {
        CustomerName = customerName;
    }

    /**
     * The boolean overload. setDOA(int) writes the same field, so whichever setter runs last wins.
     */
    public void setDOA(boolean doa)
    {
        this.DOA = doa;
    }

    public void setDescription(String description)
    {
        Description = description;
    }

    public void setGoodQuantity(int goodQuantity)
    {
        this.goodQuantity = goodQuantity;
    }

    public void setId(int id)
    {
        Id = id;
    }

    public void setInventoryType(String inventoryType)
    {
        InventoryType = inventoryType;
    }

    public void setInventoryTypeId(int inventoryTypeId)
    {
        InventoryTypeId = inventoryTypeId;
    }

    public void setMissing(boolean isMissing)
    {
        this.IsMissing = isMissing;
    }

    public void setPartCategory(String partCategory)
    {
        PartCategory = partCategory;
    }

    public void setPartNo(String partNo)
    {
        PartNo = partNo;
    }

    public void setPartType(String partType)
    {
        PartType = partType;
    }

    public void setProjectId(int projectId)
    {
        ProjectId = projectId;
    }

    public void setProjectName(String projectName)
    {
        ProjectName = projectName;
    }

    public void setQuantity(int quantity)
    {
        Quantity = quantity;
    }

    /**
     * The only method that changes the private selection flag, which starts false.
     */
    public void setSelected(boolean selected)
    {
        isSelected = selected;
    }

    public void setSerialNo(String serialNo)
    {
        SerialNo = serialNo;
    }

    public void setSimNo(String simNo)
    {
        this.simNo = simNo;
    }

    public void setStatus(String status)
    {
        Status = status;
    }

    public void setStatusId(String statusId)
    {
        StatusId = statusId;
    }

    public void setTID(String tid)
    {
        TID = tid;
    }

    /**
     * Only exactly 1 sets DOA, and every other value, such as 0, 2 or -1, clears it. For example,
     * setDOA(2) followed by getDOA() returns 0.
     */
    public void setDOA(int doa)
    {
        if (doa == 1)
            this.DOA = true;
        else
            this.DOA = false;

    }

    /**
     * Follows the same rule as setDOA(int): only 1 marks the part missing, and any other value
     * clears the flag.
     */
    public void setMissing(int isMissing)
    {
        if (isMissing == 1)
            this.IsMissing = true;
        else
            this.IsMissing = false;

    }
}
