package unnamed

/**
 * Charging session setup screen contract; loading indicator methods come from LoadingView.
 */
interface ChargingSetupView : BaseScreenView, LoadingView {
    fun onBillingLoaded()
    fun showPlate(plate: String)
    fun showForm(form: ChargingSessionSetupModel)
    fun showType(type: String)
    fun showChargingSession(chargingSessionId: String)
}
