package unnamed

public interface ExpressEntryFacade {

    /**
     * Inputs may be null; onSuccess always receives a non-null vehicle.
     */
    public fun submit(
        vehicle: Vehicle3?,
        paymentMethod: PaymentMethod5?,
        onSuccess: (Vehicle3) -> Unit,
        onError: (String) -> Unit,
    )

    public fun isValid(
        vehicle: Vehicle3?,
        paymentMethod: PaymentMethod5?,
    ): Boolean

    public fun onDestroy()
}
