/*
 * Models a vehicle identified by its plate number, compared case-insensitively, with two flags
 * that together make up express entry authorization.
 */
package com.solvezo.empark.data.api.vehicles.models

import java.io.Serializable
import com.solvezo.empark.data.api.vehicles_legacy.models.EOSPlateType

data class EOSVehicle(
    var token: String = "0",
    var type: EOSPlateType? = null,
    var number: String = "",
    var comment: String? = null,
    var ranking: Int = 0,
    var is_favorite: Boolean = false,
    var automatic_debit_authorized: Boolean = false,
    var postpaid_automatic_entry: Boolean = false
) :
    Serializable {

    // Vehicles are identified by their plate number, ignoring case
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // This requires an exact class match, so subclass instances never compare equal, and a
        // null argument fails here too.
        if (EOSVehicle::class.java != other?.javaClass) {
            return false
        }
        val otherVehicle = other as EOSVehicle

        return number.equals(otherVehicle.number, true)
    }

    override fun hashCode(): Int {
        // Lowercasing keeps this consistent with equals, so "ab12" and "AB12" hash alike.
        return number.lowercase().hashCode()
    }

    override fun toString(): String {
        return "EOSVehicle(token=$token, type=$type, number=$number, comment=$comment, ranking=$ranking, " +
                "is_favorite=$is_favorite, automatic_debit_authorized=$automatic_debit_authorized, " +
                "postpaid_automatic_entry=$postpaid_automatic_entry)"
    }

    /**
     * Both flags must be true, so automatic debit alone counts as not authorized.
     */
    fun isExpressEntryAuthorized() = postpaid_automatic_entry && automatic_debit_authorized

    /**
     * Both flags are set together, so isExpressEntryAuthorized then returns the argument.
     */
    fun setExpressEntryAuthorization(authorized: Boolean) {
        postpaid_automatic_entry = authorized
        automatic_debit_authorized = authorized
    }
}
