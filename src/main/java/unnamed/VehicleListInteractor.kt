/*
 * Exposes vehicles from VehiclesProcess as an Observable of Resource, with the raw responses
 * mapped into Vehicle lists.
 */
package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import kotlin.collections.List

class VehicleListInteractor(
    private val vehicleProcess: VehiclesProcess,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val sharedPreferences: PreferenceStores,
    mainThread: Scheduler,
    executorThread: Scheduler,
) : BaseInteractor(mainThread, executorThread), VehicleListProvider {

    /**
     * Each read builds a new chain. The fetch and mapping run on the executor scheduler, and
     * results arrive on the main scheduler.
     */
    override val vehicles: Observable<Resource<List<Vehicle>>>
        get() = vehicleProcess.getVehicles()
            .map { toVehicleResult(it) }
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    private fun toVehicleResult(result: Resource<out List<VehicleResponse>>): Resource<List<Vehicle>> =
        if (result.isSuccess && result.data != null) {
            Resource(ResultCode.OK, VehicleMapper.toVehicles(result.data))
        } else {
            Resource(ResultCode.ERROR, error = result.error)
        }
}
