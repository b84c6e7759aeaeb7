/*
 * Lists two consumable kinds, the second distinguished by an HOURLY suffix.
 */
package com.solvezo.empark.data.api.parking.consumables.models

enum class EOSParkingConsumableType {
    CONSUMABLE_USAGES,

    CONSUMABLE_USAGES_HOURLY
}
