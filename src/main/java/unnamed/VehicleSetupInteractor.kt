package unnamed

import com.solvezo.empark.data.api.vehicles.models.VehicleRequest
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse

class VehicleSetupInteractor(
    private val vehicleProcess: VehiclesProcess,
    private val paymentMethodsFacade: PaymentMethodsFacade,
    private val localeManager: LocaleManager,
    mainThread: fV1,
    executorThread: fV1,
) : BaseInteractor(mainThread, executorThread),
    VehicleActions {

    /**
     * The request is built and the mapping runs on the executor scheduler, and only the result is
     * delivered on the main thread, because observeOn comes after map.
     */
    override fun updatePlate(vehicleViewModel: VehicleViewModel) =
        vehicleProcess.updateVehicle(VehicleRequest.from(vehicleViewModel.toRequest()))
            .map(UpdateVehicleMapping)
            .subscribeOn(executorScheduler())
            .observeOn(mainScheduler())

    /**
     * The payment method list itself is ignored; each emission becomes an OK resource carrying
     * isEnabled() as read at that moment.
     */
    override fun observeIsUpdating() =
        paymentMethodsFacade.getPaymentMethods()
            .map { it.mapResult { Resource(ResultCode.OK, isEnabled())  } }
            .subscribeOn(executorScheduler())
            .observeOn(mainScheduler())

    /**
     * Upper-cased without a locale argument, so "en" gives "EN" on any device.
     */
    override fun getPlate(): String = localeManager.language().uppercase()

    override fun onCancel(vehicleViewModel: VehicleViewModel) =
        vehicleProcess.cancelVehicle(
            vehicleViewModel.toRequest(),
        )
            .map(DeleteVehicleMapping)
            .subscribeOn(executorScheduler())
            .observeOn(mainScheduler())

    override fun isEnabled() = paymentMethodsFacade.isEnabled

    override fun onDelete(vehicleViewModel: VehicleViewModel) =
        vehicleProcess.deleteVehicle(vehicleViewModel.id, vehicleViewModel.plate.id)
            .map(ResetVehicleMapping)
            .subscribeOn(executorScheduler())
            .observeOn(mainScheduler())

    /**
     * These mappers are stateless singletons, so every call shares them and nothing is allocated
     * per request.
     */
    private object ResetVehicleMapping : (Resource<Unit>) -> Resource<Unit> {
        override fun invoke(result: Resource<Unit>) = result.mapResult(ResetVehicleOk)
    }

    private object ResetVehicleOk : () -> Resource<Unit> {
        override fun invoke() = Resource(ResultCode.OK)
    }

    /**
     * The VehicleResponse payload is replaced through mapResult, so callers get no vehicle data
     * back.
     */
    private object UpdateVehicleMapping : (Resource<VehicleResponse>) -> Resource<Unit> {
        override fun invoke(result: Resource<VehicleResponse>) = result.mapResult(UpdateVehicleOk)
    }

    private object UpdateVehicleOk : () -> Resource<Unit> {
        override fun invoke() = Resource(ResultCode.OK)
    }

    private object DeleteVehicleMapping : (Resource<VehicleResponse>) -> Resource<Unit> {
        override fun invoke(result: Resource<VehicleResponse>) = result.mapResult(DeleteVehicleOk)
    }

    private object DeleteVehicleOk : () -> Resource<Unit> {
        override fun invoke() = Resource(ResultCode.OK)
    }
}
