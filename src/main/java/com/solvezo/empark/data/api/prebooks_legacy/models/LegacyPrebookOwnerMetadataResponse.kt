/*
 * Pairs a required list of owner features with required message metadata.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegacyPrebookOwnerMetadataResponse(
    val features: List<LegacyPrebookOwnerFeature>,
    val messageMetadata: LegacyPrebookMessageMetadata
)
