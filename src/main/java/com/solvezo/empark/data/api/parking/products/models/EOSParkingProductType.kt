/*
 * Lists the parking product kinds, each carrying its own name as value.
 */
package com.solvezo.empark.data.api.parking.products.models

enum class EOSParkingProductType(val value: String) {
    PARKING_PASS("PARKING_PASS"),
    PARKING_SESSION("PARKING_SESSION"),
    UNKNOWN("UNKNOWN")
}
