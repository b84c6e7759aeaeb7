package unnamed

public interface ExpressEntryFacade {

    /**
     * Inputs may be null; onSuccess always receives a non-null vehicle.
     */
    public fun submit(
        vehicle: Vehicle?,
        paymentMethod: PaymentMethod5?,
        onSuccess: (Vehicle) -> Unit,
        onError: (String) -> Unit,
    )

    public fun isValid(
        vehicle: Vehicle?,
        paymentMethod: PaymentMethod5?,
    ): Boolean

    public fun onDestroy()
}
