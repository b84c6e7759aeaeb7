package unnamed

/**
 * Vehicle operations. Each action returns a stream of Resource results instead of completing at
 * once.
 */
interface VehicleActions {
    val isEnabled: Boolean
    val plate: String

    fun updatePlate(vehicleViewModel: VehicleViewModel): DataStream<Resource<Unit>>
    fun onDelete(vehicleViewModel: VehicleViewModel): DataStream<Resource<Unit>>
    fun onCancel(vehicleViewModel: VehicleViewModel): DataStream<Resource<Unit>>
    fun observeIsUpdating(): DataStream<Resource<Boolean>>
}
