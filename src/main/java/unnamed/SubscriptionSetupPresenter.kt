package unnamed

interface SubscriptionSetupPresenter : BasePresenterContract {

    fun selectVehicle(form: BookingForm?, vehicle: Vehicle)

    fun selectDate(form: BookingForm?, date: DateWrapper)

    fun selectPaymentMethod(
            form: BookingForm?,
            paymentMethod: PaymentMethod
    )

    /**
     * retryCount defaults to zero, so callers may omit it on the first load.
     */
    fun loadView(park: SubscriptionParkModel?, plan: SubscriptionPlanViewModel?, retryCount: Int = 0)
}
