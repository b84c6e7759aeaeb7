/*
 * Integer owner identifiers for parking contexts, split into off-street and on-street.
 */
package com.solvezo.empark.data.api.common

object ApiParkingContextOwner {
    const val EMPARK_OFF_STREET = 4
    const val EMPARK_ON_STREET = 1
}
