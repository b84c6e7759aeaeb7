package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

interface ParkingSetupView : BaseView2 {

    fun showPaymentStep(parkingSetupRequestModel: ParkingSetupRequest2)
    fun showConfirmation(parkingSetupRequestModel: ParkingSetupRequest2)
    /**
     * Both the setup model and the result data may be null.
     */
    fun <T> onSetupResult(
        setupModel: ParkingSetupRequest2?,
        data: T?
    )

    fun showParkingSelection(parkingSetupRequestModel: ParkingSetupRequest2)
    /**
     * Null means no payment method is selected.
     */
    fun showSelectedPayment(
        selectedPaymentMethod: PaymentMethod?,
        parkingSetupRequestModel: ParkingSetupRequest2
    )

    fun showSummary(parkingSetupRequestModel: ParkingSetupRequest2)
}
