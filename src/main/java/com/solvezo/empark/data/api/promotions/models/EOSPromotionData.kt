/*
 * Describes one promotion from the API, plus a flag that is set locally for the current user.
 */
package com.solvezo.empark.data.api.promotions.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EOSPromotionData(
    @SerializedName("promotion_token")
    val promotionToken: String,
    val title: String,
    val details: String,
    @SerializedName("details_minimal")
    val detailsMinimal: String,
    val resources: EOSPromotionDataResources
) : Serializable {
    /**
     * Transient, so neither Java serialization nor Gson's default settings carry this flag.
     */
    @Transient
    var activeForUser: Boolean = false
}
