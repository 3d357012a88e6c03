/*
 * Models the server's move-order reply as Gson-mapped fields. The top level holds an inbound list,
 * an outbound list and a user id, plus whatever ResponseDto declares. Each list entry is a
 * MoveOrderList whose MoveOrderDetails array holds MoveOrderDetail rows, so parsed data runs
 * response, then order, then detail. The JSON keys are fixed by the SerializedName values, so the
 * Java names around them can be renamed without changing what is read. Apart from the unannotated
 * isSelected and PartCategory fields, every field is an annotated holder with a plain getter and
 * setter and no logic.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills the fields declared in ResponseDto in the same pass as the ones here. Orders are
 * split by the key they arrive under, although each MoveOrderList also carries its own IsInbound
 * value.
 */
public class MoveOrderResponse extends ResponseDto
{
    /**
     * Starts as null and stays null when the reply has no InboundMoveOrderList key or sends null
     * for it, so callers must check before iterating. An empty JSON array gives an empty list
     * instead.
     */
    @SerializedName("InboundMoveOrderList")
    @Expose
    private List<MoveOrderList> inboundMoveOrderList = null;
    /**
     * Follows the same null rule as the inbound list. The two lists are independent, and either
     * may arrive without the other.
     */
    @SerializedName("OutboundMoveOrderList")
    @Expose
    private List<MoveOrderList> outboundMoveOrderList = null;
    /**
     * A primitive int, so a missing UserId key leaves it at 0, which cannot be told apart from a
     * real 0.
     */
    @SerializedName("UserId")
    @Expose
    private int userId;

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by
     * everything holding this response.
     */
    public List<MoveOrderList> getInboundMoveOrderList()
    {
        return inboundMoveOrderList;
    }

    public List<MoveOrderList> getOutboundMoveOrderList()
    {
        return outboundMoveOrderList;
    }

    public int getUserId()
    {
        return userId;
    }

    /**
     * Stores the given reference as is. Passing null gives the same state as a reply without the
     * key.
     */
    public void setInboundMoveOrderList(List<MoveOrderList> inboundMoveOrderList)
    {
        this.inboundMoveOrderList = inboundMoveOrderList;
    }

    public void setOutboundMoveOrderList(List<MoveOrderList> outboundMoveOrderList)
    {
        this.outboundMoveOrderList = outboundMoveOrderList;
    }

    public void setUserId(int userId)
    {
        this.userId = userId;
    }

    /**
     * A non-static inner class describing one line item of a MoveOrderList. Creating one in Java
     * code needs an enclosing instance, as in response.new MoveOrderDetail().
     */
    public class MoveOrderDetail
    {
        @SerializedName("BinId")
        @Expose
        private int binId;
        @SerializedName("BinName")
        @Expose
        private String binName;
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
         * A boxed Boolean, so it is null when the key is missing or null. Unboxing getDOA()
         * straight into a boolean then throws NullPointerException.
         */
        @SerializedName("DOA")
        @Expose
        private Boolean dOA;
        @SerializedName("Description")
        @Expose
        private String description;
        @SerializedName("InventoryTypeId")
        @Expose
        private int inventoryTypeId;
        /**
         * Follows the same boxed-Boolean null rule as dOA, so check getIsMissing() for null before
         * using it as a condition.
         */
        @SerializedName("IsMissing")
        @Expose
        private Boolean isMissing;
        @SerializedName("MerchantId")
        @Expose
        private String merchantId;
        @SerializedName("MoveOrderDetailId")
        @Expose
        private int moveOrderDetailId;
        /**
         * Links the row to its order. Nothing in this class checks that it equals the moveOrderId
         * of the MoveOrderList that holds the row.
         */
        @SerializedName("MoveOrderId")
        @Expose
        private int moveOrderId;
        /**
         * Carries no SerializedName or Expose annotation, unlike its neighbours. A Gson built with
         * excludeFieldsWithoutExposeAnnotation skips it. A default Gson matches it by the field
         * name PartCategory, so renaming the field changes which key it reads.
         */
        private String PartCategory;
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
         * Quantity is an int but RecievdQuantity is a String, so comparing them needs a parse that
         * can fail on empty or non-numeric text. The JSON key must keep this exact spelling for
         * the value to be read.
         */
        @SerializedName("RecievdQuantity")
        @Expose
        private String recievdQuantity;
        @SerializedName("SerialNo")
        @Expose
        private String serialNo;
        @SerializedName("TerminalId")
        @Expose
        private String terminalId;
        @SerializedName("VendorId")
        @Expose
        private int vendorId;
        @SerializedName("VendorName")
        @Expose
        private String vendorName;

