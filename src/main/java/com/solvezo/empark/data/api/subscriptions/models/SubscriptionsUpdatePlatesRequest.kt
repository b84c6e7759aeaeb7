/*
 * Carries the full plate list as one required, non-null field; nothing here rejects an empty list.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SubscriptionsUpdatePlatesRequest(
    val plates: List<Plate>
) : Serializable
