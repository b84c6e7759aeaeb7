/*
 * Implements VehicleActions by wrapping vehicle-process and payment-method calls in RxJava chains.
 * Each chain turns the raw Resource into a Resource<Unit> or a Boolean-bearing Resource through
 * mapResult. Work is subscribed on the executor scheduler and results are observed on the main
 * scheduler. Both schedulers are handed to BaseInteractor, whose executorThread() and mainThread()
 * the chains call.
 */
package unnamed

import com.solvezo.empark.data.api.vehicles.models.VehicleRequest
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import io.reactivex.Scheduler

class VehicleSetupInteractor(
    private val vehicleProcess: VehiclesProcess,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val localeManager: LocaleManager,
    mainThread: Scheduler,
    executorThread: Scheduler,
) : BaseInteractor(mainThread, executorThread),
    VehicleActions {

    /**
     * Converts the view model to a vehicle model and then to a VehicleRequest before
     * createVehicle. Because the result type is Resource<Unit>, the VehicleResponse payload is not
     * carried into what subscribers receive.
     */
    override fun updatePlate(vehicleViewModel: VehicleViewModel) =
        vehicleProcess.createVehicle(VehicleRequest.from(VehicleMapper.toVehicleModel(vehicleViewModel)))
            .map(UpdateVehicleMapping)
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    /**
     * The value passed to mapResult ignores the fetched payment methods. It calls isEnabled(), and
     * so hasCreditCard(), at the moment each fetch result is mapped.
     */
    override fun observeIsUpdating() =
        paymentMethodsFacade.fetchPaymentMethods()
            .map { mapResult(it) { Resource(ResultCode.OK, isEnabled())  } }
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    override fun getPlate(): String = localeManager.getLanguage().orEmpty().uppercase()

    override fun onCancel(vehicleViewModel: VehicleViewModel) =
        vehicleProcess.updateVehicle(
            VehicleMapper.toVehicleModel(vehicleViewModel),
        )
            .map(DeleteVehicleMapping)
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    override fun isEnabled() = paymentMethodsFacade.hasCreditCard()

    /**
     * Deletion needs both the vehicle id and the id of its plate.
     */
    override fun onDelete(vehicleViewModel: VehicleViewModel) =
        vehicleProcess.deleteVehicle(vehicleViewModel.id, vehicleViewModel.plate.id)
            .map(ResetVehicleMapping)
            .subscribeOn(executorThread())
            .observeOn(mainThread())

    /**
     * The mapping and OK factories are singleton objects implementing function types, so each is
     * one shared instance handed to map and mapResult. All three OK factories build the same
     * Resource<Unit> with ResultCode.OK and no payload.
     */
    private object ResetVehicleMapping : (Resource<Unit>) -> Resource<Unit> {
        override fun invoke(result: Resource<Unit>) = mapResult(result, ResetVehicleOk)
    }

    private object ResetVehicleOk : () -> Resource<Unit> {
        override fun invoke() = Resource<Unit>(ResultCode.OK)
    }

    private object UpdateVehicleMapping : (Resource<VehicleResponse>) -> Resource<Unit> {
        override fun invoke(result: Resource<VehicleResponse>) = mapResult(result, UpdateVehicleOk)
    }

    private object UpdateVehicleOk : () -> Resource<Unit> {
        override fun invoke() = Resource<Unit>(ResultCode.OK)
    }

    private object DeleteVehicleMapping : (Resource<VehicleResponse>) -> Resource<Unit> {
        override fun invoke(result: Resource<VehicleResponse>) = mapResult(result, DeleteVehicleOk)
    }

    private object DeleteVehicleOk : () -> Resource<Unit> {
        override fun invoke() = Resource<Unit>(ResultCode.OK)
    }
}
