/*
 * Loads charging stations for the map's visible region, the available filters and single-station
 * previews, and pushes each result to an ElectricVehicleMapView. requestStationsUpdate only emits
 * into a ThrottledEmitter. subscribeToStationUpdates makes that emitter run loadStations in LATEST
 * mode with a 2000 ms window. A new stations or preview request cancels the previous one of its
 * kind. Every job is also kept in one CancellableJobs, which onDestroy cancels after dropping the
 * view.
 */
package com.solvezo.empark.presentation.electric_vehicle.map

import com.solvezo.empark.R

import unnamed.ChargingStationApi
import unnamed.Cancellable
import unnamed.CancellableJobs
import unnamed.addTo
import unnamed.ErrorDescriber
import unnamed.EmissionMode
import unnamed.LocalizedResources
import unnamed.ParkingFilter
import unnamed.DataResult
import unnamed.BaseScreenView
import unnamed.ThrottledEmitter
import unnamed.toCoordinateBounds
import unnamed.toChargingStationMarkers
import unnamed.toChargingStationCard

class ElectricVehicleMapPresenter(
    private val interactor: ChargingStationApi,
    private val errorMapper: ErrorDescriber,
    private val stringsManager: LocalizedResources,
    private val throttler: ThrottledEmitter<Unit>
) : ElectricVehicleMapContract {

    /**
     * Null after onDestroy, so callbacks that arrive late fall through the safe calls.
     */
    private var view: ElectricVehicleMapView? = null
    private var stationsRequest: Cancellable? = null
    private var previewRequest: Cancellable? = null
    private val disposables = CancellableJobs()

    override fun subscribeToStationUpdates() {
        throttler.emitThrottled(EmissionMode.LATEST, 2000L) { loadStations() }
    }

    /**
     * Shows loading first, then cancels the previous preview so a late answer for an earlier
     * station cannot overwrite this one. A failure passes the station id back so a retry can
     * reload the same station.
     */
    override fun loadStationPreview(stationId: String) {
        view?.showPreviewLoading()
        previewRequest?.cancel()

        val job = interactor.fetchChargingStation(stationId, false) { result ->
            when (result) {
                is DataResult.Success -> view?.showPreview(
                    previewModel = result.data,
                    previewConfig = result.data.toChargingStationCard(stringsManager)
                )

                is DataResult.Failure -> view?.showPreviewError(errorMapper.describeError(result.error), stationId)
            }
        }

        disposables.addJob(job)
        previewRequest = job
    }

    /**
     * Also cancels a preview still loading, so it cannot reopen the card after it is hidden.
     */
    override fun closePreview() {
        view?.hidePreview()
        previewRequest?.cancel()
        previewRequest = null
    }

    override fun onError(throwable: Throwable?) {
        // DO NOTHING
    }

    /**
     * Throws ClassCastException when the view is not an ElectricVehicleMapView.
     */
    override fun attachView(view: BaseScreenView) {
        this.view = view as ElectricVehicleMapView
    }

    override fun onDestroy() {
        view = null

        disposables.cancelAll()
        throttler.cancel()
    }

    override fun requestStationsUpdate() {
        throttler.emit(Unit)
    }

    /**
     * On success it shows the filters and then asks for stations, so the first load can use them.
     */
    override fun loadFilters() {
        interactor.fetchFilters { result ->
            when (result) {
                is DataResult.Success -> {
                    view?.setFilters(result.data)
                    requestStationsUpdate()
                }

                is DataResult.Failure -> {
                    view?.showError(stringsManager.getString(R.string.common_get_filters_error))
                }
            }
        }.addTo(disposables)
    }

    /**
     * With no visible region it shows a generic error and sends no request.
     */
    private fun loadStations() {
        val region = view?.getVisibleRegion()

        if (region == null) {
            view?.showGenericError()
            return
        }

        view?.showLoading()

        // Null filters count as empty, and only charging-station filters are sent. For example, a
        // charging-station filter A and another kind B give just A.
        val filters = (view?.getSelectedFilters() ?: emptyList())
            .mapNotNull { it as? ParkingFilter.ChargingStationFilter }

        stationsRequest?.cancel()

        val job = interactor.fetchChargingStations(region.toCoordinateBounds(), filters) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> view?.showStationMarkers(result.data.toChargingStationMarkers())
                is DataResult.Failure -> view?.showStationsError()
            }
        }

        disposables.addJob(job)
        stationsRequest = job
    }

    private companion object
}
