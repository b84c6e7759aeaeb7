/*
 * Kinds of geo center; safeValueOf returns the default, UNKNOWN unless overridden, for any string
 * that is not an exact constant name, instead of throwing.
 */
package com.solvezo.empark.data.api.geo

import java.io.Serializable

enum class GeoCenterType : Serializable {
    ON_STREET,
    OFF_STREET,
    UNKNOWN;

    companion object {
        fun safeValueOf(value: String, default: GeoCenterType = UNKNOWN): GeoCenterType {
            var safeValue = default

            try {
                safeValue = valueOf(value)
            } catch (e: Exception) {
                // Failsafe
            }

            return safeValue
        }
    }
}
