/*
 * Holds the server's answer to activating a campaign: whether it is active, and its id.
 */
package com.solvezo.empark.data.api.campaigns.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CampaignActivateDetailsResponse(
    val active: Boolean,
    val id: String
) : Serializable
