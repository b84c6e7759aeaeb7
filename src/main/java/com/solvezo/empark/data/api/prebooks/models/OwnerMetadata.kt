/*
 * Pairs an owner's feature list with one message, both required when read from JSON.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OwnerMetadata(
    val features: List<OwnerFeature>,
    val messageMetadata: MessageMetadata,
)
