/*
 * Declares how to validate and submit an optional vehicle and payment method, with results sent to
 * callbacks, plus a teardown hook.
 */
package unnamed

public interface ExpressEntryFacade {

    public fun submit(
        vehicle: Vehicle?,
        paymentMethod: PaymentMethodViewModel?,
        onSuccess: (Vehicle) -> Unit,
        onError: (String) -> Unit,
    )

    public fun isValid(
        vehicle: Vehicle?,
        paymentMethod: PaymentMethodViewModel?,
    ): Boolean

    public fun onDestroy()
}
