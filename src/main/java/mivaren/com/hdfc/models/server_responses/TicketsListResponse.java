/*
 * Decodes a list of support tickets: top-level counters and user identifiers, then a list of
 * TicketList records, each with its own list of ActivityList entries, so data nests response to
 * ticket to activity. Gson fills all three levels from the annotated keys; the classes only store
 * values and do no conversion or validation. Both nested types are non-static inner classes, so
 * creating one in code needs an enclosing instance, as in response.new TicketList(). Fields
 * inherited from ResponseDto are filled alongside these.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketsListResponse extends ResponseDto{

    /**
     * Stored as sent; nothing here compares it with the size of ticketList, so the two can
     * disagree.
     */
    @SerializedName("Count")
    @Expose
    private int count;
    @SerializedName("DeviceTrackingId")
    @Expose
    private int deviceTrackingId;
    @SerializedName("UserID")
    @Expose
    private int userID;
    /**
     * Initialised to null, so when the TicketList key is missing the getter returns null and
     * callers must check before iterating.
     */
    @SerializedName("TicketList")
    @Expose
    private List<TicketList> ticketList = null;

    public int getCount() {
        return count;
    }

    public int getDeviceTrackingId() {
        return deviceTrackingId;
    }

    /**
     * Returns the live list, so changes made by a caller show up in this object.
     */
    public List<TicketList> getTicketList() {
        return ticketList;
    }

    public int getUserID() {
        return userID;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeviceTrackingId(int deviceTrackingId) {
        this.deviceTrackingId = deviceTrackingId;
    }

    public void setTicketList(List<TicketList> ticketList) {
        this.ticketList = ticketList;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * One ticket. Each category level is held as a name and an id side by side, and the pairs for
     * brand, case types, product category, status and sub-status are filled independently, so
     * nothing keeps a name consistent with its id.
     */
    public class TicketList {

        /**
         * Also null by default, so a ticket without ActivityList gives null from getActivityList
         * rather than an empty list.
         */
        @SerializedName("ActivityList")
        @Expose
        private List<ActivityList> activityList = null;
        @SerializedName("Brand")
        @Expose
        private String brand;
        @SerializedName("BrandId")
        @Expose
        private int brandId;
        @SerializedName("CaseType1")
        @Expose
        private String caseType1;
        @SerializedName("CaseType1Id")
        @Expose
        private int caseType1Id;
        @SerializedName("CaseType2")
        @Expose
        private String caseType2;
        @SerializedName("CaseType2Id")
        @Expose
        private int caseType2Id;
        @SerializedName("CaseType3")
        @Expose
        private String caseType3;
        /**
         * Unlike CaseType1Id and CaseType2Id this id is a String; Gson's string adapter also
         * accepts a JSON number here and stores its text, so comparing it with the int ids needs a
         * conversion first.
         */
        @SerializedName("CaseType3Id")
        @Expose
        private String caseType3Id;
        /**
         * The creation time arrives in three forms, a date string, a display string and a tick
         * count; each is stored on its own, and no code here derives one from another.
         */
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;
        @SerializedName("CreatedDateString")
        @Expose
        private String createdDateString;
        /**
         * A long, so values beyond the int range fit; a missing key leaves 0.
         */
        @SerializedName("CreatedDateTicks")
        @Expose
        private long createdDateTicks;
        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("Notes")
        @Expose
        private String notes;
        @SerializedName("PartNumber")
        @Expose
        private String partNumber;
        @SerializedName("ProductCategory")
        @Expose
        private String productCategory;
        @SerializedName("ProductCategoryId")
        @Expose
        private int productCategoryId;
        /**
         * An int defaulting to 0 when absent, so a zero quantity cannot be told apart from a
         * missing one.
         */
        @SerializedName("Quantity")
        @Expose
        private int quantity;
        @SerializedName("ReferenceId")
        @Expose
        private String referenceId;
        @SerializedName("SerialNumber")
        @Expose
        private String serialNumber;
        @SerializedName("Status")
        @Expose
        private String status;
        @SerializedName("StatusId")
        @Expose
        private int statusId;
        @SerializedName("SubStatus")
        @Expose
        private String subStatus;
        @SerializedName("SubStatusId")
        @Expose
        private int subStatusId;
        /**
         * The field name starts with a capital letter, but Gson binds it through the
         * SerializedName, so only the annotation string matters for decoding.
         */
        @SerializedName("TicketNumber")
        @Expose
        private String TicketNumber;

        public List<ActivityList> getActivityList() {
            return activityList;
        }

        public String getBrand() {
            return brand;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getCaseType1() {
            return caseType1;
        }

        public int getCaseType1Id() {
            return caseType1Id;
        }

        public String getCaseType2() {
            return caseType2;
        }

        public int getCaseType2Id() {
            return caseType2Id;
        }

        public String getCaseType3() {
            return caseType3;
        }

        public String getCaseType3Id() {
            return caseType3Id;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getCreatedDateString() {
            return createdDateString;
        }

        /**
         * Returns the raw tick value; turning it into a date is left to the caller.
         */
        public long getCreatedDateTicks() {
            return createdDateTicks;
        }

        public int getId() {
            return id;
        }

        public String getNotes() {
            return notes;
        }

        public String getPartNumber() {
            return partNumber;
        }

        public String getProductCategory() {
            return productCategory;
        }

        public int getProductCategoryId() {
            return productCategoryId;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getReferenceId() {
            return referenceId;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public String getStatus() {
            return status;
        }

        public int getStatusId() {
            return statusId;
        }

        public String getSubStatus() {
            return subStatus;
        }

        public int getSubStatusId() {
            return subStatusId;
        }

        public String getTicketNumber() {
            return TicketNumber;
        }

        public void setActivityList(List<ActivityList> activityList) {
            this.activityList = activityList;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setCaseType1(String caseType1) {
            this.caseType1 = caseType1;
        }

        public void setCaseType1Id(int caseType1Id) {
            this.caseType1Id = caseType1Id;
        }

        public void setCaseType2(String caseType2) {
            this.caseType2 = caseType2;
        }

        public void setCaseType2Id(int caseType2Id) {
            this.caseType2Id = caseType2Id;
        }

        public void setCaseType3(String caseType3) {
            this.caseType3 = caseType3;
        }

        /**
         * Takes a String to match the field, so an int id must be converted before it is stored.
         */
        public void setCaseType3Id(String caseType3Id) {
            this.caseType3Id = caseType3Id;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setCreatedDateString(String createdDateString) {
            this.createdDateString = createdDateString;
        }

        public void setCreatedDateTicks(long createdDateTicks) {
            this.createdDateTicks = createdDateTicks;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setPartNumber(String partNumber) {
            this.partNumber = partNumber;
        }

        public void setProductCategory(String productCategory) {
            this.productCategory = productCategory;
        }

        public void setProductCategoryId(int productCategoryId) {
            this.productCategoryId = productCategoryId;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setReferenceId(String referenceId) {
            this.referenceId = referenceId;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public void setSubStatus(String subStatus) {
            this.subStatus = subStatus;
        }

        public void setSubStatusId(int subStatusId) {
            this.subStatusId = subStatusId;
        }

        /**
         * The parameter differs from the field only in case, so the bare assignment targets the
         * field without needing this.
         */
        public void setTicketNumber(String ticketNumber) {
            TicketNumber = ticketNumber;
        }
    }

    /**
     * One activity entry under a ticket. It carries its own TicketId and holds status and
     * sub-status as separate name and id pairs, like the ticket itself; nothing here checks that
     * ticketId matches the enclosing ticket's Id.
     */
    public class ActivityList {

        @SerializedName("CaseType3")
        @Expose
        private String caseType3;
        @SerializedName("CreatedBy")
        @Expose
        private String createdBy;
        @SerializedName("CreatedDate")
        @Expose
        private String createdDate;
        @SerializedName("CreatedDateString")
        @Expose
        private String createdDateString;
        /**
         * Id, statusId, subStatusId and ticketId are ints, so each reads as 0 when its key is
         * missing.
         */
        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("Notes")
        @Expose
        private String notes;
        @SerializedName("Status")
        @Expose
        private String status;
        @SerializedName("StatusId")
        @Expose
        private int statusId;
        @SerializedName("SubStatus")
        @Expose
        private String subStatus;
        @SerializedName("SubStatusId")
        @Expose
        private int subStatusId;
        @SerializedName("TicketId")
        @Expose
        private int ticketId;

        /**
         * Returns the case-type name recorded on the activity, which is stored apart from the
         * ticket's own CaseType3 and can differ from it.
         */
        public String getCaseType3() {
            return caseType3;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getCreatedDateString() {
            return createdDateString;
        }

        public int getId() {
            return id;
        }

        public String getNotes() {
            return notes;
        }

        public String getStatus() {
            return status;
        }

        public int getStatusId() {
            return statusId;
        }

        public String getSubStatus() {
            return subStatus;
        }

        public int getSubStatusId() {
            return subStatusId;
        }

        /**
         * Returns the stored TicketId; the enclosing ticket's own id is read separately through
         * TicketList.getId.
         */
        public int getTicketId() {
            return ticketId;
        }

        public void setCaseType3(String caseType3) {
            this.caseType3 = caseType3;
        }

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setCreatedDateString(String createdDateString) {
            this.createdDateString = createdDateString;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusId(int statusId) {
            this.statusId = statusId;
        }

        public void setSubStatus(String subStatus) {
            this.subStatus = subStatus;
        }

        public void setSubStatusId(int subStatusId) {
            this.subStatusId = subStatusId;
        }

        /**
         * Changes only this entry's stored value; nothing in the owning TicketList is updated.
         */
        public void setTicketId(int ticketId) {
            this.ticketId = ticketId;
        }
    }
}
