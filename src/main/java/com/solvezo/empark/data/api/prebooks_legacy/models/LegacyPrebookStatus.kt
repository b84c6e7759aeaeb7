/*
 * The three states a legacy prebook can report in its status field.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

enum class LegacyPrebookStatus {
    UNSTARTED,
    ACTIVE,
    EXPIRED,
}
