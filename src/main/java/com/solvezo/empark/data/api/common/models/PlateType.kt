package com.solvezo.empark.data.api.common.models

import java.io.Serializable

enum class PlateType : Serializable {

  ES, PT, GENERIC;

  companion object {

    /**
     * Will return [GENERIC] if argument country is null or the [String] does not match any of the
     * [PlateType] options
     */
    fun safeValueOf(country: String?): PlateType {
      return try {
        // valueOf needs an exact, case-sensitive name, so "es" lands in the catch and gives
        // GENERIC.
        country?.let { valueOf(it) } ?: GENERIC
      } catch (e: IllegalArgumentException) {
        GENERIC
      }
    }
  }
}
