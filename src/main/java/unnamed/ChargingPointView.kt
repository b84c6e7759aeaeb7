package unnamed

interface ChargingPointView : BaseView2,  LoadingView {

    fun onChargingPointSelected(chargingPoint: ConnectorInfo)

    /**
     * Takes display text rather than an exception.
     */
    fun showError(errorText: String)

}
