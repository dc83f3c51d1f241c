/*
 * Wraps one Gson, built in init with snake_case field naming, to turn objects into JSON and parse
 * JSON back into a requested class.
 */
package `in`.torvenor.sdk.kyc.APIs

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class TorvenorGsonUtil {

    companion object {
        var instance = TorvenorGsonUtil()
    }
    val gson: Gson?

    fun getJson(obj: Any?): String? {
        return gson!!.toJson(obj)
    }

    fun <T> getObject(json: String?, clazz: Class<T>?): T {
        return gson!!.fromJson(json, clazz)
    }

    init {
        val gsonBuilder = GsonBuilder()
        // A field without @SerializedName maps by its converted name, for example apiErrorData
        // becomes api_error_data.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        gson = gsonBuilder.create()
    }
}
