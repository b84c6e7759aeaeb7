/*
 * Holds one campaign as the server returns it. Only active may be null; its resources object and
 * every other field are required.
 */
package com.solvezo.empark.data.api.campaigns.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CampaignResponse(
    val id: String,
    val type: CampaignType,
    val title: String,
    val subtitle: String,
    val description: String,
    val active: Boolean?,
    val resources: CampaignResources
) : Serializable
