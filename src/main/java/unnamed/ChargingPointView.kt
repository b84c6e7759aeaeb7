package unnamed

interface ChargingPointView : BaseView2,  LoadingView {

    fun onChargingPointSelected(chargingPoint: SelectedChargingConnector)

    /**
     * Takes display text rather than an exception.
     */
    override fun showError(errorText: String?)

}
