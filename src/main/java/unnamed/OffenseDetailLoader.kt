package unnamed


import io.reactivex.Scheduler
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse

class OffenseDetailLoader(
    private val offensesProcess: OffensesProcess,
    private val geoCentersFacade: GeoCenterRepository,
    private val vehiclesProcess: VehiclesProcess,
    private val stringsManager: LocalizedResources,
    mainThread: Scheduler, executorThread: Scheduler
) : BasePresenter(mainThread, executorThread), OffensesDataSource {

    /**
     * Loads the offense, then its center, and builds the detail; any missing piece yields an ERROR
     * resource rather than an exception.
     */
    override fun getById(offenseId: String): q22<Resource<OffenseDetail>> {
        // Assigned in the first lambda and read in the second, which has only the center result as
        // input.
        lateinit var offenseResult: Resource<OffensePaymentResponse>

        return offensesProcess.getById(offenseId).j { result ->
            offenseResult = result
            // With no data or no center id, the center lookup is skipped and ERROR is passed on.
            result.data?.centerManagedId?.let { id -> geoCentersFacade.getCenterByManagedId(id) }
                ?: q22.l(Resource(ResultCode.ERROR))
        }.m { geoResult: Resource<OffenseCenter> ->
            tryRun(offenseResult) {
                val center = geoResult.data ?: return@tryRun Resource(ResultCode.ERROR)
                val offense = offenseResult.component2() ?: return@tryRun Resource(ResultCode.ERROR)
                // An absent plate or vehicle leaves vehicle null and still builds the detail.
                val vehicle = offenseResult.component2()?.plate?.id?.let(vehiclesProcess::findByPlateId)
                val detail = offense.toPaymentModel(center, vehicle)
                Resource(ResultCode.OK, toOffenseDetail(detail))
            }
        }.u(subscribeScheduler()).n(observeScheduler())
    }

    override fun toOffenseDetail(offensesDetailViewModel: OffenseRecord): OffenseDetail {
        val display = OffenseDetailMapper.build(offensesDetailViewModel, stringsManager)
        return OffenseDetail(offensesDetailViewModel, display)
    }

}
