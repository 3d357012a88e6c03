/*
 * Models a ticket-creation body as a thin envelope of device and user fields plus one nested
 * TicketDetail that carries the ticket's own data, all mapped to JSON by Gson through the
 * camelCase keys in the annotations. Callers build the detail, fill it through its setters, and
 * attach it with setTicketDetail before the request is serialized. Nothing here validates or
 * derives values. Unlike CreateMoveOrderRequestNew and DashboardRequest, nearly every number is a
 * boxed Integer, so unset values stay null rather than 0.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateTicketRequest {

@SerializedName("appVersion")
@Expose
private String appVersion;
@SerializedName("deviceId")
@Expose
private String deviceId;
@SerializedName("deviceTime")
@Expose
private String deviceTime;
@SerializedName("latitude")
@Expose
private String latitude;
@SerializedName("longitude")
@Expose
private String longitude;
/**
 * medium and userId are Integer, so an unset value is null and, with Gson's default settings, left
 * out of the JSON instead of being sent as 0.
 */
@SerializedName("medium")
@Expose
private Integer medium;
/**
 * Holds the single nested detail object; if it is never set it stays null, and under Gson's
 * defaults no ticket data is written at all.
 */
@SerializedName("ticketDetail")
@Expose
private TicketDetail ticketDetail;
@SerializedName("timeZone")
@Expose
private String timeZone;
@SerializedName("userId")
@Expose
private Integer userId;

public String getAppVersion() {
return appVersion;
}

public String getDeviceId() {
return deviceId;
}

public String getDeviceTime() {
return deviceTime;
}

public String getLatitude() {
return latitude;
}

public String getLongitude() {
return longitude;
}

public Integer getMedium() {
return medium;
}

public TicketDetail getTicketDetail() {
return ticketDetail;
}

public String getTimeZone() {
return timeZone;
}

public Integer getUserId() {
return userId;
}

public void setAppVersion(String appVersion) {
this.appVersion = appVersion;
}

public void setDeviceId(String deviceId) {
this.deviceId = deviceId;
}

public void setDeviceTime(String deviceTime) {
this.deviceTime = deviceTime;
}

public void setLatitude(String latitude) {
this.latitude = latitude;
}

public void setLongitude(String longitude) {
this.longitude = longitude;
}

public void setMedium(Integer medium) {
this.medium = medium;
}

/**
 * Stores the given detail object itself, so changes made to it after this call still show up when
 * the request is serialized.
 */
public void setTicketDetail(TicketDetail ticketDetail) {
this.ticketDetail = ticketDetail;
}

public void setTimeZone(String timeZone) {
this.timeZone = timeZone;
}

public void setUserId(Integer userId) {
this.userId = userId;
}


/**
 * A non-static inner class: Java code creates it through an enclosing request, as in request.new
 * TicketDetail(), and the instance keeps a hidden reference to that request.
 */
public class TicketDetail {

