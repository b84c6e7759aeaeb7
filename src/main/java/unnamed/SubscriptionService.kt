package unnamed

import org.koin.core.component.inject

class SubscriptionService : 
    BaseViewModel(),
    SubscriptionSource {

    private val regionProvider: RegionProvider by inject()
    private val plateMapper: PlateMapper by inject()
    private val configStore: ConfigStore by inject()

    /**
     * Looks up the mapped plate by this plate's id and hands both the lookup result and this plate
     * to VehicleFactory.
     */
    private fun LicensePlate.toVehicle3(): Vehicle3 =
        VehicleFactory.toVehicleOrDefault(plateMapper.findPlate(this.id), this)

    /**
     * Only the first plate becomes the vehicle; an empty list gives null.
     */
    private fun List<LicensePlate>.firstVehicle(): Vehicle3? =
        this.firstOrNull()?.toVehicle3()

    override fun assignVehicle(
        subscriptionId: String,
        vehicle: Vehicle3,
        completion: (ApiResponse<Vehicle3>) -> Unit
    ): RequestHandle =
        executeAsync(completion) {
            regionProvider
                .updatePlate(subscriptionId, vehicle.plate)
                .map { it.toVehicle3() }
        }

    override fun renewSubscription(
        subscriptionId: String,
        completion: (ApiResponse<Unit>) -> Unit
    ): RequestHandle =
        executeAsync(completion) {
            // The details are fetched but discarded, so the caller learns only success or failure.
            regionProvider
                .getSubscriptionDetails(subscriptionId)
                .map { Unit }
        }

    override fun getSubscriptionDetails(
        subscriptionId: String,
        completion: (ApiResponse<VehicleInfo>) -> Unit
    ): RequestHandle =
        executeAsync(completion) {
            regionProvider
                .getSubscription(subscriptionId)
                .map {
                    // The config is read on each response, so a change between calls is picked up.
                    VehicleMapper.toSubscriptionViewModel(it, it.plates.firstVehicle(), configStore.current())
                }
        }

    override fun getSubscriptionTerms(
        subscriptionId: String,
        completion: (ApiResponse<VehicleInfo>) -> Unit
    ): RequestHandle =
        executeAsync(completion) {
            regionProvider
                .refreshSubscription(subscriptionId)
                .map {
                    VehicleMapper.toSubscriptionViewModel(it, it.plates.firstVehicle(), configStore.current())
                }
        }

    override fun updatePaymentMethod(
        subscriptionId: String,
        paymentMethod: PaymentMethod,
        completion: (ApiResponse<PaymentMethod>) -> Unit
    ): RequestHandle {
        return executeAsync(completion) {
            regionProvider
                .updatePaymentMethod(subscriptionId, paymentMethod.id)
                .map { PaymentMapper.toPaymentMethod(it) }
        }
    }
}
