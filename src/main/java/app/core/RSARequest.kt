/*
 * Gson request body holding one optional username under the JSON key Username.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class RSARequest(
    @SerializedName("Username")
    private var username: String? = null
)
