package com.solvezo.empark.presentation.electric_vehicle.map

import unnamed.BasePresenterContract

/**
 * The electric vehicle map presenter (ElectricVehicleMapPresenter): filters, throttled station
 * reloads for the visible region and station previews.
 */
interface ElectricVehicleMapContract : BasePresenterContract {
    fun subscribeToStationUpdates()

    fun loadStationPreview(stationId: String)

    fun closePreview()

    fun requestStationsUpdate()

    fun loadFilters()
}
