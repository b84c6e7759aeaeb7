/*
 * Request body that pairs a user account token with a promotion token under snake_case keys.
 */
package com.solvezo.empark.data.api.promotions.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EOSPromotionActivationRequestData(
    @SerializedName("user_account_token")
    val accountToken: String,
    @SerializedName("promotion_token")
    val promotionToken: String
) : Serializable
