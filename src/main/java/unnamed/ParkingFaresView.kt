/*
 * Screen contract for parking fares, through which products, fare details, messages, warnings, an
 * empty state and the action's enabled flag are pushed.
 */
package unnamed

import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse

interface ParkingFaresView : BaseScreenView {
    fun showProducts(products: ProductsModel)
    fun showFareDetailLoaded(fareDetail: EOSFareDetailResponse)
    fun showFareDetail(fareDetail: EOSFareDetailResponse)
    fun showMessage(message: String?)
    fun setActionEnabled(enable: Boolean, message: String?)
    fun showWarning(warningMessage: String)
    fun showEmpty()
}
