/*
 * Declares the user actions of the station detail screen: loading the station, starting a charge
 * on a connector card, and tapping a group toggle button or a group header.
 */
package com.solvezo.empark.presentation.electric_vehicle.station_detail

import com.solvezo.empark.presentation.electric_vehicle.station_detail.DetailItem.CardItem
import unnamed.BasePresenterContract
import unnamed.ChargingStationDetailViewModel

interface StationDetailActions: BasePresenterContract {
    fun loadStation(chargingStationContext: String?)
    fun startCharging(chargingStationContext: String?, cardItem: CardItem)
    /**
     * The list position identifies which toggle button was tapped, and currentState is the list as
     * it is currently shown.
     */
    fun onCardButtonClick(
        detail: ChargingStationDetailViewModel?,
        currentState: List<DetailItem>?,
        cardButtonPosition: Int
    )

    fun onCardHeaderClick(
        detail: ChargingStationDetailViewModel?,
        currentState: List<DetailItem>?,
        cardHeaderPosition: Int
    )
}
