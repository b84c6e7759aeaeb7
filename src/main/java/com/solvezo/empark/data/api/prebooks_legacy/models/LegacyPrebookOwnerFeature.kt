/*
 * Holds one owner feature as a required title and subtitle string.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyPrebookOwnerFeature(
    val title: String,
    val subtitle: String
)
