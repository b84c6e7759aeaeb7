package unnamed

/**
 * Provides access to vehicle list data.
 */
interface VehicleListProvider {
    /**
     * Stream of vehicle list data.
     */
    val vehicles: DataStream<Resource2<List<Vehicle>>>
}
