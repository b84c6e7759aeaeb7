/*
 * Presenter contract for subscription setup whose selection calls each take a possibly null
 * current form plus the chosen value.
 */
package unnamed

interface SubscriptionSetupPresenter : BasePresenterContract {

    fun selectVehicle(form: SubscriptionSetupForm?, vehicle: Vehicle)

    fun selectDate(form: SubscriptionSetupForm?, date: DateWrapper)

    fun selectPaymentMethod(
            form: SubscriptionSetupForm?,
            paymentMethod: PaymentMethod
    )

    /**
     * An omitted retryCount is 0.
     */
    fun loadView(park: SubscriptionParkModel?, plan: SubscriptionPlanViewModel?, retryCount: Int = 0)
}
