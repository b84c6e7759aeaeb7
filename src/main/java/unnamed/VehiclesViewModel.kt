package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import kotlin.collections.List

class VehiclesViewModel(
    private val vehicleProcess: VehiclesProcess,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val sharedPreferences: AppPreferences,
    mainThread: Scheduler,
    executorThread: Scheduler,
) : BaseInteractor(mainThread, executorThread), VehicleListProvider {

    /**
     * Mapping runs on the executor scheduler, and results are delivered on the main scheduler.
     */
    override fun getVehicles(): Observable<Resource2<List<Vehicle>>> =
        vehicleProcess.vehicles
            .map { toVehicleResult(it) }
            .subscribeOn(executorThread)
            .observeOn(mainThread)

    private fun toVehicleResult(result: Resource2<out List<VehicleResponse>>): Resource2<List<Vehicle>> =
        if (result.isSuccess && result.data != null) {
            Resource2(ResultStatus.OK, VehicleMapper.toVehicles(result.data))
        } else {
            Resource2(ResultStatus.ERROR, result.message)
        }
}
