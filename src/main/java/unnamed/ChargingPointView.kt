/*
 * Screen contract for choosing a charging connector, with loading and error display.
 */
package unnamed

interface ChargingPointView : BaseScreenView,  LoadingView {

    fun onChargingPointSelected(chargingPoint: SelectedChargingConnector)

    override fun showError(errorText: String?)

}
