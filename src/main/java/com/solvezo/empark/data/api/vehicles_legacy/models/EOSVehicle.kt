/*
 * Holds one vehicle record for JSON and Java serialization, identified only by its plate number
 * compared without case.
 */
package com.solvezo.empark.data.api.vehicles_legacy.models

import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSVehicle(
    var token: String = "0",
    var type: EOSPlateType? = null,
    var number: String = "",
    var comment: String? = null,
    var ranking: Int = 0,
    var is_favorite: Boolean = false,
    var automatic_debit_authorized: Boolean = false,
    var postpaid_automatic_entry: Boolean = false
) : Serializable {
    // Two vehicles are the same when their plate numbers match, ignoring case
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EOSVehicle

        if (!number.equals(other.number, ignoreCase = true)) return false

        return true
    }

    /**
     * Lowercasing matches the case-ignoring equals, so "ab12" and "AB12" produce the same hash.
     */
    override fun hashCode(): Int = number.lowercase().hashCode()

    fun isExpressEntryAuthorized(): Boolean = postpaid_automatic_entry && automatic_debit_authorized

    /**
     * Express entry counts as authorized only when both flags are true, so this setter always
     * writes the two flags together.
     */
    fun setExpressEntryAuthorization(expressEntry: Boolean) {
        postpaid_automatic_entry = expressEntry
        automatic_debit_authorized = expressEntry
    }
}
