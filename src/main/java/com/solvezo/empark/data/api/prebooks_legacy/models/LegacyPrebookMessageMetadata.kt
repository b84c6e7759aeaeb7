package com.solvezo.empark.data.api.prebooks_legacy.models

import java.io.Serializable
import unnamed.LK0

/**
 * title may be absent, but type and message are required by the adapter.
 */
@LK0(generateAdapter = true)
data class LegacyPrebookMessageMetadata(
    val type: LegacyPrebookMessageMetadataType,
    val title: String?,
    val message: String
) : Serializable
