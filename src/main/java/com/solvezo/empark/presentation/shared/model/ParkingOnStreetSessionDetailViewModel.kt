/*
 * Builds a serializable detail view of one on-street parking session by copying session fields and
 * mapping its vehicle. When a geo position is given, it also formats the session's total cost in
 * that position's currency. isExtendable combines the BSM flag with the presence of a position.
 */
package com.solvezo.empark.presentation.shared.model

import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse
import com.solvezo.empark.data.api.parking.transactions.models.EOSSimpleCostDetails

import java.io.Serializable
import java.util.Date

import unnamed.GeoPositionViewModel
import unnamed.LocaleUtils
import unnamed.VehicleMapper
import unnamed.VehicleViewModel

class ParkingOnStreetSessionDetailViewModel(
    parkingSession: EOSParkingSessionResponse,
    geoPositionViewModel: GeoPositionViewModel?
) : Serializable {

    var session: EOSParkingSessionResponse
    var vehicle: VehicleViewModel
    var startDate: Date
    var endDate: Date?
    var isBsm: Boolean
    var costDetails: EOSSimpleCostDetails?

    var costFormatted: String? = null
    var geoPosition: GeoPositionViewModel? = null

    init {
        this.session = parkingSession
        // Falls back to a default vehicle built from the plate registration id when the
        // registration has no vehicle.
        this.vehicle = if (parkingSession.plateRegistration.vehicle != null) {
            VehicleMapper.toViewModel(
                parkingSession.plateRegistration.vehicle!!
            )
        } else {
            VehicleViewModel.createDefault(
                parkingSession.plateRegistration.id
            )
        }

        this.startDate = parkingSession.getStartDate()
        this.endDate = parkingSession.getEndDate()
        this.isBsm = parkingSession.isBsm
        this.costDetails = parkingSession.costDetails

        // costFormatted stays null unless a position is given, the session has a total cost value
        // and the position data has a currency.
        if (geoPositionViewModel != null) {
            this.geoPosition = geoPositionViewModel
            parkingSession.totalCost?.value?.let {
                this.geoPosition?.geoCenterDataViewModel?.currency?.let { currency -> updateCost(it, currency) }
            }
        }
    }

    private fun updateCost(cost: Double, currency: String) {
        val formatter = LocaleUtils.currencyFormat(currency)
        costFormatted = formatter.format(cost)
    }

    /**
     * True only when the session is not BSM and a position is present, whether passed in or
     * assigned later through the public geoPosition var.
     */
    fun isExtendable(): Boolean {
        return !isBsm && this.geoPosition != null
    }

    companion object {
        private const val serialVersionUID = -2707739739044934195L
    }
}
