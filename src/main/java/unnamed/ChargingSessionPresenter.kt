/*
 * Presents one charging session on an info panel and keeps the last fetched
 * ChargingSessionDetailViewModel in memory as the source for every redraw. onResume registers for
 * server events and fetches data, onPause unregisters and cancels any start timeout, and onDestroy
 * drops the view and cancels all pending work. Server pushes arrive through handleRouteInfoResult
 * and are merged into the stored detail only when their session id matches. setChargingSessionId
 * has to be called before onResume or stopCharging, or those calls only show a generic error.
 */
package unnamed


import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
/**
 * Drives the info panel from the session's ChargingSessionStatus. Every status change goes through
 * applyStatus, which also arms or cancels the start timeout.
 */
class ChargingSessionPresenter(
        private val interactor: ChargingSessionRepository,
        private val serverEventsHandler: TypedEventSource,
        private val eventsFacade: EventsFacade,
        private val errorMapper: ErrorDescriber,
        private val stringsManager: LocalizedResources,
        private val emmaFacade: AnalyticsTracker
) : ChargingSessionContract, ChargingSessionStatusListener {

    /**
     * Every fetch, stop request and start timeout is added here, so that onDestroy can cancel all
     * of them at once.
     */
    private val disposables = CancellableJobs()
    /**
     * Stays null until loadDetail succeeds for the first time. While it is null, stopCharging's
     * local status changes and all summary or push updates are dropped without redrawing.
     */
    private var detail: ChargingSessionDetailViewModel? = null
    /**
     * Becomes true only when loadDetail succeeds. onDestroy resets it, but onPause does not.
     */
    private var detailLoaded = false
    private var chargingSessionId: String? = null
    private var view: InfoPanelView? = null
    /**
     * Holds the pending start timeout, which is also tracked in disposables. cancelTimeout cancels
     * it and clears the reference.
     */
    private var timeoutDisposable: Cancellable? = null

    override fun setChargingSessionId(chargingSessionId: String?) {
        this.chargingSessionId = chargingSessionId
    }

    override fun attachView(view: BaseScreenView) {
        // The cast throws ClassCastException if the given view is not an InfoPanelView.
        this.view = view as InfoPanelView
    }

    override fun onPause() {
        view?.showLoading()
        cancelTimeout()
        serverEventsHandler.unregister()
    }

    override fun onResume() {
        view?.showSpinner()
        // Registers this presenter as the listener, and onPause unregisters it, so pushes are only
        // received between onResume and onPause.
        serverEventsHandler.register(this)

        // Resumes fetch the full detail until one fetch of it succeeds. Later resumes fetch the
        // summary, which updateFromStatusModel merges into the existing detail.
        if (!detailLoaded) {
            loadDetail()
        } else {
            loadStatusModel()
        }
    }

    override fun stopCharging() {
        val chargingId = requireSessionId() ?: return
        // Sets the status to STOPPING before the request is sent, so the panel shows progress
        // right away. If detail is null, this step does nothing, but the stop request is still
        // sent.
        updateDetailStatus(detail, ChargingSessionStatus.STOPPING)
        interactor.stopSession(chargingId) { response ->
            view?.hideLoading()
            // The analytics event is sent for both outcomes, with the success flag attached.
            eventsFacade.dispatchActionEvent(ElectricVehicleStopItem(), response.isSuccess)

            // A success response does not change the local status. The change to STOPPED has to
            // arrive from a later summary or push.
            if (!response.isSuccess) {
                updateDetailStatus(detail, ChargingSessionStatus.FAILED)
            }
        }.addTo(disposables)
    }

    override fun handleRouteInfoResult(result: DataResult<ChargingSessionStatusViewModel>) {
        when (result) {
            is DataResult.Success -> {
                // Pushes for any other session are ignored. If no session id is set, only data
                // whose id is also null would match.
                if (result.data.chargingSessionId == chargingSessionId) {
                    updateFromStatusModel(detail, result.data)
                }
            }
            else -> {
            }
        }
    }

    override fun onError(throwable: Throwable?) {
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
        // Resetting this makes the next onResume fetch the full detail again, instead of a summary
        // that would be merged into a stale detail.
        detailLoaded = false
    }

    private fun cancelTimeout() {
        timeoutDisposable?.cancel()
        timeoutDisposable = null
    }

    private fun updateDetailStatus(
            currentDetail: ChargingSessionDetailViewModel?,
            newStatus: ChargingSessionStatus
    ) {
        // Without a loaded detail, there is nothing to update, so the view stays as it is.
        if (currentDetail == null) return

        val updatedDetail = currentDetail.withStatus(newStatus)
        detail = updatedDetail
        applyStatus(updatedDetail.status)
        view?.showDetails(updatedDetail.toSessionDetail(stringsManager))
    }

    private fun loadDetail() {
        val sessionId = requireSessionId() ?: return
        interactor.fetchSessionStatus(sessionId) { response ->
            view?.hideLoading()

            when (response) {
                is DataResult.Success -> {
                    detailLoaded = true
                    detail = response.data
                    // The status is applied before the details are shown, so panel state and any
                    // timeout are set first. The same order is used in updateDetailStatus and
                    // updateFromStatusModel.
                    applyStatus(response.data.status)
                    view?.showDetails(response.data.toSessionDetail(stringsManager))
                }

                is DataResult.Failure -> {
                    view?.showError(errorMapper.describeError(response.error))
                }
            }
        }.addTo(disposables)
    }

    private fun loadStatusModel() {
        val sessionId = requireSessionId() ?: return
        interactor.fetchSessionSummary(sessionId) { response ->
            view?.hideLoading()

            when (response) {
                is DataResult.Success -> {
                    updateFromStatusModel(detail, response.data)
                }
                is DataResult.Failure -> {
                    view?.showError(errorMapper.describeError(response.error))
                }
            }
        }.addTo(disposables)
    }

    /**
     * Returns the id, or null after showing a generic error. Every caller returns early on null,
     * so no request is made without an id.
     */
    private fun requireSessionId(): String? {
        val sessionId = chargingSessionId
        if (sessionId == null) {
            view?.showGenericError()
        }
        return sessionId
    }

    private fun updateFromStatusModel(
            currentDetail: ChargingSessionDetailViewModel?,
            statusModel: ChargingSessionStatusViewModel
    ) {
        if (currentDetail == null) return
        // The summary is merged into the existing detail instead of replacing it, which is why the
        // first fetch has to be the full detail.
        val updatedDetail = currentDetail.withStatusViewModel(statusModel)
        detail = updatedDetail
        applyStatus(updatedDetail.status)
        view?.showDetails(updatedDetail.toSessionDetail(stringsManager))
    }

    private fun applyStatus(status: ChargingSessionStatus) {
        when (status) {
            ChargingSessionStatus.STARTING -> showStarting()
            ChargingSessionStatus.IN_PROGRESS -> showInProgress()
            ChargingSessionStatus.STOPPING -> showStopping()
            ChargingSessionStatus.STOPPED -> showStopped()
            ChargingSessionStatus.START_REJECTED -> showStartRejected()
            ChargingSessionStatus.FAILED -> showFailed()
            // UNKNOWN leaves the view unchanged and any running timeout still armed.
            ChargingSessionStatus.UNKNOWN -> Unit
        }
    }

    private fun showStarting() {
        // Each time STARTING is applied, the timeout restarts, for example when the same status
        // arrives again from both a fetch and a push.
        startTimeout()
        view?.run {
            showLoading()
            showProgress()
            hidePanel()
            setActionsVisibleAndEnabled(false, false)
            setPanelVisible(true)
        }
    }

    private fun showInProgress() {
        view?.setActionsVisibleAndEnabled(isVisible = true, isEnabled = true)
        refreshStopAvailability()
        cancelTimeout()
        val hiddenPanels = listOf(
                ParkingSessionState.STOP_CONFIRMATION,
                ParkingSessionState.FAILED
        )
        view?.run {
            // Closes the stop-confirmation and failure panels if either one is open, now that
            // charging is running.
            dismissCurrentInfoPanel(hiddenPanels)
            hidePanel()
            setPanelVisible(false)
        }
    }

    private fun showStopping() {
        cancelTimeout()
        refreshStopAvailability()
        view?.run {
            showProgress()
            hideDetails()
            setActionsVisibleAndEnabled(false, false)
            setPanelVisible(false)
        }
    }

    private fun showStopped() {
        cancelTimeout()
        view?.run {
            showLoading()
            showPanelForType(ParkingSessionState.STOP_SUCCESS)
            hidePanel()
            setActionsVisibleAndEnabled(false, false)
            setPanelVisible(false)
        }
    }

    private fun showStartRejected() {
        cancelTimeout()
        view?.run {
            showLoading()
            showPanelForType(ParkingSessionState.START_REJECTED)
            hidePanel()
            setActionsVisibleAndEnabled(false, false)
            setPanelVisible(true)
        }
    }

    private fun showFailed() {
        cancelTimeout()
        refreshStopAvailability()
        view?.run {
            showPanelForType(ParkingSessionState.FAILED)
            hidePanel()
            setActionsVisibleAndEnabled(true, true)
            setPanelVisible(false)
        }
    }

    private fun startTimeout() {
        // Cancels the previous timeout first, so at most one is pending. Any later status other
        // than STARTING or UNKNOWN cancels it before STARTING_TIMEOUT is shown.
        timeoutDisposable?.cancel()
        val disposable = interactor.waitForTimeout {
            view?.showPanelForType(ParkingSessionState.STARTING_TIMEOUT)
        }
        // Also tracking the timeout in disposables means onDestroy cancels it even when no status
        // change has done so.
        disposables.addJob(disposable)
        timeoutDisposable = disposable
    }

    private fun refreshStopAvailability() {
        val detail = detail
        // Shows the empty state only when a detail exists and reports that its consumed energy is
        // missing. In every other case, including a null detail, it shows loading.
        if (detail != null && detail.isConsumedEnergyMissing()) {
            view?.showEmptyState()
        } else {
            view?.showLoading()
        }
    }
}
