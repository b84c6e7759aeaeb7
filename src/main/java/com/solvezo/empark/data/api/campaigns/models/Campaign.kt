/*
 * Holds one campaign read from JSON. Every field except active is non-null, and the class
 * implements Serializable.
 */
package com.solvezo.empark.data.api.campaigns.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Campaign(
    val id: String,
    val type: CampaignType,
    val title: String,
    val subtitle: String,
    val description: String,
    val active: Boolean?,
    val resources: CampaignResources
) : Serializable
