package unnamed

/**
 * The charging session detail presenter (ChargingSessionPresenter).
 */
interface ChargingSessionContract : BasePresenterContract {
    fun setChargingSessionId(chargingSessionId: String?)

    fun onPause()

    fun onResume()

    fun stopCharging()
}
