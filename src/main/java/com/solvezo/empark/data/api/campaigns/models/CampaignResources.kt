/*
 * Holds a campaign's image URL and web view URL, both required strings.
 */
package com.solvezo.empark.data.api.campaigns.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CampaignResources(
    val urlImage: String,
    val urlWebView: String
) : Serializable
