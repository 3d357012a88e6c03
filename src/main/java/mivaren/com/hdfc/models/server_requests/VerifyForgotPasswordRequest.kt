/*
 * Holds a request's fields for Gson, which writes each one under the JSON key in its
 * @SerializedName, pairing an OTP and reference number with user, case and device details.
 */
package mivaren.com.hdfc.models.server_requests

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument constructor exists; an untouched field is sent as
 * an empty string or 0, while one set to null is dropped unless Gson serializes nulls.
 */
data class VerifyForgotPasswordRequest (

    @SerializedName("AppVersion")
    var appVersion: String? = "",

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

    @SerializedName("UserName")
    var userName: String? = "",

    @SerializedName("OTP")
    var oTP: String? = "",

    @SerializedName("RefNo")
    var refNo: String? = "",

    @SerializedName("OTPRequestType")
    var oTPRequestType: String? = "",

    @SerializedName("OTPSender")
    var oTPSender: String? = "",

    @SerializedName("CaseId")
    var caseId: Int? = 0,

    @SerializedName("UserId")
    var userId: Int? = 0
)
