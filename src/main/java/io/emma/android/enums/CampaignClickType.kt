/*
 * Maps campaign click kinds to the lowercase strings they are written as, and back again.
 */
package io.emma.android.enums

enum class CampaignClickType(private val type: String) {
    TAP("tap"), DEEPLINK("deeplink"), CUSTOM_URL("custom_url"), CHANGE_URL("url_change");

    override fun toString(): String {
        return type
    }

    companion object {

        @JvmStatic
        fun fromString(type: String?): CampaignClickType? {
            if (type != null) {
                when (type) {
                    "tap" -> {
                        return TAP
                    }
                    "deeplink" -> {
                        return DEEPLINK
                    }
                    "custom_url" -> {
                        return CUSTOM_URL
                    }
                    "url_change" -> {
                        return CHANGE_URL
                    }
                }
            }
            return null
        }
    }
}
