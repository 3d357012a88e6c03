/*
 * Holds the body of a move-order request as plain fields that Gson maps to and from JSON under the
 * PascalCase keys given in each @SerializedName, not under the Java field names. Callers fill the
 * top-level fields through the setters and attach a list of MoveOrderDetailList rows, one per item
 * line. The class does no checking or computing of its own. The int fields always carry a value, 0
 * when never set, while String, List and Boolean fields stay null until set.
 */
package mivaren.com.hdfc.models.server_requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reads and writes the fields by reflection, so only the field annotations decide the wire
 * format; accessor names such as getETA play no part in the JSON.
 */
public class CreateMoveOrderRequestNew {

@SerializedName("AppVersion")
@Expose
private String appVersion;
@SerializedName("CaseNumber")
@Expose
private String caseNumber;
@SerializedName("DeviceId")
@Expose
private String deviceId;
@SerializedName("DeviceTime")
@Expose
private String deviceTime;
@SerializedName("DocketNumber")
@Expose
private String docketNumber;
/**
 * The field is eTA but the key is "ETA"; the annotation, not the field name, is what ends up in
 * the JSON, so renaming the field leaves the key unchanged.
 */
@SerializedName("ETA")
@Expose
private String eTA;
/**
 * fromOwnerId and the other int ids default to 0, so an id that was never set is written as 0
 * rather than left out.
 */
@SerializedName("FromOwnerId")
@Expose
private int fromOwnerId;
@SerializedName("FromOwnerTypeId")
@Expose
private int fromOwnerTypeId;
/**
 * Held as an int, not a boolean, so it is written as a JSON number; which values are used is up to
 * the caller.
 */
@SerializedName("IsMOExecuted")
@Expose
private int isMOExecuted;
/**
 * Latitude and Longitude are strings, so coordinates go out as JSON strings in whatever format the
 * caller gives them.
 */
@SerializedName("Latitude")
@Expose
private String latitude;
@SerializedName("Longitude")
@Expose
private String longitude;
@SerializedName("Medium")
@Expose
private int medium;
/**
 * Starts null; with Gson's default settings a null list is left out of the JSON entirely, while an
 * empty list is written as [].
 */
@SerializedName("MoveOrderDetailList")
@Expose
private List<MoveOrderDetailList> moveOrderDetailList = null;
@SerializedName("Remarks")
@Expose
private String remarks;
@SerializedName("TimeZone")
@Expose
private String timeZone;
@SerializedName("ToOwnerId")
@Expose
private int toOwnerId;
@SerializedName("ToOwnerTypeId")
@Expose
private int toOwnerTypeId;
@SerializedName("Transporter")
@Expose
private String transporter;
@SerializedName("UserId")
@Expose
private int userId;

public String getAppVersion() {
return appVersion;
}

public String getCaseNumber() {
return caseNumber;
}

public String getDeviceId() {
return deviceId;
}

public String getDeviceTime() {
return deviceTime;
}

public String getDocketNumber() {
return docketNumber;
}

public String getETA() {
return eTA;
}

public int getFromOwnerId() {
return fromOwnerId;
}

public int getFromOwnerTypeId() {
return fromOwnerTypeId;
}

public int getIsMOExecuted() {
return isMOExecuted;
}

public String getLatitude() {
return latitude;
}

public String getLongitude() {
return longitude;
}

public int getMedium() {
return medium;
}

public List<MoveOrderDetailList> getMoveOrderDetailList() {
return moveOrderDetailList;
}

public String getRemarks() {
return remarks;
}

public String getTimeZone() {
return timeZone;
}

public int getToOwnerId() {
return toOwnerId;
}

public int getToOwnerTypeId() {
return toOwnerTypeId;
}

public String getTransporter() {
return transporter;
}

public int getUserId() {
return userId;
}

public void setAppVersion(String appVersion) {
this.appVersion = appVersion;
}

public void setCaseNumber(String caseNumber) {
this.caseNumber = caseNumber;
}

public void setDeviceId(String deviceId) {
this.deviceId = deviceId;
}

public void setDeviceTime(String deviceTime) {
this.deviceTime = deviceTime;
}

public void setDocketNumber(String docketNumber) {
this.docketNumber = docketNumber;
}

public void setETA(String eTA) {
this.eTA = eTA;
}

public void setFromOwnerId(int fromOwnerId) {
this.fromOwnerId = fromOwnerId;
}

public void setFromOwnerTypeId(int fromOwnerTypeId) {
this.fromOwnerTypeId = fromOwnerTypeId;
}

public void setIsMOExecuted(int isMOExecuted) {
this.isMOExecuted = isMOExecuted;
}

public void setLatitude(String latitude) {
this.latitude = latitude;
}

public void setLongitude(String longitude) {
this.longitude = longitude;
}

public void setMedium(int medium) {
this.medium = medium;
}

/**
 * Stores the caller's list reference, not a copy, so rows added to that list afterwards still
 * appear when this request is serialized.
 */
public void setMoveOrderDetailList(List<MoveOrderDetailList> moveOrderDetailList) {
this.moveOrderDetailList = moveOrderDetailList;
}

public void setRemarks(String remarks) {
this.remarks = remarks;
}

public void setTimeZone(String timeZone) {
this.timeZone = timeZone;
}

public void setToOwnerId(int toOwnerId) {
this.toOwnerId = toOwnerId;
}

public void setToOwnerTypeId(int toOwnerTypeId) {
this.toOwnerTypeId = toOwnerTypeId;
}

public void setTransporter(String transporter) {
this.transporter = transporter;
}

public void setUserId(int userId) {
this.userId = userId;
}

/**
 * A non-static inner class, so Java code creates each row through an enclosing request, as in
 * request.new MoveOrderDetailList(), and each row keeps a hidden reference to that request.
 */
public class MoveOrderDetailList {