    @SerializedName("assignUserId")
    @Expose
    private Integer assignUserId;
    @SerializedName("brandId")
    @Expose
    private Integer brandId;
    /**
     * caseType1Id and caseType2Id are Integer but caseType3Id is a String, so the third one is
     * sent as a JSON string.
     */
    @SerializedName("caseType1Id")
    @Expose
    private Integer caseType1Id;
    @SerializedName("caseType2Id")
    @Expose
    private Integer caseType2Id;
    @SerializedName("caseType3Id")
    @Expose
    private String caseType3Id;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("contactPersonMobile")
    @Expose
    private String contactPersonMobile;
    /**
     * crDate and crd are separate string fields with separate keys; neither is parsed or checked,
     * so their format is whatever the caller supplies.
     */
    @SerializedName("crDate")
    @Expose
    private String crDate;
    @SerializedName("crd")
    @Expose
    private String crd;
    @SerializedName("customerName")
    @Expose
    private String customerName;
    @SerializedName("customerSiteId")
    @Expose
    private String customerSiteId;
    /**
     * The key is "fieldVistRequired" exactly as spelled; renaming the field leaves the key
     * unchanged, while editing the annotation changes what is sent.
     */
    @SerializedName("fieldVistRequired")
    @Expose
    private Boolean fieldVistRequired;
    /**
     * id is an Integer left null unless the caller sets it; under Gson's defaults a null id is
     * omitted from the JSON.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * InventoryTypeId and MediumId use PascalCase keys, unlike the camelCase keys around them.
     * They are primitive ints, so they are always written, as 0 when never set.
     */
    @SerializedName("InventoryTypeId")
    @Expose
    private int InventoryTypeId;
    @SerializedName("MediumId")
    @Expose
    private int MediumId;
    @SerializedName("merchantAddress")
    @Expose
    private String merchantAddress;
    /**
     * merchantId is an Integer while merchantSiteId and customerSiteId are Strings, so site ids
     * keep leading zeros or letters as given.
     */
    @SerializedName("merchantId")
    @Expose
    private Integer merchantId;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;
    @SerializedName("merchantSiteId")
    @Expose
    private String merchantSiteId;
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("organizationId")
    @Expose
    private Integer organizationId;
    @SerializedName("partNumber")
    @Expose
    private String partNumber;
    /**
     * phoneNo and contactPersonMobile are free strings with no format check.
     */
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    /**
     * priority, severity and status are Integer codes passed through as given; the class assigns
     * them no meaning or default.
     */
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("productCategoryId")
    @Expose
    private Integer productCategoryId;
    /**
     * quantity has no range check; null, 0 or negative values pass through unchanged.
     */
    @SerializedName("quantity")
    @Expose
    private Integer quantity;
    @SerializedName("region")
    @Expose
    private String region;
    /**
     * remarks and notes are separate keys; both are plain strings with no length or content check.
     */
    @SerializedName("remarks")
    @Expose
    private String remarks;
    /**
     * serialNumber, partNumber and tid are strings; tid is sent under the lowercase key "tid".
     */
    @SerializedName("serialNumber")
    @Expose
    private String serialNumber;
    @SerializedName("severity")
    @Expose
    private Integer severity;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("tid")
    @Expose
    private String tid;
    /**
     * zipCode is stored as a number, so leading zeros are not kept: the digits 012345 are held as
     * 12345.
     */
    @SerializedName("zipCode")
    @Expose
    private Integer zipCode;

    public Integer getAssignUserId() {
        return assignUserId;
    }

    public Integer getBrandId() {
        return brandId;
    }

    public Integer getCaseType1Id() {
        return caseType1Id;
    }

    public Integer getCaseType2Id() {
        return caseType2Id;
    }

    public String getCaseType3Id() {
        return caseType3Id;
    }

    public String getCity() {
        return city;
    }

    public String getContactPersonMobile() {
        return contactPersonMobile;
    }

    public String getCrDate() {
        return crDate;
    }

    public String getCrd() {
        return crd;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerSiteId() {
        return customerSiteId;
    }

    public Boolean getFieldVistRequired() {
        return fieldVistRequired;
    }

    public Integer getId() {
        return id;
    }

    public int getInventoryTypeId() {
        return InventoryTypeId;
    }

    public int getMediumId() {
        return MediumId;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public Integer getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantSiteId() {
        return merchantSiteId;
    }

    public String getNotes() {
        return notes;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getProductCategoryId() {
        return productCategoryId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getRegion() {
        return region;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public Integer getSeverity() {
        return severity;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public Integer getZipCode() {
        return zipCode;
    }

    public void setAssignUserId(Integer assignUserId) {
        this.assignUserId = assignUserId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    public void setCaseType1Id(Integer caseType1Id) {
        this.caseType1Id = caseType1Id;
    }

    public void setCaseType2Id(Integer caseType2Id) {
        this.caseType2Id = caseType2Id;
    }

    public void setCaseType3Id(String caseType3Id) {
        this.caseType3Id = caseType3Id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setContactPersonMobile(String contactPersonMobile) {
        this.contactPersonMobile = contactPersonMobile;
    }

    public void setCrDate(String crDate) {
        this.crDate = crDate;
    }

    public void setCrd(String crd) {
        this.crd = crd;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerSiteId(String customerSiteId) {
        this.customerSiteId = customerSiteId;
    }

    public void setFieldVistRequired(Boolean fieldVistRequired) {
        this.fieldVistRequired = fieldVistRequired;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInventoryTypeId(int inventoryTypeId) {
        this.InventoryTypeId = inventoryTypeId;
    }

    public void setMediumId(int mediumId) {
        this.MediumId = mediumId;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantSiteId(String merchantSiteId) {
        this.merchantSiteId = merchantSiteId;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public void setProductCategoryId(Integer productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSeverity(Integer severity) {
        this.severity = severity;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setZipCode(Integer zipCode) {
        this.zipCode = zipCode;
    }

}


}
