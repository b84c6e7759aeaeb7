package unnamed

/**
 * Vehicles of a subscriptions migration: the analog subscriptions of an operation, the account
 * vehicle of a plate, and a plate saved to the account. Each call returns a job the caller can
 * cancel.
 */
interface VehicleInteractor {
    fun fetchPlateData(plate: Plate2, completion: (Result2<VehicleChoice>) -> Unit): Cancellable
    fun fetchOperationResult(operationId: String, completion: (Result2<List<AnalogSubscriptionChoice>>) -> Unit): Cancellable
    fun fetchPlateInfo(plate: Plate2, completion: (Result2<Vehicle>) -> Unit): Cancellable
}
