/*
 * Answers payment-method questions for the PaymentMethodSelector contract. One answer comes from
 * the payment cache in the preference stores, and the other is delegated to the payment methods
 * facade. Both schedulers go straight to BaseInteractor.
 */
package unnamed


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.common.models.PaymentMethod

class PaymentMethodSelectionInteractor(

    private val offensesProcess: OffensesProcess,
    private val geoCentersFacade: GeoCenterRepository,
    private val vehiclesProcess: VehiclesProcess,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val sharedPreferences: PreferenceStores,
    mainThread: Scheduler,
    executorThread: Scheduler,
    ):
    BaseInteractor(mainThread, executorThread), PaymentMethodSelector {

    /**
     * True when the cached list has at least one entry.
     */
    override fun hasPaymentMethods() = sharedPreferences.paymentCache.getPaymentMethods().isNotEmpty()

    /**
     * The facade's choice is returned unchanged, including null.
     */
    override fun selectPaymentMethod(allowedPaymentMethodTypes: List<PaymentMethod.Type>): PaymentMethod? {
        return paymentMethodsFacade.selectDefaultPaymentMethod(allowedPaymentMethodTypes)
    }
}