        /**
         * Unannotated and primitive, so it starts false on each parsed detail unless a default
         * Gson finds an isSelected key. After parsing, only setIsSelected changes it.
         */
        private boolean isSelected;

        public int getBinId()
        {
            return binId;
        }

        public String getBinName()
        {
            return binName;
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

        public Boolean getDOA()
        {
            return dOA;
        }

        public String getDescription()
        {
            return description;
        }

        public int getInventoryTypeId()
        {
            return inventoryTypeId;
        }

        public Boolean getIsMissing()
        {
            return isMissing;
        }

        public boolean getIsSelected()
        {
            return isSelected;
        }

        public String getMerchantId()
        {
            return merchantId;
        }

        public int getMoveOrderDetailId()
        {
            return moveOrderDetailId;
        }

        public int getMoveOrderId()
        {
            return moveOrderId;
        }

        public String getPartCategory()
        {
            return PartCategory;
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

        public String getRecievdQuantity()
        {
            return recievdQuantity;
        }

        public String getSerialNo()
        {
            return serialNo;
        }

        public String getTerminalId()
        {
            return terminalId;
        }

        public int getVendorId()
        {
            return vendorId;
        }

        public String getVendorName()
        {
            return vendorName;
        }

        public void setBinId(int binId)
        {
            this.binId = binId;
        }

        public void setBinName(String binName)
        {
            this.binName = binName;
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
         * Accepts null, which puts the value back in the not-sent state that getDOA reports as
         * null.
         */
        public void setDOA(Boolean dOA)
        {
            this.dOA = dOA;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public void setInventoryTypeId(int inventoryTypeId)
        {
            this.inventoryTypeId = inventoryTypeId;
        }

        public void setIsMissing(Boolean isMissing)
        {
            this.isMissing = isMissing;
        }

        public void setIsSelected(boolean isSelected)
        {
            this.isSelected = isSelected;
        }

        public void setMerchantId(String merchantId)
        {
            this.merchantId = merchantId;
        }

        public void setMoveOrderDetailId(int moveOrderDetailId)
        {
            this.moveOrderDetailId = moveOrderDetailId;
        }

        public void setMoveOrderId(int moveOrderId)
        {
            this.moveOrderId = moveOrderId;
        }

        /**
         * Writes the capitalized PartCategory field. Since that field has no annotation, this
         * setter is the dependable way to give it a value.
         */
        public void setPartCategory(String partCategory)
        {
            PartCategory = partCategory;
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

        public void setRecievdQuantity(String recievdQuantity)
        {
            this.recievdQuantity = recievdQuantity;
        }

        public void setSerialNo(String serialNo)
        {
            this.serialNo = serialNo;
        }

        public void setTerminalId(String terminalId)
        {
            this.terminalId = terminalId;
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

    /**
     * A non-static inner class holding one move order and its detail rows. Gson fills it from each
     * element of InboundMoveOrderList or OutboundMoveOrderList, and Java code needs an enclosing
     * response to create one.
     */
    public class MoveOrderList
    {
        @SerializedName("CaseNumber")
        @Expose
        private String caseNumber;
        @SerializedName("Comment")
        @Expose
        private String comment;
        /**
         * Count is a separate server value. Nothing here keeps it in step with the size of
         * moveOrderDetails.
         */
        @SerializedName("Count")
        @Expose
        private int count;
        @SerializedName("CreatedBy")
        @Expose
        private String createdBy;
        /**
         * CreatedDate, ETA and ShippedDate are kept as raw strings, so any date parsing, and the
         * format it expects, is left to callers.
         */
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;
        @SerializedName("DocketNumber")
        @Expose
        private String docketNumber;
        @SerializedName("ETA")
        @Expose
        private String eTA;
        @SerializedName("FromLocation")
        @Expose
        private String fromLocation;
        /**
         * An int rather than a boolean, so callers test its numeric value. A missing key reads as
         * 0.
         */
        @SerializedName("IsInbound")
        @Expose
        private int isInbound;
        /**
         * Null when the order arrives without MoveOrderDetails, the same null rule as the
         * top-level lists.
         */
        @SerializedName("MoveOrderDetails")
        @Expose
        private List<MoveOrderDetail> moveOrderDetails = null;
        @SerializedName("MoveOrderId")
        @Expose
        private int moveOrderId;
        @SerializedName("MoveOrderNo")
        @Expose
        private String moveOrderNo;
        /**
         * A single string, separate from the per-detail partNo values. This class neither splits
         * it nor builds it from the details.
         */
        @SerializedName("PartNumbers")
        @Expose
        private String partNumbers;
        @SerializedName("PdfUrl")
        @Expose
        private String pdfUrl;
        @SerializedName("ShipmentType")
        @Expose
        private String shipmentType;
        @SerializedName("ShippedDate")
        @Expose
        private String shippedDate;
        @SerializedName("Status")
        @Expose
        private String status;
        /**
         * The Status text and StatusId arrive under separate keys and are not cross-checked here.
         */
        @SerializedName("StatusId")
        @Expose
        private int statusId;
        @SerializedName("ToLocation")
        @Expose
        private String toLocation;

        public String getCaseNumber()
        {
            return caseNumber;
        }

        public String getComment()
        {
            return comment;
        }

        public int getCount()
        {
            return count;
        }

        public String getCreatedBy()
        {
            return createdBy;
        }

        public String getCreatedDate()
        {
            return createdDate;
        }

        public String getDocketNumber()
        {
            return docketNumber;
        }

        public String getETA()
        {
            return eTA;
        }

        public String getFromLocation()
        {
            return fromLocation;
        }

        public int getIsInbound()
        {
            return isInbound;
        }

        /**
         * Returns the live list, so adding or removing rows through it changes this order
         * directly.
         */
        public List<MoveOrderDetail> getMoveOrderDetails()
        {
            return moveOrderDetails;
        }

        public int getMoveOrderId()
        {
            return moveOrderId;
        }

        public String getMoveOrderNo()
        {
            return moveOrderNo;
        }

        public String getPartNumbers()
        {
            return partNumbers;
        }

        public String getPdfUrl()
        {
            return pdfUrl;
        }

        public String getShipmentType()
        {
            return shipmentType;
        }

        public String getShippedDate()
        {
            return shippedDate;
        }

        public String getStatus()
        {
            return status;
        }

        public int getStatusId()
        {
            return statusId;
        }

        public String getToLocation()
        {
            return toLocation;
        }

        public void setCaseNumber(String caseNumber)
        {
            this.caseNumber = caseNumber;
        }

        public void setComment(String comment)
        {
            this.comment = comment;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        public void setCreatedBy(String createdBy)
        {
            this.createdBy = createdBy;
        }

        public void setCreatedDate(String createdDate)
        {
            this.createdDate = createdDate;
        }

        public void setDocketNumber(String docketNumber)
        {
            this.docketNumber = docketNumber;
        }

        public void setETA(String eTA)
        {
            this.eTA = eTA;
        }

        public void setFromLocation(String fromLocation)
        {
            this.fromLocation = fromLocation;
        }

        public void setIsInbound(int isInbound)
        {
            this.isInbound = isInbound;
        }

        /**
         * Replaces the whole detail list by reference, and the order keeps only the new list.
         */
        public void setMoveOrderDetails(List<MoveOrderDetail> moveOrderDetails)
        {
            this.moveOrderDetails = moveOrderDetails;
        }

        public void setMoveOrderId(int moveOrderId)
        {
            this.moveOrderId = moveOrderId;
        }

        public void setMoveOrderNo(String moveOrderNo)
        {
            this.moveOrderNo = moveOrderNo;
        }

        public void setPartNumbers(String partNumbers)
        {
            this.partNumbers = partNumbers;
        }

        public void setPdfUrl(String pdfUrl)
        {
            this.pdfUrl = pdfUrl;
        }

        public void setShipmentType(String shipmentType)
        {
            this.shipmentType = shipmentType;
        }

        public void setShippedDate(String shippedDate)
        {
            this.shippedDate = shippedDate;
        }

        public void setStatus(String status)
        {
            this.status = status;
        }

        public void setStatusId(int statusId)
        {
            this.statusId = statusId;
        }

        public void setToLocation(String toLocation)
        {
            this.toLocation = toLocation;
        }
    }
}
