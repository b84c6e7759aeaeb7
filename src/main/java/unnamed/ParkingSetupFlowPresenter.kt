/*
 * Presenter contract for a parking setup flow whose parking selection, payment, confirmation and
 * summary steps each take a ParkingSetupModel, plus a generic onSetupResult hook.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

interface ParkingSetupFlowPresenter : BasePresenterContract {

    fun showPaymentStep(parkingSetupRequestModel: ParkingSetupModel)
    fun showConfirmation(parkingSetupRequestModel: ParkingSetupModel)
    fun <T> onSetupResult(
        setupModel: ParkingSetupModel?,
        data: T?
    )

    fun showParkingSelection(parkingSetupRequestModel: ParkingSetupModel)
    fun showSelectedPayment(
        selectedPaymentMethod: PaymentMethod?,
        parkingSetupRequestModel: ParkingSetupModel
    )

    fun showSummary(parkingSetupRequestModel: ParkingSetupModel)
}
