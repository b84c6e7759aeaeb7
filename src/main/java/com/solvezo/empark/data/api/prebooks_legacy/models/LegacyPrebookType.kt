/*
 * Two legacy prebook kinds, read from the type field; Java-serializable.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import java.io.Serializable

enum class LegacyPrebookType : Serializable {
    REGULAR,
    PAPERLESS,
}
