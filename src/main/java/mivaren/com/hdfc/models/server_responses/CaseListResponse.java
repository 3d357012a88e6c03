/*
 * Describes, as Gson-mapped data classes, a JSON reply that carries a list of cases plus a count,
 * a device tracking id and a user id. Gson matches each annotated field to the JSON key in its
 * @SerializedName, so CaseListResponse holds CaseList entries, and each CaseList holds nested
 * objects: case details, merchant details, terminal history, special instruction, flags, features,
 * buttons, and lists of BOM lines, pickup parts, accepted parts and incoming and outgoing bins.
 * Most members are plain accessors that store or return a field unchanged. The only derived values
 * are CaseList.getResolvedPriorityTag, which falls back to CaseDetails.getPriorityTag, and
 * CaseDetails.getVendorName, which turns blank names into an empty string. No state is shared
 * between objects, and no call order is required.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Root object of the reply. It extends ResponseDto, and because Gson also reads fields declared in
 * superclasses, any annotated fields there are filled from the same JSON object as the four fields
 * below. Every other type in this file is nested here. All except IncomingBinList are inner
 * classes, so code outside a parse must create them with an enclosing instance, as in response.new
 * CaseList().
 */
public class CaseListResponse extends ResponseDto {

    /**
     * Stays null when the "CaseList" key is absent, so callers must check for null before
     * iterating. An empty JSON array gives an empty list instead. Each element is parsed as the
     * inner CaseList type.
     */
    @SerializedName("CaseList")
    @Expose
    private List<CaseList> caseList = null;
    /**
     * Copied from the "Count" key as given. Nothing in this class ties it to caseList.size(), so
     * the two can differ. An absent key leaves the int at 0.
     */
    @SerializedName("Count")
    @Expose
    private int count;
    /**
     * Plain int copied from "DeviceTrackingId". It is 0 when the key is missing, so 0 cannot be
     * told apart from an absent value.
     */
    @SerializedName("DeviceTrackingId")
    @Expose
    private int deviceTrackingId;
    /**
     * Plain int copied from "UserId". Like the other int fields it defaults to 0 when the key is
     * missing.
     */
    @SerializedName("UserId")
    @Expose
    private int userId;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this response. The result is null when the data had no "CaseList".
     */
    public List<CaseList> getCaseList() {
        return caseList;
    }

