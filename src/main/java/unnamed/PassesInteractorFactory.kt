package unnamed

import dagger.Module
import dagger.Provides


import io.reactivex.Scheduler
import javax.inject.Named
import io.reactivex.Observable
import com.solvezo.empark.data.models.EOSPlateRegistration

@Module
class PassesInteractorFactory {
    @Provides
    fun createInteractor(
        passesProcess: ParkingPassRepository, geoPositionsFacade: PositionRepository, vehicleProcess: VehiclesProcess,
        stringsManager: LocalizedResources,
        @Named("main_thread") mainThread: Scheduler,
        @Named("executor_thread") executorThread : Scheduler
    ): PassRepository {
        // Argument order must match the PassRepositoryImpl constructor.
        return PassRepositoryImpl(passesProcess, geoPositionsFacade, vehicleProcess, stringsManager, mainThread, executorThread)
    }

    @Provides
    fun createPresenter(interactor: PassRepository, errorMapper: ErrorMessageFormatter): PassDetailPresenterContract {
        return PassDetailPresenter(
            interactor, errorMapper
        )
    }
}

/**
 * One on-street pass of the user's parking products, with the area of its first position and the
 * vehicle of its first plate, as the pass detail screen shows it.
 */
class PassRepositoryImpl(
    private val passesProcess: ParkingPassRepository,
    private val geoPositionsFacade: PositionRepository,
    private val vehicleProcess: VehiclesProcess,
    private val stringsManager: LocalizedResources,
    mainThread: Scheduler,
    executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), PassRepository {

    /**
     * A pass that is not among the products, or whose position has no center data, gives a
     * Resource without data and the result code of the step that failed.
     */
    override fun observePass(passId: String): Observable<Resource<OnStreetPassDetailViewModel>> =
        passesProcess.getParkingProducts().flatMap { result ->
            val product = result.data?.firstOrNull { it.token == passId }
            if (product == null) {
                Observable.just(Resource<OnStreetPassDetailViewModel>(result.resultCode, null, result.error))
            } else {
                geoPositionsFacade.getPositionsByIds(product.positionTokens.orEmpty()).map { positions ->
                    val geoCenterData = positions.data?.firstOrNull()?.geoCenterDataViewModel
                    Resource(
                        positions.resultCode,
                        geoCenterData?.let { toActiveProductUi(product, it, vehicleOf(product.allowedPlates), stringsManager) },
                        positions.error
                    )
                }
            }
        }.subscribeOn(executorThread()).observeOn(mainThread())

    // The account's vehicle with the pass's first plate, else a vehicle made from that plate.
    private fun vehicleOf(plates: List<EOSPlateRegistration>): VehicleViewModel {
        val plate = plates.firstOrNull() ?: return VehicleViewModel.createDefault("")
        return vehicleProcess.findVehicleByPlate(plate.id)?.let(VehicleMapper::toViewModel)
            ?: VehicleViewModel.createDefault(plate.id)
    }
}
