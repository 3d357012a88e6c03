/*
 * Defines a nested request body that Gson can write to and read from JSON. A top-level object
 * holds case, device, location and user fields and wraps one Data object, which in turn holds two
 * lists of part records, BOM and PickupPartDetail. Each @SerializedName fixes the exact JSON key,
 * so Kotlin property names can be renamed freely, but the keys, mixed casing included, must stay
 * as written. Every constructor parameter has a default, so Kotlin also generates a no-argument
 * constructor. Instances can therefore be created empty and filled field by field, since every
 * property is a mutable var.
 */
package mivaren.com.hdfc.models.server_requests

import app.core.RuntimeTypeMarker
import com.google.gson.annotations.SerializedName

/**
 * The properties are vars, and data-class equals and hashCode cover all of them, so changing an
 * instance after using it as a hash set element or map key breaks lookups. The backticked `data`
 * name matters only in Kotlin code; in JSON the key is "Data". DeviceTime, Latitude and Longitude
 * are plain Strings, so they are sent in whatever format the caller supplies.
 */
@RuntimeTypeMarker
data class Testing(
    @SerializedName("CaseId")
    var caseId: Int? = 0,
    @SerializedName("AppVersion")
    var appVersion: String? = "",
    @SerializedName("Data")
    var `data`: Data? = Data(),
    @SerializedName("DeviceId")
    var deviceId: String? = "",
    @SerializedName("DeviceTime")
    var deviceTime: String? = "",
    @SerializedName("Latitude")
    var latitude: String? = "",
    @SerializedName("Longitude")
    var longitude: String? = "",
    @SerializedName("Medium")
    var medium: Int? = 0,
    @SerializedName("TimeZone")
    var timeZone: String? = "",
    @SerializedName("Type")
    var type: Int? = 0,
    @SerializedName("UserId")
    var userId: Int? = 0
) {
    /**
     * Status ids, signatures and photos are all plain Strings, so any encoding the caller puts in
     * is sent unchanged. Both list properties default to read-only empty lists, so callers assign
     * a new list rather than appending. The key "breakfix_question" is cased differently from its
     * neighbours and must be kept exactly as written.
     */
    @RuntimeTypeMarker
    data class Data(
        @SerializedName("MobileNo")
        var mobileNo: String? = "",
        @SerializedName("BOM")
        var bOM: List<BOM>? = listOf(),
        @SerializedName("PickupPartDetails")
        var pickupPartDetails: List<PickupPartDetail>? = listOf(),
        @SerializedName("DeInstallReason")
        var deInstallReason: String? = "",
        @SerializedName("breakfix_question")
        var breakfixQuestion: String? = "",
        @SerializedName("SettlementTransaction")
        var settlementTransaction: String? = "",
        @SerializedName("CustomerSign")
        var customerSign: String? = "",
        @SerializedName("DeInstallTerminalId")
        var deInstallTerminalId: String? = "",
        @SerializedName("SLANotMetReason")
        var sLANotMetReason: String? = "",
        @SerializedName("TechnicianSign")
        var technicianSign: String? = "",
        @SerializedName("SubStatusId")
        var subStatusId: String? = "",
        @SerializedName("TransactionReceiptPhoto")
        var transactionReceiptPhoto: String? = "",
        @SerializedName("DeInstallPartNo")
        var deInstallPartNo: String? = "",
        @SerializedName("PartsTobePickedup")
        var partsTobePickedup: String? = "",
        @SerializedName("DeInstallSerialNo")
        var deInstallSerialNo: String? = "",
        @SerializedName("ContactPersonMet")
        var contactPersonMet: String? = "",
        @SerializedName("Observation")
        var observation: String? = "",
        @SerializedName("StatusId")
        var statusId: String? = "",
        @SerializedName("MerchantPhoto")
        var merchantPhoto: String? = ""
    ) {
        // Quantity is a String rather than a number, so any numeric check is up to the caller. The
        // Boolean flags default to false, but Gson writes null into them when the JSON holds an
        // explicit null. A key missing from the JSON keeps its default, because Gson uses the
        // no-argument constructor.
        @RuntimeTypeMarker
        data class BOM(
            @SerializedName("BinId")
            var binId: String? = "",
            @SerializedName("BomType")
            var bomType: String? = "",
            @SerializedName("CustomerId")
            var customerId: String? = "",
            @SerializedName("CustomerName")
            var customerName: String? = "",
            @SerializedName("DOA")
            var dOA: Boolean? = false,
            @SerializedName("InventoryTypeId")
            var inventoryTypeId: String? = "",
            @SerializedName("isChecked")
            var isChecked: Boolean? = false,
            @SerializedName("PartCategory")
            var partCategory: String? = "",
            @SerializedName("PartDescription")
            var partDescription: String? = "",
            @SerializedName("PartNo")
            var partNo: String? = "",
            @SerializedName("Quantity")
            var quantity: String? = "",
            @SerializedName("SerialNo")
            var serialNo: String? = "",
            @SerializedName("Status")
            var status: String? = "",
            @SerializedName("TerminalId")
            var terminalId: String? = "",
            @SerializedName("BinName")
            var binName: String? = "",
            @SerializedName("Condition")
            var condition: String? = "",
            @SerializedName("PartType")
            var partType: String? = ""

        )

        // Shares most keys with BOM but adds ProjectId, ProjectName and isMissing, and lacks DOA,
        // Condition, PartType and BomType, so one class cannot stand in for the other when
        // parsing.
        @RuntimeTypeMarker
        data class PickupPartDetail(
            @SerializedName("BinName")
            var binName: String? = "",
            @SerializedName("ProjectId")
            var projectId: String? = "",
            @SerializedName("ProjectName")
            var projectName: String? = "",
            @SerializedName("BinId")
            var binId: String? = "",
            @SerializedName("CustomerId")
            var customerId: String? = "",
            @SerializedName("CustomerName")
            var customerName: String? = "",
            @SerializedName("InventoryTypeId")
            var inventoryTypeId: String? = "",
            @SerializedName("isChecked")
            var isChecked: Boolean? = false,
            @SerializedName("isMissing")
            var isMissing: Boolean? = false,
            @SerializedName("PartCategory")
            var partCategory: String? = "",
            @SerializedName("PartDescription")
            var partDescription: String? = "",
            @SerializedName("PartNo")
            var partNo: String? = "",
            @SerializedName("Quantity")
            var quantity: String? = "",
            @SerializedName("SerialNo")
            var serialNo: String? = "",
            @SerializedName("Status")
            var status: String? = "",
            @SerializedName("TerminalId")
            var terminalId: String? = ""
        )
    }
}
