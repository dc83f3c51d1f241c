/*
 * Gson model of an error body, made of a "response" object that holds a "message" string.
 */
package `in`.torvenor.sdk.kyc.APIs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TorvenorErrorHandler(
    @Expose
    @SerializedName("response")
    var response: ApiErrorData
) {

    companion object {
        class ApiErrorData {

            /**
             * This field stays unset if the JSON has no "message", and reading it then throws.
             */
            @Expose
            @SerializedName("message")
            lateinit var message : String
        }
    }

}
