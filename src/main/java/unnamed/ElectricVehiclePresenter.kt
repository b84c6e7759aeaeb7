package unnamed

/** Presenter of the charging session setup screen (BillingView2): loads the form and starts the session. */
interface ElectricVehiclePresenter : BaseView {
    fun loadForm(chargingPoint: ChargingPoint2?)

    fun startChargingSession(form: ChargingSessionSetupForm2?, origin: ElectricVehicleSetup.FlowContext?)
}
