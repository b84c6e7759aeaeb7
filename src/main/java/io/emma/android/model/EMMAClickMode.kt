package io.emma.android.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmStatic

class EMMAClickMode(

    /** [Type.TAP], [Type.DEEPLINK], [Type.CUSTOM_URL], [Type.CHANGE_URL]. */
    @SerializedName("type")
    val rawType: String,

    /**
     * If [type] is a [Type.CUSTOM_URL], contains the URL to check.
     * In any other case, it is null.
     */
    val ctaUrl: String?,
) : Serializable {

    enum class Type {

        /**
         * A user has taped on the notification body.
         */
        TAP,

        /**
         * A user has taped on the notification but the payload has a `deeplink` parameter.
         */
        DEEPLINK,

        /**
         * You can track a specific URL that you use in the notification payload on the
         * click modifier type when creating a Notification Trigger infinitive message.
         */
        CUSTOM_URL,

        /**
         * A user has taped on the notification but the payload has a `redirect` parameter.
         * This is a special case when you receive a start view directly from the notification.
         * We reload the notification content (usually a Web View) to this url.
         */
        CHANGE_URL;

        companion object {

            /**
             * Maps the serialized strings to types. Anything unmatched, including "tap" and
             * unknown values, becomes TAP, so this never throws.
             */
            fun stringToEnum(value: String): Type {

                return when (value) {

                    "deeplink"  -> DEEPLINK

                    "customUrl" -> CUSTOM_URL

                    "changeUrl" -> CHANGE_URL

                    else        -> TAP
                }
            }
        }
    }

    /**
     * The type of this click mode
     */
    val type: Type get() = try {
        // stringToEnum already falls back to TAP. The catch also yields TAP, so reading type never
        // throws, whatever rawType holds.
        Type.valueOf(Type.stringToEnum(rawType).name)
    } catch (e: Exception) {
        Type.TAP
    }

    companion object {

        @JvmStatic
        fun getDefault(): EMMAClickMode {
            // "tap" resolves to TAP through the else branch. ctaUrl is null because only
            // CUSTOM_URL reads it.
            return EMMAClickMode("tap", null)
        }
    }
}
