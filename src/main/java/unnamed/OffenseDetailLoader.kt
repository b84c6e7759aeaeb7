/*
 * Loads a single offense and turns it into a display model. It fetches the offense, then the geo
 * center named by the offense's managed center id, then combines both with any stored vehicle
 * matching the plate. Failures at any step come back as ERROR resources rather than stream errors.
 * The work runs on the executor scheduler, and results are delivered on the main thread.
 */
package unnamed


import io.reactivex.Observable
import io.reactivex.Scheduler
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse

class OffenseDetailLoader(
    private val offensesProcess: OffensesProcess,
    private val geoCentersFacade: GeoCenterRepository,
    private val vehiclesProcess: VehiclesProcess,
    private val stringsManager: LocalizedResources,
    mainThread: Scheduler, executorThread: Scheduler
) : BaseInteractor(mainThread, executorThread), OffensesDataSource {

    override fun getById(offenseId: String): Observable<Resource<OffenseDetail>> {
        // Keeps the first-stage result for the map stage, which only receives the center result.
        // It is assigned inside flatMap before the inner observable emits.
        lateinit var offenseResult: Resource<OffensePaymentResponse>

        return offensesProcess.getById(offenseId).flatMap { result ->
            offenseResult = result
            // With no offense data or no center id, an ERROR resource is emitted instead of doing
            // a lookup.
            result.data?.centerManagedId?.let { id -> geoCentersFacade.getCenterByManagedId(id) }
                ?: Observable.just(Resource(ResultCode.ERROR))
        }.map { geoResult: Resource<GeoCenterViewModel> ->
            mapResult(offenseResult) {
                // A missing center or offense ends the mapping with ERROR. The vehicle alone may
                // be null.
                val center = geoResult.data ?: return@mapResult Resource(ResultCode.ERROR)
                val offense = offenseResult.data ?: return@mapResult Resource(ResultCode.ERROR)
                val vehicle = offenseResult.data?.plate?.id?.let(vehiclesProcess::findVehicleByPlate)
                val detail = offense.toPaymentModel(center, vehicle)
                Resource(ResultCode.OK, toOffenseDetail(detail))
            }
        }.subscribeOn(executorThread()).observeOn(mainThread())
    }

    /**
     * Pairs the record with display content built by OffenseDetailMapper from the localized
     * resources.
     */
    override fun toOffenseDetail(offensesDetailViewModel: OffenseRecord): OffenseDetail {
        val display = OffenseDetailMapper.build(offensesDetailViewModel, stringsManager)
        return OffenseDetail(offensesDetailViewModel, display)
    }

}
