package unnamed

import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools

class ExpressEntryQuickCreationInteractorImpl : CoroutineContextComponent(), ExpressEntryQuickCreationInteractor {

    /**
     * Koin resolves the instance on first access, not at construction. If no ExpressEntryRepository is
     * defined, the failure surfaces at that first use.
     */
    private val repository: ExpressEntryRepository by lazy(KoinPlatformTools.defaultLazyMode()) { get<ExpressEntryRepository>() }

    override fun submitPayment(
            plate: VehiclePlate,
            paymentMethodId: String,
            completion: (DataResult<Unit>) -> Unit,
    ): Cancellable = executeAsync(completion) {
        val request = ExpressEntryCreateRequest(plate, paymentMethodId, null)
        // The mapping discards the session value, so completion only reports success or failure.
        repository.startSession(request).map { }
    }

    // Only a vehicle without express entry and a supported payment method type qualify.
    override fun canPay(
            vehicle: Vehicle?,
            paymentMethod: PaymentMethod?
    ): Boolean = vehicle != null && !vehicle.expressEntryActivated &&
            repository.getFavorites().contains(paymentMethod?.type)
}
