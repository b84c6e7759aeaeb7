/*
 * Carries a vehicle plate and a context token as mutable, Serializable values.
 */
package com.solvezo.empark.domain.viewmodels

import java.io.Serializable

class LastPrebookDataModel(
    var vehiclePlate : String,
    var contextToken : String
):Serializable {
}
