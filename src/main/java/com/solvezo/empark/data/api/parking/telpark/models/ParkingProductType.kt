/*
 * Seven product kinds, used as the type of active parking responses.
 */
package com.solvezo.empark.data.api.parking.telpark.models

enum class ParkingProductType {
    ONSTREET_SESSION,
    ONSTREET_PASS,
    OFFSTREET_SESSION,
    PREBOOK,
    PREBOOK_DPS,
    EV_CHARGING_SESSION,
    UNKNOWN,
}
