package io.emma.android.model

import java.io.Serializable

/**
 * A communication that the SDK shows in the app. Travels whole in intent extras, so every kind is
 * [Serializable].
 */
open class EMMACampaign(
    val type: Type,
    val campaignID: Int,
    val campaignUrl: String,
    val clickMode: EMMAClickMode?
) : Serializable {

    /** The kinds of in-app communication, one a subclass. */
    enum class Type {
        STARTVIEW,
        ADBALL,
        BANNER,
        STRIP
    }
}
