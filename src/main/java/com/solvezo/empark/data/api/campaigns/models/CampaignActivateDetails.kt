/*
 * Pairs a campaign id with its active flag. Both are required and non-null.
 */
package com.solvezo.empark.data.api.campaigns.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CampaignActivateDetails(
    val active: Boolean,
    val id: String
) : Serializable
