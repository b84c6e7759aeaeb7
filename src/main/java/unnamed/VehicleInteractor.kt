package unnamed

/**
 * Vehicles of a subscriptions migration: the analog subscriptions of an operation, the account
 * vehicle of a plate, and a plate saved to the account. Each call returns a job the caller can
 * cancel.
 */
interface VehicleInteractor {
    fun fetchPlateData(plate: VehiclePlate, completion: (DataResult<VehicleChoice>) -> Unit): Cancellable
    fun fetchOperationResult(operationId: String, completion: (DataResult<List<AnalogSubscriptionChoice>>) -> Unit): Cancellable
    fun fetchPlateInfo(plate: VehiclePlate, completion: (DataResult<Vehicle>) -> Unit): Cancellable
}
