package unnamed

/**
 * Each call returns its Job, which the caller can cancel. Results are passed to the completion
 * callback as a Result.
 */
interface BalanceApi {
    /**
     * Fetches the balance details for the specified balance.
     *
     * @param balance The balance view model to fetch details for
     * @param completion Callback invoked with the result of the fetch
     */
    fun fetchDetail(
        balance: MultipassBalanceViewModel,
        completion: (DataResult<MultipassBalanceDetailViewModel>) -> Unit
    ): Cancellable

    /**
     * Adds a new vehicle to the specified balance.
     *
     * @param balance The balance view model to associate with the vehicle
     * @param newVehicle The vehicle to add
     * @param completion Callback invoked with the result of the operation
     */
    fun addVehicle(
        balance: MultipassBalanceViewModel,
        newVehicle: Vehicle,
        completion: (DataResult<Unit>) -> Unit
    ): Cancellable
}
