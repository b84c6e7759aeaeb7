/*
 * Holds a message attached to a prebook: a required type and text plus an optional title.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyPrebookMessageMetadata(
    val type: LegacyPrebookMessageMetadataType,
    val title: String?,
    val message: String
) : Serializable