    @SerializedName("BinId")
    @Expose
    private int binId;
    @SerializedName("ConditionId")
    @Expose
    private int conditionId;
    @SerializedName("CustomerId")
    @Expose
    private int customerId;
    /**
     * doa and isMissing are Boolean objects with three states: true, false, and null when never
     * set, which Gson's defaults leave out of the JSON.
     */
    @SerializedName("Doa")
    @Expose
    private Boolean doa;
    @SerializedName("InventoryTypeId")
    @Expose
    private int inventoryTypeId;
    @SerializedName("IsMissing")
    @Expose
    private Boolean isMissing;
    /**
     * partNo, serialNo and terminalId are strings, unlike the numeric ids, so leading zeros or
     * letters in them are kept as given.
     */
    @SerializedName("PartNo")
    @Expose
    private String partNo;
    @SerializedName("PartTypeId")
    @Expose
    private int partTypeId;
    @SerializedName("ProductId")
    @Expose
    private int productId;
    @SerializedName("ProjectId")
    @Expose
    private int projectId;
    /**
     * Quantity is a plain int with no range check; 0 or a negative count passes through unchanged.
     */
    @SerializedName("Quantity")
    @Expose
    private int quantity;
    @SerializedName("SerialNo")
    @Expose
    private String serialNo;
    @SerializedName("TerminalId")
    @Expose
    private String terminalId;
    @SerializedName("VendorId")
    @Expose
    private int vendorId;

    public int getBinId() {
        return binId;
    }

    public int getConditionId() {
        return conditionId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public Boolean getDoa() {
        return doa;
    }

    public int getInventoryTypeId() {
        return inventoryTypeId;
    }

    public Boolean getIsMissing() {
        return isMissing;
    }

    public String getPartNo() {
        return partNo;
    }

    public int getPartTypeId() {
        return partTypeId;
    }

    public int getProductId() {
        return productId;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setBinId(int binId) {
        this.binId = binId;
    }

    public void setConditionId(int conditionId) {
        this.conditionId = conditionId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDoa(Boolean doa) {
        this.doa = doa;
    }

    public void setInventoryTypeId(int inventoryTypeId) {
        this.inventoryTypeId = inventoryTypeId;
    }

    public void setIsMissing(Boolean isMissing) {
        this.isMissing = isMissing;
    }

    public void setPartNo(String partNo) {
        this.partNo = partNo;
    }

    public void setPartTypeId(int partTypeId) {
        this.partTypeId = partTypeId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

}


}
