package unnamed

/** Presenter of the charging session setup screen (ChargingSetupView): loads the form and starts the session. */
interface ElectricVehiclePresenter : BasePresenterContract {
    fun loadForm(chargingPoint: SelectedChargingConnector?)

    fun startChargingSession(form: ChargingSessionSetupModel?, origin: ElectricVehicleSetup.FlowContext?)
}

/**
 * [ElectricVehiclePresenter] of the charging session setup screen: builds the form for a charging
 * point (default vehicle and payment method included) and starts the session with it.
 */
class ChargingPointPresenter(
    private val interactor: ChargingSessionSetupRepository,
    private val errorMapper: ErrorDescriber,
    private val eventsFacade: EventsFacade,
    private val emmaFacade: AnalyticsTracker,
) : ElectricVehiclePresenter {

    private var view: ChargingSetupView? = null
    private val disposables = CancellableJobs()

    override fun loadForm(chargingPoint: SelectedChargingConnector?) {
        if (chargingPoint == null) {
            view?.showGenericError()
            return
        }
        view?.showLoading()
        interactor.fetchChargingPoint(chargingPoint) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> {
                    val form = result.data.toChargingSessionSetupModel()
                    // The defaults the form starts with are reported for the analytics of the
                    // vehicle and payment method pickers.
                    form.vehicle?.let { view?.showPlate(it.plate.id) }
                    form.paymentMethod?.let { view?.showType(it.type.name) }
                    view?.showForm(form)
                }
                is DataResult.Failure -> view?.showError(errorMapper.describeError(result.error))
            }
        }.addTo(disposables)
    }

    override fun startChargingSession(form: ChargingSessionSetupModel?, origin: ElectricVehicleSetup.FlowContext?) {
        val vehicle = form?.vehicle
        val paymentMethod = form?.paymentMethod
        if (form == null || vehicle == null || paymentMethod == null || !form.isSetupComplete()) {
            view?.showGenericError()
            return
        }
        val point = form.chargingPoint
        view?.showLoading()
        interactor.fetchRequest(
            ChargingSessionStartRequest(point.connectorId, point.chargingPointId, vehicle.plate, paymentMethod.id)
        ) { result ->
            view?.hideLoading()
            eventsFacade.dispatchActionEvent(
                ElectricVehicleChargeStart(
                    point.connectorType.name,
                    point.chargingPointId,
                    point.connectorId,
                    point.chargingStationSummary.name,
                    point.chargingStationId.orEmpty(),
                    vehicle.plate.id
                ),
                result.isSuccess
            )
            when (result) {
                is DataResult.Success -> view?.showChargingSession(result.data.value)
                // A refused start gets the screen's start rejected panel (ChargingSetupView.onBillingLoaded).
                is DataResult.Failure -> view?.onBillingLoaded()
            }
        }.addTo(disposables)
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a ChargingSetupView.
        this.view = view as ChargingSetupView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun onError(throwable: Throwable?) {}
}
