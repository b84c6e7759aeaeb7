/*
 * Distinguishes the two kinds of prebook message, INFO and WARNING.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import java.io.Serializable

enum class LegacyPrebookMessageMetadataType : Serializable {
    INFO,
    WARNING
}
