/*
 * Common server reply that Gson fills from JSON: a message, a response code and an error code, a
 * list of follow-up actions, and a reference number.
 */
package mivaren.com.hdfc.models.server_responses

import app.core.RuntimeTypeMarker
import com.google.gson.annotations.SerializedName

/**
 * actionList is the only property without a default, so every construction in Kotlin must supply
 * it. The other properties default to "" or 0.
 */
@RuntimeTypeMarker
data class CommanResponse(@SerializedName("ResponseMessage")
                          var responseMessage: String? = "",
                          @SerializedName("ResponseCode")
                          var responseCode: Int? = 0,
                          @SerializedName("ErrorCode")
                          var errorCode: Int? = 0,
                          @SerializedName("ActionList")
                          var actionList: List<ActionList>,
                          @SerializedName("RefNo")
                          var refNo: String? = "")
