/*
 * Decides whether express entry can be quick-created for a vehicle and submits that payment
 * through ExpressEntryQuickCreationInteractor, reporting the outcome through callbacks. isValid
 * requires both a cooldown check and the interactor's own canPay. The cooldown is based on the
 * stored last-seen date and a remote config value. submit turns the interactor's result into
 * either an updated vehicle or a described error message. onDestroy releases both job containers.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable
import java.time.LocalDate
import java.time.temporal.ChronoUnit

internal class ExpressEntryFacadeImpl(
    private val eeQuickCreationInteractor: ExpressEntryQuickCreationInteractor,
    private val sdkErrorMapper: ErrorDescriber,
    private val remoteConfigsProcess: RemoteConfigSource,
    private val preferences: PreferenceStores,
) : VehiclePaymentHandler {

    private var disposables: CompositeDisposable? = CompositeDisposable()
    private val compositeDisposable = CancellableJobs()

    /**
     * True when no date is stored, or when the whole days since that date reach
     * getCacheTtlSeconds(). For example, a stored date three days ago with a config value of 2
     * gives 3 >= 2, so this is true.
     */
    private val isQuickCreationCooldownOver: Boolean
        get() {
            val lastDate: LocalDate? = preferences.localStorage.getLastSeenDate()
            val currentDate = LocalDate.now()

            return lastDate == null || lastDate.until(currentDate, ChronoUnit.DAYS) >=
                remoteConfigsProcess.getCacheTtlSeconds()
        }


    override fun isValid(vehicle: Vehicle?, paymentMethod: PaymentMethod?): Boolean {
        return isQuickCreationCooldownOver &&
            eeQuickCreationInteractor.canPay(vehicle, paymentMethod)
    }

    override fun submit(
        vehicle: Vehicle?,
        paymentMethod: PaymentMethod?,
        onSuccess: (Vehicle) -> Unit,
        onError: (String?) -> Unit
    ) {
        // Missing input fails at once with a null message and never reaches the interactor.
        if (
            vehicle == null
            || paymentMethod == null
        ) {
            onError(null)
            return
        }

        eeQuickCreationInteractor.submitPayment(
            plate = vehicle.plate,
            paymentMethodId = paymentMethod.id
        ) {
            if (it.isSuccess) {
                // Only this copy is marked as activated; the caller receives it instead of the
                // vehicle it passed in.
                val updatedVehicle = vehicle.copy(expressEntryActivated = true)
                onSuccess(updatedVehicle)
            } else {
                val errorMessage = sdkErrorMapper.describeError(it.error)
                onError(errorMessage)
            }
        }
    }

    override fun onDestroy() {
        disposables.disposeSafely()
        disposables = null

        compositeDisposable.cancelAll()
    }
}
