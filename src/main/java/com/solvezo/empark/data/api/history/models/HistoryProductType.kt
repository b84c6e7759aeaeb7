/*
 * Enumerates history item kinds, keeping UNKNOWN apart from the selectable ones.
 */
package com.solvezo.empark.data.api.history.models

import java.io.Serializable

enum class HistoryProductType: Serializable {
    ONSTREET_SESSION,
    ONSTREET_PASS,
    OFFSTREET_SESSION,
    PREBOOK,
    SUBSCRIPTION_SLOT,
    ELECTRIC_VEHICLE,
    OFFENSE,
    MULTIPASS,
    PREBOOK_DPS,
    EV_CHARGING_SESSION,

    UNKNOWN;

    companion object {
        /**
         * Keeps declaration order: availableOnly() yields the 10 named kinds, and excluding
         * OFFENSE leaves 9.
         */
        fun availableOnly(exclusionList: List<HistoryProductType> = listOf())
                = entries.filter { it != UNKNOWN && !exclusionList.contains(it) }
    }
}
