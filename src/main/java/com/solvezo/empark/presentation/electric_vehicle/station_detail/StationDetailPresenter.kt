/*
 * Mediates between the station detail view and the data and state layers. The view is attached
 * first through attachView, and every result is then delivered to it asynchronously. Loading
 * fetches the station context and hands the view both the detail and the initial list built by the
 * state manager. Starting a charge fetches the chosen connector, then opens the charging setup
 * screen. Button and header taps are turned into list diff operations by the state manager, which
 * are then pushed to the view. Fetch handles are kept in one job container, so onDestroy cancels
 * all pending work and drops the view.
 */
package com.solvezo.empark.presentation.electric_vehicle.station_detail

import com.solvezo.empark.R
import com.solvezo.empark.presentation.electric_vehicle.station_detail.DetailItem.CardItem
import unnamed.BaseScreenView
import unnamed.CancellableJobs
import unnamed.addTo
import unnamed.ChargingContextRepository
import unnamed.ChargingStationDetailViewModel
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus
import unnamed.DiffOperation
import unnamed.ErrorDescriber
import unnamed.LocalizedResources
import unnamed.DataResult
import unnamed.StationDetailActionsProvider
import unnamed.StationDetailListView

class StationDetailPresenter(
    private val interactor: ChargingContextRepository,
    private val errorMapper: ErrorDescriber,
    private val stateManager: StationDetailActionsProvider,
    private val stringsManager: LocalizedResources
): StationDetailActions {

    private var view: StationDetailListView? = null
    private val disposables = CancellableJobs()

    /**
     * A null diff means the change could not be computed, for example because the tapped position
     * did not match the list, and it is reported as a generic error.
     */
    private fun notifyStateChanges(stateChanges: List<DiffOperation<DetailItem>>?) {
        if (stateChanges != null) {
            view?.updateState(stateChanges) ?: view?.showGenericError()
        } else {
            view?.showGenericError()
        }
    }

    override fun loadStation(chargingStationContext: String?) {
        // fetchContext returns a cancellable handle or null. A null context, or a fetch that
        // starts no job, shows a generic error. Otherwise the handle is registered so onDestroy
        // can cancel it.
        if (chargingStationContext == null
            || interactor.fetchContext(chargingStationContext) {
                when (it) {
                    is DataResult.Success -> view?.showStationDetail(it.data, stateManager.buildState(it.data))
                    is DataResult.Failure -> view?.showError(errorMapper.describeError(it.error))
                }
            }?.also { handle -> handle.addTo(disposables) } == null) {
            view?.showGenericError()
        }
    }

    override fun startCharging(
        chargingStationContext: String?,
        cardItem: CardItem
    ) {
        // Manually activated connectors are rejected before the context is checked, so such a card
        // shows the manual activation message even when the context is null.
        if (cardItem.config.status == ConnectorStatus.AVAILABLE_MANUAL) {
            view?.showError(stringsManager.getString(R.string.ev_charging_station_detail_manual_activation_label))
            return
        }

        if (chargingStationContext == null) {
            view?.showGenericError()
            return
        }

        interactor.fetchConnector(
            chargingStationContext,
            cardItem.chargingPointId,
            cardItem.connectorId
        ) {
            when (it) {
                is DataResult.Success -> view?.navigateToChargingSetup(it.data)
                is DataResult.Failure -> view?.showError(errorMapper.describeError(it.error))
            }
        }.addTo(disposables)
    }

    override fun onCardButtonClick(
        detail: ChargingStationDetailViewModel?,
        currentState: List<DetailItem>?,
        cardButtonPosition: Int
    ) {
        // If either input is missing, notifyStateChanges receives null and shows a generic error.
        notifyStateChanges(
            if (detail == null || currentState == null) null
            else stateManager.buildGroupButtons(detail, currentState, cardButtonPosition)
        )
    }

    override fun onCardHeaderClick(
        detail: ChargingStationDetailViewModel?,
        currentState: List<DetailItem>?,
        cardHeaderPosition: Int
    ) {
        notifyStateChanges(
            if (detail == null || currentState == null) null
            else stateManager.buildHeaderChanges(detail, currentState, cardHeaderPosition)
        )
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a StationDetailListView.
        this.view = view as StationDetailListView
    }

    /**
     * Clearing the view first means callbacks that still arrive after cancellation find no view
     * and do nothing.
     */
    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun onError(throwable: Throwable?) {}
}
