/*
 * Holds the fields of a new-password request, which Gson writes to JSON under each SerializedName
 * key instead of the property name.
 */
package mivaren.com.hdfc.models.server_requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to an empty string or zero, so fields left unset are still sent with
 * those values.
 */
@Keep
data class CreateNewPasswordRequest(
    @SerializedName("Username")
    var username: String? = "",
    @SerializedName("AppVersion")
    var appVersion: String? = "",
    @SerializedName("NewPassword")
    var newPassword: String? = "",
    @SerializedName("NewHashValue")
    var newHashValue: String? = "",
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
    var timeZone: String? = ""
)
