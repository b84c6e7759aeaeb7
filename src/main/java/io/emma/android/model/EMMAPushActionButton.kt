package io.emma.android.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.emma.android.utils.EMMALog
import kotlin.jvm.JvmStatic

class EMMAPushActionButton(

    /**
     * Identifier of the button.
     */
    @SerializedName("id")
    val id: String,

    /**
     * Readable text to be shown on the button.
     */
    @SerializedName("text")
    val text: String,

    /**
     * The action that will be called when tapping on the button.
     */
    @SerializedName("act")
    val action: String
) {

    companion object {

        @JvmStatic
        fun parse(rawButtons: String?): List<EMMAPushActionButton> {
            rawButtons?.let {
                try {
                    val gson = Gson()
                    // The anonymous TypeToken subclass keeps the List element type that erasure
                    // would drop, so Gson builds EMMAPushActionButton items.
                    val listType = object : TypeToken<List<EMMAPushActionButton>>() {}.type
                    return gson.fromJson(it, listType)
                } catch (e: Exception) {
                    EMMALog.e(e)
                }
            }
            return emptyList()
        }
    }
}
