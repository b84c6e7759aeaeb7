/*
 * Serializable supertype that gives each price modifier a Type, either PERCENTAGE or UNKNOWN.
 */
package com.solvezo.empark.data.api.prebooks.models

import java.io.Serializable

interface PrebookPriceModifier : Serializable {

  val type: Type

  enum class Type {
    PERCENTAGE, UNKNOWN
  }
}
