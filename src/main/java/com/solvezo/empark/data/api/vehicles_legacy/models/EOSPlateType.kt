/*
 * Maps a country string to a plate type; any name that is not an exact, case-sensitive constant
 * becomes GENERIC.
 */
package com.solvezo.empark.data.api.vehicles_legacy.models

enum class EOSPlateType {
    ES,
    PT,
    GENERIC;

    companion object {
        fun safeValueOf(country: String): EOSPlateType {
            return try {
                valueOf(country)
            } catch (e: IllegalArgumentException) {
                GENERIC
            }
        }
    }
}