    public void setCaseList(List<CaseList> caseList) {
        this.caseList = caseList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDeviceTrackingId() {
        return deviceTrackingId;
    }

    public void setDeviceTrackingId(int deviceTrackingId) {
        this.deviceTrackingId = deviceTrackingId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Key/value pair parsed from each element of CaseDetails.questions. Both fields are public, so
     * they can be read directly as well as through the accessors. Either one is null when its key
     * is absent.
     */
    public class Question {
        @SerializedName("Key")
        @Expose
        public String key;

        @SerializedName("Value")
        @Expose
        public String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Seven string-valued flags, each read from an upper-case JSON key of the same spelling as the
     * field. The values are kept exactly as sent; nothing here converts them to booleans, so
     * callers compare the strings themselves. An instance is reached through
     * CaseList.getFlagDetails.
     */
    public class FlagDetails {

        @SerializedName("AADHARFLAG")
        @Expose
        private String AADHARFLAG;
        @SerializedName("AGGREGATORFLAG")
        @Expose
        private String AGGREGATORFLAG;
        @SerializedName("BBPFLAG")
        @Expose
        private String BBPFLAG;
        @SerializedName("DINERSFLAG")
        @Expose
        private String DINERSFLAG;
        @SerializedName("FOREIGNFLAG")
        @Expose
        private String FOREIGNFLAG;
        @SerializedName("MVISAFLAG")
        @Expose
        private String MVISAFLAG;
        @SerializedName("RUPAYFLAG")
        @Expose
        private String RUPAYFLAG;

        /**
         * Like the other FlagDetails accessors, this returns the raw string, which is null when
         * the key was missing from the data.
         */
        public String getAADHARFLAG() {
            return AADHARFLAG;
        }

        public void setAADHARFLAG(String AADHARFLAG) {
            this.AADHARFLAG = AADHARFLAG;
        }

        public String getAGGREGATORFLAG() {
            return AGGREGATORFLAG;
        }

        public void setAGGREGATORFLAG(String AGGREGATORFLAG) {
            this.AGGREGATORFLAG = AGGREGATORFLAG;
        }

        public String getBBPFLAG() {
            return BBPFLAG;
        }

        public void setBBPFLAG(String BBPFLAG) {
            this.BBPFLAG = BBPFLAG;
        }

        public String getDINERSFLAG() {
            return DINERSFLAG;
        }

        public void setDINERSFLAG(String DINERSFLAG) {
            this.DINERSFLAG = DINERSFLAG;
        }

        public String getFOREIGNFLAG() {
            return FOREIGNFLAG;
        }

        public void setFOREIGNFLAG(String FOREIGNFLAG) {
            this.FOREIGNFLAG = FOREIGNFLAG;
        }

        public String getMVISAFLAG() {
            return MVISAFLAG;
        }

        public void setMVISAFLAG(String MVISAFLAG) {
            this.MVISAFLAG = MVISAFLAG;
        }

        public String getRUPAYFLAG() {
            return RUPAYFLAG;
        }

        public void setRUPAYFLAG(String RUPAYFLAG) {
            this.RUPAYFLAG = RUPAYFLAG;
        }

    }

    /**
     * One outgoing bin entry of a CaseList, held in private fields. It carries the same six keys
     * as IncomingBinList, but its missing flag uses getIsMissing and setIsMissing instead of
     * isMissing and setMissing. Code that moves between the two types must use the matching names.
     */
    public class OutgoingBinList {

        @SerializedName("BinId")
        @Expose
        private int binId;
        @SerializedName("BinName")
        @Expose
        private String binName;
        /**
         * False when "IsMissing" is absent, because Gson leaves the boolean at its default.
         */
        @SerializedName("IsMissing")
        @Expose
        private boolean isMissing;
        @SerializedName("PartTypeId")
        @Expose
        private int partTypeId;
        @SerializedName("ConditionId")
        @Expose
        private int conditionId;
        @SerializedName("VendorId")
        @Expose
        private int vendorId;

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

        /**
         * Named getIsMissing, not isMissing, so a caller or binding that expects the standard
         * boolean getter name will not find this property here.
         */
        public boolean getIsMissing() {
            return isMissing;
        }

        public void setIsMissing(boolean isMissing) {
            this.isMissing = isMissing;
        }

        public int getPartTypeId() {
            return partTypeId;
        }

        public void setPartTypeId(int partTypeId) {
            this.partTypeId = partTypeId;
        }

        public int getConditionId() {
            return conditionId;
        }

        public void setConditionId(int conditionId) {
            this.conditionId = conditionId;
        }

        public int getVendorId() {
            return vendorId;
        }

        public void setVendorId(int vendorId) {
            this.vendorId = vendorId;
        }
    }

    public class FeatureList {

        @SerializedName("BQR")
        @Expose
        private String bQR;
        @SerializedName("AadharPay")
        @Expose
        private String aadharPay;
        @SerializedName("SMSPay")
        @Expose
        private String sMSPay;
        @SerializedName("UPI")
        @Expose
        private String uPI;
        @SerializedName("CardReceipt")
        @Expose
        private String cardReceipt;
        @SerializedName("PhysicalQRcode")
        @Expose
        private String physicalQRcode;

        /**
         * The accessor names use the key's upper-case form, here getBQR, while the field is bQR.
         * Both refer to the same value.
         */
        public String getBQR() {
            return bQR;
        }

        public void setBQR(String bQR) {
            this.bQR = bQR;
        }

        public String getAadharPay() {
            return aadharPay;
        }

        public void setAadharPay(String aadharPay) {
            this.aadharPay = aadharPay;
        }

        public String getSMSPay() {
            return sMSPay;
        }

        public void setSMSPay(String sMSPay) {
            this.sMSPay = sMSPay;
        }

        public String getUPI() {
            return uPI;
        }

        public void setUPI(String uPI) {
            this.uPI = uPI;
        }

        public String getCardReceipt() {
            return cardReceipt;
        }

        public void setCardReceipt(String cardReceipt) {
            this.cardReceipt = cardReceipt;
        }

        public String getPhysicalQRcode() {
            return physicalQRcode;
        }

        public void setPhysicalQRcode(String physicalQRcode) {
            this.physicalQRcode = physicalQRcode;
        }

    }

    /**
     * One button entry from a case's "ButtonList". Colour and Name are kept as sent. Id is an int
     * that defaults to 0. The two booleans default to false when their keys are absent.
     */
    public class ButtonList {

        @SerializedName("Colour")
        @Expose
        private String colour;
        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("Id")
        @Expose
        private int id;
        @SerializedName("IsSelected")
        @Expose
        private boolean isSelected;
        @SerializedName("IsMandatory")
        @Expose
        private boolean isMandatory;

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Uses isSelected and setSelected, while the mandatory flag below uses getIsMandatory and
         * setIsMandatory. Each pair reads and writes only its own field.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public boolean getIsMandatory() {
            return isMandatory;
        }

        /**
         * Although the parameter is named id, this sets only isMandatory. The id field is left
         * unchanged.
         */
        public void setIsMandatory(boolean id) {
            this.isMandatory = id;
        }

    }

    /**
     * One accepted part. Its fields have no access modifier, so code in this package can read them
     * without the getters. InventoryTypeId is a String here, while BOM and PickupPartDetail read
     * the same key into an int. Data for each type must match that type, or Gson fails to parse
     * it.
     */
    public class AcceptedPartList {

        @SerializedName("InventoryTypeId")
        @Expose
        String InventoryTypeId;
        @SerializedName("PartCategory")
        @Expose
        String PartCategory;
        @SerializedName("PartDescription")
        @Expose
        String PartDescription;
        @SerializedName("PartNo")
        @Expose
        String PartNo;

        /**
         * Returns the raw string, which is null when "InventoryTypeId" is absent.
         */
        public String getInventoryTypeId() {
            return InventoryTypeId;
        }

        public void setInventoryTypeId(String inventoryTypeId) {
            InventoryTypeId = inventoryTypeId;
        }

        public String getPartCategory() {
            return PartCategory;
        }

        public void setPartCategory(String partCategory) {
            PartCategory = partCategory;
        }

        public String getPartDescription() {
            return PartDescription;
        }

        public void setPartDescription(String partDescription) {
            PartDescription = partDescription;
        }

        public String getPartNo() {
            return PartNo;
        }

        public void setPartNo(String partNo) {
            PartNo = partNo;
        }
    }

    /**
     * One case, and the container for all per-case data. Its scalar fields hold ids, colours,
     * times and status values. Its object fields point to the other nested classes, and its list
     * fields hold BOM lines, pickup parts, bins, accepted parts and buttons. Apart from
     * getResolvedPriorityTag, every method reads or writes one field.
     */
    public class CaseList {

        /**
         * Null when "CaseDetails" is absent. getResolvedPriorityTag checks for this before calling
         * into it.
         */
        @SerializedName("CaseDetails")
        @Expose
        private CaseDetails caseDetails;
        /**
         * The case id as an int. It is 0 when the key is missing.
         */
        @SerializedName("CaseId")
        @Expose
        private int caseId;
        @SerializedName("CaseTypeGroupId")
        @Expose
        private int caseTypeGroupId;
        /**
         * Three separate int ids read from "CaseType1Id" to "CaseType3Id". Each defaults to 0 on
         * its own, so one can be present while another is missing.
         */
        @SerializedName("CaseType1Id")
        @Expose
        private int caseType1Id;
        @SerializedName("CaseType2Id")
        @Expose
        private int caseType2Id;
        @SerializedName("CaseType3Id")
        @Expose
        private int caseType3Id;
        /**
         * Both colour strings are stored as sent, with no format check or parsing here. Either can
         * be null.
         */
        @SerializedName("ColorCode")
        @Expose
        private String colorCode;
        @SerializedName("BackgroundColorCode")
        @Expose
        private String backgroundColorCode;
        /**
         * Both the JSON key and the accessor names use the spelling "Appintment". The annotation
         * string must stay exactly as it is for the value to be read.
         */
        @SerializedName("AppintmentDate")
        @Expose
        private String appintmentDate;
        /**
         * Stored as a string, not a number. Any numeric use requires the caller to parse it, and
         * that parse can fail on null or non-digit text.
         */
        @SerializedName("AppointmentTicks")
        @Expose
        private String appointmentTicks;
        /**
         * This and the other list fields below start as null and stay null when their key is
         * absent. Each getter returns the stored list itself, so callers must null-check it and
         * should expect that changes made through it show in this case.
         */
        @SerializedName("BOM")
        @Expose
        private List<BOM> bOM = null;
        @SerializedName("PickupPartDetails")
        @Expose
        private List<PickupPartDetail> pickupPartDetails = null;
        @SerializedName("IncomingBinList")
        @Expose
        private List<IncomingBinList> incomingBinList = null;
        @SerializedName("OutgoingBinList")
        @Expose
        private List<OutgoingBinList> outgoingBinList = null;
        @SerializedName("AcceptedPartList")
        @Expose
        private List<AcceptedPartList> acceptedPartList = null;
        @SerializedName("ButtonList")
        @Expose
        private List<ButtonList> buttonList = null;

        /**
         * Stored as raw strings. No time format is checked or parsed in this class.
         */
        @SerializedName("EndTime")
        @Expose
        private String endTime;
        /**
         * The field name starts with a capital letter, unlike its neighbours. Gson reads it from
         * "InventoryMessage" because of the annotation, not because of the field name.
         */
        @SerializedName("InventoryMessage")
        @Expose
        private String InventoryMessage;
        @SerializedName("FeatureList")
        @Expose
        private FeatureList featureList;
        /**
         * Latitude and longitude are kept as strings. Converting them to numbers is left to
         * callers, who must handle null or non-numeric text.
         */
        @SerializedName("Latitude")
        @Expose
        private String latitude;
        @SerializedName("Longitude")
        @Expose
        private String longitude;
        /**
         * Starts as a new empty MerchantDetails, so a CaseList built with new has non-null
         * merchant details whose fields are all null or 0. setMerchantDetails can still replace it
         * with any value, including null.
         */
        @SerializedName("MerchantDetails")
        @Expose
        private MerchantDetails merchantDetails = new MerchantDetails();

        @SerializedName("OrderNo")
        @Expose
        private String orderNo;
        @SerializedName("StartTime")
        @Expose
        private String startTime;
        @SerializedName("SubStatus")
        @Expose
        private String subStatus;
        /**
         * The workflow id as an int, 0 when absent. The related "SubWorkflowIds" value below is a
         * separate string.
         */
        @SerializedName("WorkflowId")
        @Expose
        private int workflowId;
        /**
         * Null when "MerchantTerminalHistory" is absent.
         */
        @SerializedName("MerchantTerminalHistory")
        @Expose
        private MerchantTerminalHistory merchantTerminalHistory;
        /**
         * The status text and its id, along with the sub-status text and id below, are read
         * independently. Nothing here keeps a text value consistent with its number.
         */
        @SerializedName("Status")
        @Expose
        private String status;
        @SerializedName("StatusId")
        @Expose
        private int statusId;
        @SerializedName("SubStatusId")
        @Expose
        private int subStatusId;
        /**
         * Null when the case has no "SpecialInstruction" object.
         */
        @SerializedName("SpecialInstruction")
        @Expose
        private SpecialInstruction specialInstruction;

        /**
         * The accessors are named isRejected and setRejected. The value is false when the key is
         * missing.
         */
        @SerializedName("IsRejected")
        @Expose
        private boolean isRejected;
        /**
         * Declared as Object, so Gson chooses the Java type from the JSON. An object becomes a
         * map, an array becomes a list, a number becomes a Double and text becomes a String. For
         * example, {"A":1} is read as a map whose value for "A" is 1.0, so callers must cast to
         * match.
         */
        @SerializedName("RejectedCaseResponse")
        @Expose
        private Object rejectedCaseResponse;
        /**
         * Held as one string. This class never splits it into separate ids.
         */
        @SerializedName("SubWorkflowIds")
        @Expose
        private String subWorkflowIds;
        /**
         * The raw tag for this case. Callers wanting a usable value should call
         * getResolvedPriorityTag, which trims it and falls back to the tag in CaseDetails.
         */
        @SerializedName("PriorityTag")
        @Expose
        private String priorityTag;

        private int isDeleted;

        public List<AcceptedPartList> getAcceptedPartList() {
            return acceptedPartList;
        }

        public void setAcceptedPartList(List<AcceptedPartList> acceptedPartList) {
            this.acceptedPartList = acceptedPartList;
        }

        public String getAppintmentDate() {
            return appintmentDate;
        }

        public void setAppintmentDate(String appintmentDate) {
            this.appintmentDate = appintmentDate;
        }

        public String getBackgroundColorCode() {
            return backgroundColorCode;
        }

        public void setBackgroundColorCode(String backgroundColorCode) {
            this.backgroundColorCode = backgroundColorCode;
        }

        public List<ButtonList> getButtonList() {
            return buttonList;
        }

        public void setButtonList(List<ButtonList> buttonList) {
            this.buttonList = buttonList;
        }

        public CaseDetails getCaseDetails() {
            return caseDetails;
        }

        public void setCaseDetails(CaseDetails caseDetails) {
            this.caseDetails = caseDetails;
        }

        public int getCaseId() {
            return caseId;
        }

        public void setCaseId(int caseId) {
            this.caseId = caseId;
        }

        public int getCaseTypeGroupId() {
            return caseTypeGroupId;
        }

        public void setCaseTypeGroupId(int caseTypeGroupId) {
            this.caseTypeGroupId = caseTypeGroupId;
        }

        public int getCaseType1Id() {
            return caseType1Id;
        }

        public void setCaseType1Id(int caseType1Id) {
            this.caseType1Id = caseType1Id;
        }

        public int getCaseType2Id() {
            return caseType2Id;
        }

        public void setCaseType2Id(int caseType2Id) {
            this.caseType2Id = caseType2Id;
        }

        public int getCaseType3Id() {
            return caseType3Id;
        }

        public void setCaseType3Id(int caseType3Id) {
            this.caseType3Id = caseType3Id;
        }

        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public List<BOM> getBOM() {
            return bOM;
        }

        public void setBOM(List<BOM> bOM) {
            this.bOM = bOM;
        }

        public List<PickupPartDetail> getPickupPartDetails() {
            return pickupPartDetails;
        }

        public void setPickupPartDetails(List<PickupPartDetail> pickupPartDetails) {
            this.pickupPartDetails = pickupPartDetails;
        }

        public List<IncomingBinList> getIncomingBinList() {
            return incomingBinList;
        }

        public void setIncomingBinList(List<IncomingBinList> incomingBinList) {
            this.incomingBinList = incomingBinList;
        }

        public List<OutgoingBinList> getOutgoingBinList() {
            return outgoingBinList;
        }

        public void setOutgoingBinList(List<OutgoingBinList> outgoingBinList) {
            this.outgoingBinList = outgoingBinList;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public FeatureList getFeatureList() {
            return featureList;
        }

        public void setFeatureList(FeatureList featureList) {
            this.featureList = featureList;
        }


        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public MerchantDetails getMerchantDetails() {
            return merchantDetails;
        }

        public void setMerchantDetails(MerchantDetails merchantDetails) {
            this.merchantDetails = merchantDetails;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }


        public String getSubStatus() {
            return subStatus;
        }

        public void setSubStatus(String subStatus) {
            this.subStatus = subStatus;
        }


        public int getWorkflowId() {
            return workflowId;
        }

        public void setWorkflowId(int workflowId) {
            this.workflowId = workflowId;
        }

        public String getAppointmentTicks() {
            return appointmentTicks;
        }

        public void setAppointmentTicks(String appointmentTicks) {
            this.appointmentTicks = appointmentTicks;
        }

        public MerchantTerminalHistory getMerchantTerminalHistory() {
            return merchantTerminalHistory;
        }

        public void setMerchantTerminalHistory(MerchantTerminalHistory merchantTerminalHistory) {
            this.merchantTerminalHistory = merchantTerminalHistory;
        }

        public String getInventoryMessage() {
            return InventoryMessage;
        }

        public void setInventoryMessage(String InventoryMessage) {
            this.InventoryMessage = InventoryMessage;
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

        public int getSubStatusId() {
            return subStatusId;
        }

        public void setSubStatusId(int subStatusId) {
            this.subStatusId = subStatusId;
        }

        public SpecialInstruction getSpecialInstruction() {
            return specialInstruction;
        }

        public void setSpecialInstruction(SpecialInstruction specialInstruction) {
            this.specialInstruction = specialInstruction;
        }

        public boolean isRejected() {
            return isRejected;
        }

        public void setRejected(boolean rejected) {
            isRejected = rejected;
        }

        public Object getRejectedCaseResponse() {
            return rejectedCaseResponse;
        }

        public void setRejectedCaseResponse(Object rejectedCaseResponse) {
            this.rejectedCaseResponse = rejectedCaseResponse;
        }

        public String getSubWorkflowIds() {
            return subWorkflowIds;
        }

        public void setSubWorkflowIds(String subWorkflowIds) {
            this.subWorkflowIds = subWorkflowIds;
        }

        /**
         * Returns an int flag rather than a boolean. The meaning of each value is left to callers.
         */
        public int getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(int isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getPriorityTag() {
            return priorityTag;
        }

        public void setPriorityTag(String priorityTag) {
            this.priorityTag = priorityTag;
        }

        // Falls back to the priority tag of the case details when this case has none
        public String getResolvedPriorityTag() {
            // Uses this case's own tag whenever it has any non-space character, and returns it
            // trimmed. For example, "  P1 " gives "P1". A tag made only of spaces counts as
            // missing, so control moves on to the fallback.
            if (priorityTag != null && !priorityTag.trim().isEmpty()) {
                return priorityTag.trim();
            }
            // The fallback checks only for null, not for blank text, but trimming still reduces a
            // blank tag to "". For example, a case tag of "   " with a details tag of " P2" gives
            // "P2", while a details tag of "  " gives "".
            if (caseDetails != null && caseDetails.getPriorityTag() != null) {
                return caseDetails.getPriorityTag().trim();
            }
            // Reached when the case tag is blank or null and either caseDetails or its tag is
            // null. Because of this, the method returns "" and never null.
            return "";
        }

        /**
         * May return null when "FlagDetails" is absent. The field it reads is declared below the
         * accessors, and field order has no effect in Java or in Gson mapping.
         */
        public FlagDetails getFlagDetails() {
            return flagDetails;
        }

        public void setFlagDetails(FlagDetails flagDetails) {
            this.flagDetails = flagDetails;
        }

        @SerializedName("FlagDetails")
        @Expose
        private FlagDetails flagDetails;

    }

    /**
     * One bill-of-materials line of a case. It holds ids, part descriptions, quantity, price and
     * status as parsed from the data, plus two unannotated check flags. Several properties have
     * two accessor spellings that share one field.
     */
    public class BOM {

        @SerializedName("InventoryId")
        @Expose
        private int inventoryId;
        @SerializedName("Action")
        @Expose
        private String action;
        /**
         * The accessors are isAddMorePart and setAddMorePart. The value is false when the key is
         * absent.
         */
        @SerializedName("IsAddMorePart")
        @Expose
        private boolean isAddMorePart;
        @SerializedName("BinId")
        @Expose
        private int binId;
        @SerializedName("BomType")
        @Expose
        private int bomType;
        @SerializedName("CustomerId")
        @Expose
        private int customerId;
        @SerializedName("CustomerName")
        @Expose
        private String customerName;
        /**
         * Read as a boolean here, while PickupPartDetail reads the same "DOA" key as an int. JSON
         * true or false parses here, but a number such as 1 makes Gson fail, and the reverse holds
         * for PickupPartDetail.
         */
        @SerializedName("DOA")
        @Expose
        private boolean dOA;
        @SerializedName("InventoryTypeId")
        @Expose
        private int inventoryTypeId;
        @SerializedName("IsMissing")
        @Expose
        private boolean isMissing;
        /**
         * Kept as a string, even though other ordering-like values in this file are ints.
         */
        @SerializedName("MoveOrder")
        @Expose
        private String moveOrder;
        @SerializedName("PartCategory")
        @Expose
        private String partCategory;
        @SerializedName("PartCategoryId")
        @Expose
        private int partCategoryId;
        @SerializedName("PartDescription")
        @Expose
        private String partDescription;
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
        /**
         * An int, so the JSON value must be a whole number within int range. A fractional price
         * such as 12.5 makes Gson throw during parsing. PickupPartDetail reads its "ProductPrice"
         * into a double.
         */
        @SerializedName("ProductPrice")
        @Expose
        private int productPrice;
        /**
         * Copied as given. The class does not enforce any range, so zero or negative values pass
         * through.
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
        /**
         * Both getTID and gettID below return this same field, and setTID and settID both
         * overwrite it. A write through either name is seen by both getters.
         */
        @SerializedName("TID")
        @Expose
        private String tID;
        @SerializedName("VendorId")
        @Expose
        private int vendorId;

        private boolean isChecked;
        private boolean isGoodChecked;

        public int getInventoryId() {
            return inventoryId;
        }

        public void setInventoryId(int inventoryId) {
            this.inventoryId = inventoryId;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isGoodChecked() {
            return isGoodChecked;
        }

        public void setGoodChecked(boolean goodChecked) {
            isGoodChecked = goodChecked;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public boolean isAddMorePart() {
            return isAddMorePart;
        }

        public void setAddMorePart(boolean addMorePart) {
            isAddMorePart = addMorePart;
        }

        public int getBinId() {
            return binId;
        }

        public void setBinId(int binId) {
            this.binId = binId;
        }

        public int getBomType() {
            return bomType;
        }

        public void setBomType(int bomType) {
            this.bomType = bomType;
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

        /**
         * getDOA and isdOA below both return the same dOA field, and setDOA and setdOA both write
         * it.
         */
        public boolean getDOA() {
            return dOA;
        }

        public void setDOA(boolean dOA) {
            this.dOA = dOA;
        }

        public int getInventoryTypeId() {
            return inventoryTypeId;
        }

        public void setInventoryTypeId(int inventoryTypeId) {
            this.inventoryTypeId = inventoryTypeId;
        }

        /**
         * Named getMissing and setMissing, which differs from the isMissing accessors in
         * IncomingBinList and the getIsMissing accessors in OutgoingBinList and PickupPartDetail,
         * all for the same "IsMissing" key.
         */
        public boolean getMissing() {
            return isMissing;
        }

        public void setMissing(boolean missing) {
            isMissing = missing;
        }

        public String getMoveOrder() {
            return moveOrder;
        }

        public void setMoveOrder(String moveOrder) {
            this.moveOrder = moveOrder;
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

        public int getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(int productPrice) {
            this.productPrice = productPrice;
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

        /**
         * A second getter for the same tID field as getTID. Both always return the same value.
         */
        public String gettID() {
            return tID;
        }

        public void settID(String tID) {
            this.tID = tID;
        }

        /**
         * A second getter for dOA, matching getDOA. Changing either accessor does not affect the
         * other, but both read one field.
         */
        public boolean isdOA() {
            return dOA;
        }

        public void setdOA(boolean dOA) {
            this.dOA = dOA;
        }

    }

    /**
     * A note attached to a case. Both values are strings, and the note date is not parsed or
     * checked here. Either is null when its key is missing.
     */
    public class SpecialInstruction {

        @SerializedName("Instruction")
        @Expose
        private String instruction;
        @SerializedName("NoteDate")
        @Expose
        private String noteDate;

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getNoteDate() {
            return noteDate;
        }

        public void setNoteDate(String noteDate) {
            this.noteDate = noteDate;
        }

    }

    /**
     * The only static nested class here, so it can be created without a CaseListResponse instance,
     * as in new CaseListResponse.IncomingBinList(). Its fields are package-private and mostly
     * start with a capital letter. The JSON keys come from the annotations, not the field names.
     */
    public static class IncomingBinList {

        @SerializedName("BinId")
        @Expose
        int BinId;
        @SerializedName("BinName")
        @Expose
        String BinName;
        @SerializedName("ConditionId")
        @Expose
        int ConditionId;
        @SerializedName("IsMissing")
        @Expose
        boolean IsMissing;
        @SerializedName("PartTypeId")
        @Expose
        int PartTypeId;
        /**
         * Unlike its neighbours, this field starts with a lower-case letter. It still reads
         * "VendorId" and defaults to 0.
         */
        @SerializedName("VendorId")
        @Expose
        int vendorId;

        public int getBinId() {
            return BinId;
        }

        public void setBinId(int binId) {
            BinId = binId;
        }

        public int getVendorId() {
            return vendorId;
        }

        public void setVendorId(int vendorId) {
            this.vendorId = vendorId;
        }

        public String getBinName() {
            return BinName;
        }

        public void setBinName(String binName) {
            BinName = binName;
        }

        /**
         * Named isMissing and setMissing here, while OutgoingBinList uses getIsMissing for the
         * same key. The value is false when the key is absent.
         */
        public boolean isMissing() {
            return IsMissing;
        }

        public void setMissing(boolean missing) {
            IsMissing = missing;
        }

        public int getPartTypeId() {
            return PartTypeId;
        }

        public void setPartTypeId(int partTypeId) {
            PartTypeId = partTypeId;
        }

        public int getConditionId() {
            return ConditionId;
        }

        public void setConditionId(int conditionId) {
            ConditionId = conditionId;
        }

    }

    /**
     * One part to be picked up for a case. It shares many keys with BOM but differs in types:
     * "DOA" is an int and "ProductPrice" is a double. It also adds action, condition, bad and
     * terminal fields.
     */
    public class PickupPartDetail {

        @SerializedName("BinId")
        @Expose
        private int binId;
        @SerializedName("CustomerId")
        @Expose
        private int customerId;
        @SerializedName("CustomerName")
        @Expose
        private String customerName;
        /**
         * An int here, where BOM uses a boolean. The JSON value must be a number, or Gson fails to
         * parse it.
         */
        @SerializedName("DOA")
        @Expose
        private int dOA;
        @SerializedName("InventoryTypeId")
        @Expose
        private int inventoryTypeId;
        @SerializedName("IsMissing")
        @Expose
        private boolean isMissing;
        @SerializedName("PartCategory")
        @Expose
        private String partCategory;
        /**
         * "PartCategoryId" and the later "PartcategoryId" are different keys, because Gson matches
         * key names with case sensitivity. Each fills its own field, so data may set one, both or
         * neither, and getPartCategoryId and getPartcategoryId can return different values.
         */
        @SerializedName("PartCategoryId")
        @Expose
        private int partCategoryId;
        @SerializedName("PartDescription")
        @Expose
        private String partDescription;
        @SerializedName("PartNo")
        @Expose
        private String partNo;
        @SerializedName("PartTypeId")
        @Expose
        private int partTypeId;
        @SerializedName("ProductId")
        @Expose
        private int productId;
        /**
         * A double, so fractional prices such as 12.5 are read as given. The usual binary rounding
         * of double applies to any arithmetic on it.
         */
        @SerializedName("ProductPrice")
        @Expose
        private double productPrice;
        @SerializedName("Quantity")
        @Expose
        private int quantity;
        @SerializedName("SerialNo")
        @Expose
        private String serialNo;
        @SerializedName("Status")
        @Expose
        private String status;
        @SerializedName("TID")
        @Expose
        private String tID;
        @SerializedName("VendorId")
        @Expose
        private int vendorId;
        @SerializedName("ActionTypeId")
        @Expose
        private int actionTypeId;
        @SerializedName("ConditionId")
        @Expose
        private int conditionId;
        @SerializedName("InventoryId")
        @Expose
        private int inventoryId;
        /**
         * isBad and isTerminal default to false when their keys are absent. isBad uses getIsBad
         * and setIsBad, while isTerminal uses isTerminal and setTerminal.
         */
        @SerializedName("IsBad")
        @Expose
        private boolean isBad;
        @SerializedName("IsTerminal")
        @Expose
        private boolean isTerminal;
        @SerializedName("IsAddMorePart")
        @Expose
        private boolean isAddMorePart;
        /**
         * A second category id from the differently cased key "PartcategoryId". It is independent
         * of partCategoryId above, and both default to 0.
         */
        @SerializedName("PartcategoryId")
        @Expose
        private int partcategoryId;

        public int getActionTypeId() {
            return actionTypeId;
        }

        public void setActionTypeId(int actionTypeId) {
            this.actionTypeId = actionTypeId;
        }


        public int getBinId() {
            return binId;
        }

        public void setBinId(int binId) {
            this.binId = binId;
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

        public int getDOA() {
            return dOA;
        }

        public void setDOA(int dOA) {
            this.dOA = dOA;
        }

        public int getInventoryId() {
            return inventoryId;
        }

        public void setInventoryId(int inventoryId) {
            this.inventoryId = inventoryId;
        }

        public int getInventoryTypeId() {
            return inventoryTypeId;
        }

        public void setInventoryTypeId(int inventoryTypeId) {
            this.inventoryTypeId = inventoryTypeId;
        }

        public boolean getIsBad() {
            return isBad;
        }

        public void setIsBad(boolean isBad) {
            this.isBad = isBad;
        }

        public boolean getIsMissing() {
            return isMissing;
        }

        public void setIsMissing(boolean isMissing) {
            this.isMissing = isMissing;
        }

        public boolean isAddMorePart() {
            return isAddMorePart;
        }

        public void setAddMorePart(boolean addMorePart) {
            isAddMorePart = addMorePart;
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

        public int getPartTypeId() {
            return partTypeId;
        }

        public void setPartTypeId(int partTypeId) {
            this.partTypeId = partTypeId;
        }

        /**
         * Reads the field from the lower-case "c" key. getPartCategoryId reads the other one.
         */
        public int getPartcategoryId() {
            return partcategoryId;
        }

        public void setPartcategoryId(int partcategoryId) {
            this.partcategoryId = partcategoryId;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        /**
         * Accessor names end in "Productid" with a lower-case "i". They read and write the
         * productId field, which is filled from "ProductId".
         */
        public int getProductid() {
            return productId;
        }

        public void setProductid(int productId) {
            this.productId = productId;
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

        public String getTID() {
            return tID;
        }

        public void setTID(String tID) {
            this.tID = tID;
        }

        public boolean isTerminal() {
            return isTerminal;
        }

        public void setTerminal(boolean terminal) {
            isTerminal = terminal;
        }

        public int getVendorId() {
            return vendorId;
        }

        public void setVendorId(int vendorId) {
            this.vendorId = vendorId;
        }

    }

    /**
     * Merchant contact and account data for a case, mostly kept as strings exactly as sent.
     * CaseList starts with an empty instance of it. Every accessor stores or returns one field
     * unchanged, so unset strings come back as null and the pincode comes back as 0.
     */
    public class MerchantDetails  {

        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("City")
        @Expose
        private String city;
        @SerializedName("ContactPersonName")
        @Expose
        private String contactPersonName;
        @SerializedName("DBANAME")
        @Expose
        private String dBANAME;
        @SerializedName("EmailId")
        @Expose
        private String emailId;
        @SerializedName("LEGALNAME")
        @Expose
        private String lEGALNAME;
        @SerializedName("MCC")
        @Expose
        private String mCC;
        @SerializedName("MECODE")
        @Expose
        private String mECODE;
        @SerializedName("MECategory")
        @Expose
        private String mECategory;
        /**
         * Stored as a string, so any leading zeros in the account number are kept as given.
         */
        @SerializedName("MeAccountNumber")
        @Expose
        private String meAccountNumber;
        @SerializedName("MerchantType")
        @Expose
        private String merchantType;
        @SerializedName("MobileNumber")
        @Expose
        private String mobileNumber;
        @SerializedName("ParentMECode")
        @Expose
        private String parentMECode;
        /**
         * Stored as an int, so leading zero digits are not kept and the value must fit in int
         * range. A missing key gives 0.
         */
        @SerializedName("Pincode")
        @Expose
        private int pincode;
        @SerializedName("State")
        @Expose
        private String state;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getContactPersonName() {
            return contactPersonName;
        }

        public void setContactPersonName(String contactPersonName) {
            this.contactPersonName = contactPersonName;
        }

        public String getDBANAME() {
            return dBANAME;
        }

        public void setDBANAME(String dBANAME) {
            this.dBANAME = dBANAME;
        }

        public String getEmailId() {
            return emailId;
        }

        public void setEmailId(String emailId) {
            this.emailId = emailId;
        }

        public String getLEGALNAME() {
            return lEGALNAME;
        }

        public void setLEGALNAME(String lEGALNAME) {
            this.lEGALNAME = lEGALNAME;
        }

        public String getMCC() {
            return mCC;
        }

        public void setMCC(String mCC) {
            this.mCC = mCC;
        }

        public String getMECODE() {
            return mECODE;
        }

        public void setMECODE(String mECODE) {
            this.mECODE = mECODE;
        }

        public String getMECategory() {
            return mECategory;
        }

        public void setMECategory(String mECategory) {
            this.mECategory = mECategory;
        }

        public String getMeAccountNumber() {
            return meAccountNumber;
        }

        public void setMeAccountNumber(String meAccountNumber) {
            this.meAccountNumber = meAccountNumber;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        public String getParentMECode() {
            return parentMECode;
        }

        public void setParentMECode(String parentMECode) {
            this.parentMECode = parentMECode;
        }

        public int getPincode() {
            return pincode;
        }

        public void setPincode(int pincode) {
            this.pincode = pincode;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

    }

    /**
     * Descriptive data for one case: call types, case type names, customer and project, priority
     * and severity, terminal statuses, and a list of questions. getVendorName is the only accessor
     * that changes the stored value, turning a blank name into "". The priority tag here is what
     * CaseList.getResolvedPriorityTag falls back to.
     */
    public class CaseDetails {

        @SerializedName("MPR")
        @Expose
        private String mPR;
        /**
         * A boolean, false when "AMCActiveStatus" is absent. The accessor is named
         * isaMCActiveStatus.
         */
        @SerializedName("AMCActiveStatus")
        @Expose
        private boolean aMCActiveStatus;
        @SerializedName("CallCategory")
        @Expose
        private String callCategory;
        @SerializedName("CallSubtype")
        @Expose
        private String callSubtype;
        @SerializedName("CallType")
        @Expose
        private String callType;
        @SerializedName("AGGLOGINID")
        @Expose
        private String aGGLOGINID;
        @SerializedName("AGGPASSWORD")
        @Expose
        private String aGGPASSWORD;
        @SerializedName("CaseNumber")
        @Expose
        private String caseNumber;
        @SerializedName("CaseType1")
        @Expose
        private String caseType1;
        @SerializedName("CaseType2")
        @Expose
        private String caseType2;
        @SerializedName("CaseType3")
        @Expose
        private String caseType3;
        @SerializedName("Customer")
        @Expose
        private String customer;
        @SerializedName("CustomerId")
        @Expose
        private int customerId;
        @SerializedName("Description")
        @Expose
        private String description;
        /**
         * Kept as a string, not a number. Callers doing arithmetic must parse it themselves.
         */
        @SerializedName("Discount")
        @Expose
        private String discount;
        @SerializedName("DueDate")
        @Expose
        private String dueDate;
        @SerializedName("MPREMAILFLAG")
        @Expose
        private String mPREMAILFLAG;
        @SerializedName("GASID")
        @Expose
        private String gASID;
        @SerializedName("HBLLEADCONCODE")
        @Expose
        private String hBLLEADCONCODE;
        @SerializedName("HBLLEADGENCODE")
        @Expose
        private String hBLLEADGENCODE;
        @SerializedName("MPREmailId")
        @Expose
        private String mPREmailId;
        @SerializedName("PartCategoryId")
        @Expose
        private int partCategoryId;
        @SerializedName("Priority")
        @Expose
        private String priority;
        /**
         * Returned untrimmed by getPriorityTag. Trimming happens only in
         * CaseList.getResolvedPriorityTag.
         */
        @SerializedName("PriorityTag")
        @Expose
        private String priorityTag;
        @SerializedName("ProductId")
        @Expose
        private int productId;
        @SerializedName("Project")
        @Expose
        private String project;
        @SerializedName("ProjectId")
        @Expose
        private int projectId;
        /**
         * Public and also reachable through the accessors. It is null when "Questions" is absent,
         * and each element is a Question key/value pair.
         */
        @SerializedName("Questions")
        @Expose
        public ArrayList<Question> questions;

        @SerializedName("RejectedComment")
        @Expose
        private String rejectedComment;
        /**
         * Kept as a string, so no numeric parsing or validation happens here.
         */
        @SerializedName("Rental")
        @Expose
        private String rental;
        @SerializedName("Severity")
        @Expose
        private String severity;
        @SerializedName("TATStatus")
        @Expose
        private String tATStatus;
        @SerializedName("TID")
        @Expose
        private String tID;
        @SerializedName("TIDACTIVEDEACTIVESTATUS")
        @Expose
        private String tIDACTIVEDEACTIVESTATUS;
        /**
         * getTIDSTATUS and gettIDSTATUS below both return this field, and both setters overwrite
         * it.
         */
        @SerializedName("TIDSTATUS")
        @Expose
        private String tIDSTATUS;

        @SerializedName("TerminalIndicatorFlag")
        @Expose
        private String terminalIndicatorFlag;

        @SerializedName("VendorName")
        @Expose
        private String vendorName;

        /**
         * Read as an int, not a boolean. The JSON value must be a number, and a missing key gives
         * 0.
         */
        @SerializedName("IsAggregatorCase")
        @Expose
        private int isAggregatorCase;

        /**
         * Returns the raw int despite the "is" prefix. Callers compare it with whatever values
         * they expect, because this class gives no meaning to 0 or any other number.
         */
        public int isAggregatorCase() {
            return isAggregatorCase;
        }

        public void setAggregatorCase(int aggregatorCase) {
            isAggregatorCase = aggregatorCase;
        }

        public String getmPR() {
            return mPR;
        }

        public void setmPR(String mPR) {
            this.mPR = mPR;
        }

        public boolean isaMCActiveStatus() {
            return aMCActiveStatus;
        }

        public void setaMCActiveStatus(boolean aMCActiveStatus) {
            this.aMCActiveStatus = aMCActiveStatus;
        }

        public String getCallCategory() {
            return callCategory;
        }

        public void setCallCategory(String callCategory) {
            this.callCategory = callCategory;
        }

        public String getCallSubtype() {
            return callSubtype;
        }

        public void setCallSubtype(String callSubtype) {
            this.callSubtype = callSubtype;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public String getaGGLOGINID() {
            return aGGLOGINID;
        }

        public void setaGGLOGINID(String aGGLOGINID) {
            this.aGGLOGINID = aGGLOGINID;
        }

        public String getaGGPASSWORD() {
            return aGGPASSWORD;
        }

        public void setaGGPASSWORD(String aGGPASSWORD) {
            this.aGGPASSWORD = aGGPASSWORD;
        }

        public String getCaseNumber() {
            return caseNumber;
        }

        public void setCaseNumber(String caseNumber) {
            this.caseNumber = caseNumber;
        }

        public String getCaseType1() {
            return caseType1;
        }

        public void setCaseType1(String caseType1) {
            this.caseType1 = caseType1;
        }

        public String getCaseType2() {
            return caseType2;
        }

        public void setCaseType2(String caseType2) {
            this.caseType2 = caseType2;
        }

        public String getCaseType3() {
            return caseType3;
        }

        public void setCaseType3(String caseType3) {
            this.caseType3 = caseType3;
        }

        public String getCustomer() {
            return customer;
        }

        public void setCustomer(String customer) {
            this.customer = customer;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public String getMPREMAILFLAG() {
            return mPREMAILFLAG;
        }

        public void setMPREMAILFLAG(String mPREMAILFLAG) {
            this.mPREMAILFLAG = mPREMAILFLAG;
        }

        public String getGASID() {
            return gASID;
        }

        public void setGASID(String gASID) {
            this.gASID = gASID;
        }

        public String getHBLLEADCONCODE() {
            return hBLLEADCONCODE;
        }

        public void setHBLLEADCONCODE(String hBLLEADCONCODE) {
            this.hBLLEADCONCODE = hBLLEADCONCODE;
        }

        public String getHBLLEADGENCODE() {
            return hBLLEADGENCODE;
        }

        public void setHBLLEADGENCODE(String hBLLEADGENCODE) {
            this.hBLLEADGENCODE = hBLLEADGENCODE;
        }

        public String getMPREmailId() {
            return mPREmailId;
        }

        public void setMPREmailId(String mPREmailId) {
            this.mPREmailId = mPREmailId;
        }

        public int getPartCategoryId() {
            return partCategoryId;
        }

        public void setPartCategoryId(int partCategoryId) {
            this.partCategoryId = partCategoryId;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getPriorityTag() {
            return priorityTag;
        }

        public void setPriorityTag(String priorityTag) {
            this.priorityTag = priorityTag;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public ArrayList<Question> getQuestions() {
            return questions;
        }

        public void setQuestions(ArrayList<Question> questions) {
            this.questions = questions;
        }

        public String getRejectedComment() {
            return rejectedComment;
        }

        public void setRejectedComment(String rejectedComment) {
            this.rejectedComment = rejectedComment;
        }

        public String getRental() {
            return rental;
        }

        public void setRental(String rental) {
            this.rental = rental;
        }

        public String getSeverity() {
            return severity;
        }

        public void setSeverity(String severity) {
            this.severity = severity;
        }

        public String gettATStatus() {
            return tATStatus;
        }

        public void settATStatus(String tATStatus) {
            this.tATStatus = tATStatus;
        }

        public String getTID() {
            return tID;
        }

        public void setTID(String tID) {
            this.tID = tID;
        }

        public String getTIDACTIVEDEACTIVESTATUS() {
            return tIDACTIVEDEACTIVESTATUS;
        }

        public void setTIDACTIVEDEACTIVESTATUS(String tIDACTIVEDEACTIVESTATUS) {
            this.tIDACTIVEDEACTIVESTATUS = tIDACTIVEDEACTIVESTATUS;
        }

        public String getTIDSTATUS() {
            return tIDSTATUS;
        }

        public void setTIDSTATUS(String tIDSTATUS) {
            this.tIDSTATUS = tIDSTATUS;
        }

        /**
         * A second getter and setter pair for tIDSTATUS, equivalent to getTIDSTATUS and
         * setTIDSTATUS.
         */
        public String gettIDSTATUS() {
            return tIDSTATUS;
        }

        public void settIDSTATUS(String tIDSTATUS) {
            this.tIDSTATUS = tIDSTATUS;
        }

        public String getTerminalIndicatorFlag() {
            return terminalIndicatorFlag;
        }

        public void setTerminalIndicatorFlag(String terminalIndicatorFlag) {
            this.terminalIndicatorFlag = terminalIndicatorFlag;
        }

        public String getVendorName() {
            // Treats null and text made only of spaces the same way, returning "" so callers never
            // receive null. For example, null and "   " both give "".
            if (vendorName == null || vendorName.trim().isEmpty()) {
                return "";
            }
            // A name with any visible character is returned untrimmed. For example, " X " is
            // returned as " X ", not "X".
            return vendorName;
        }

        public void setVendorName(String vendorName) {
            this.vendorName = vendorName;
        }



    }

    /**
     * Terminal history for a case: machine name, install and last-fixed dates, two identifiers,
     * and two PDF link strings. Every value is a raw string from the data. Dates are not parsed
     * and links are not checked here.
     */
    public class MerchantTerminalHistory {

        @SerializedName("MachineName")
        @Expose
        private String machineName;
        @SerializedName("LastFixed")
        @Expose
        private String lastFixed;
        @SerializedName("InstallDate")
        @Expose
        private String installDate;
        @SerializedName("MID")
        @Expose
        private String mID;
        @SerializedName("TID")
        @Expose
        private String tID;
        /**
         * Both link fields are plain strings. Nothing here checks their form before callers open
         * them, and either is null when absent.
         */
        @SerializedName("LastFixedHistoryPdfUrl")
        @Expose
        private String lastFixedHistoryPdfUrl;
        @SerializedName("InstallHistoryPdfUrl")
        @Expose
        private String installHistoryPdfUrl;

        public String getMachineName() {
            return machineName;
        }

        public void setMachineName(String machineName) {
            this.machineName = machineName;
        }

        public String getLastFixed() {
            return lastFixed;
        }

        public void setLastFixed(String lastFixed) {
            this.lastFixed = lastFixed;
        }

        public String getInstallDate() {
            return installDate;
        }

        public void setInstallDate(String installDate) {
            this.installDate = installDate;
        }

        public String getMID() {
            return mID;
        }

        public void setMID(String mID) {
            this.mID = mID;
        }

        public String getTID() {
            return tID;
        }

        public void setTID(String tID) {
            this.tID = tID;
        }

        public String getLastFixedHistoryPdfUrl() {
            return lastFixedHistoryPdfUrl;
        }

        public void setLastFixedHistoryPdfUrl(String lastFixedHistoryPdfUrl) {
            this.lastFixedHistoryPdfUrl = lastFixedHistoryPdfUrl;
        }

        public String getInstallHistoryPdfUrl() {
            return installHistoryPdfUrl;
        }

        public void setInstallHistoryPdfUrl(String installHistoryPdfUrl) {
            this.installHistoryPdfUrl = installHistoryPdfUrl;
        }

    }
}
