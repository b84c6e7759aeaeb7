/*
 * Defines two owner type constants, EMPARK and EXTERNAL.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import java.io.Serializable

enum class LegacyPrebookOwnerType : Serializable {
    EMPARK,
    EXTERNAL
}
