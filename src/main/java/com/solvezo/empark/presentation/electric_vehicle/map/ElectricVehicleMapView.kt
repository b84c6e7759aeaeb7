/*
 * Declares the two contracts around the map fragment. The presenter drives the fragment through
 * ElectricVehicleMapView, and the fragment calls its hosting activity through
 * ElectricVehicleMapListener.
 */
package com.solvezo.empark.presentation.electric_vehicle.map

import com.google.android.gms.maps.model.VisibleRegion
import com.solvezo.empark.data.api.common.models.LatLngCoordinates

import unnamed.ChargingStationMarker
import unnamed.ChargingStationPreviewViewModel
import unnamed.ParkingFilter
import unnamed.BaseScreenView
import unnamed.LoadingView
import unnamed.SearchDelegate

interface ElectricVehicleMapView: BaseScreenView, LoadingView {

    /**
     * Null until the map can report its region; the presenter then loads nothing.
     */
    fun getVisibleRegion(): VisibleRegion?

    fun showStationMarkers(markerViewModels: List<ChargingStationMarker>)
    fun showStationsError()

    fun setFilters(filters: List<ParkingFilter>)
    /**
     * Null before filters are set.
     */
    fun getSelectedFilters(): List<ParkingFilter>?

    fun showPreview(previewModel: ChargingStationPreviewViewModel, previewConfig: ChargingStationCardComponent.PreviewConfig)
    fun showPreviewError(message: String, stationId: String)
    fun showPreviewLoading()

    fun hidePreview()
}

/**
 * What the electric vehicle map fragment asks of the screen that hosts it.
 */
interface ElectricVehicleMapListener {
    fun onCodeSearchClicked()
    fun setSearchDelegate(searchDelegate: SearchDelegate?)
    fun search(searchQuery: String, userLatLngCoordinates: LatLngCoordinates?, filters: List<ParkingFilter>?)
    fun onMapLegendClicked()
    fun onPreviewClicked(previewModel: ChargingStationPreviewViewModel)
    fun setupViews()
}
