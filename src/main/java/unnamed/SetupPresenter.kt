package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

/**
 * What the pass setup screen (ParkingSetupPassActivity) asks of its presenter ([PassSetupPresenter]).
 */
interface SetupPresenter : BasePresenterContract {
    /** The screen has its setup model: show header, payment methods and vehicle, and price it when complete. */
    fun onViewCreated(setupModel: ParkingSetupModel)

    /** The vehicle or payment method changed: price the pass again. */
    fun onModelUpdated(setupModel: ParkingSetupModel)

    /** Confirm tapped: show what the purchase will charge. */
    fun onConfirm(setupModel: ParkingSetupModel)

    /** Check the centre's terms, then go on to the purchase. */
    fun onRetry(setupModel: ParkingSetupModel)

    /** Buy the pass. */
    fun onContinue(setupModel: ParkingSetupModel)

    fun onPaymentMethodSelected(selectedPaymentMethod: PaymentMethod?, setupModel: ParkingSetupModel)

    fun onVehicleSelected(selectedVehicle: VehicleViewModel?, setupModel: ParkingSetupModel)
}
