package unnamed



import io.reactivex.Scheduler
import io.reactivex.Observable
import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyData
import com.solvezo.empark.data.api.occupancy.models.EOSPositionOccupancyDetails
import com.solvezo.empark.data.enums.EOSModule

/**
 * Every public call subscribes on the executor scheduler and delivers on the main scheduler.
 */
class OccupancyInteractor(
    private val occupancyProcess: OccupancyApi,
    private val modulesProcess: ModulesProcess,
    private val geoCentersFacade: GeoCenterRepository,
    private val geoPositionsFacade: PositionRepository,
    mainThread: Scheduler,
    executorThread: Scheduler
) :
    BaseInteractor(mainThread, executorThread), OccupancyRepository {

    /**
     * @param centerId - geoCenter eos id
     * returns - [Resource<List<GeoPositionViewModel>>] - list of the positions within the center that have geo data and allow parking on them
     */
    override fun getCenterOccupancies(centerId: String): Observable<Resource<List<GeoPositionViewModel>>> =
        geoCentersFacade.getCenterById(centerId).flatMap { result: Resource<GeoCenterViewModel> ->
            if (result.isSuccess && result.data != null)
                // Positions are looked up by the center's managed_id, not by the centerId passed
                // in. A failed or empty center lookup becomes a plain ERROR with no error model.
                geoPositionsFacade.getPositionsByCenterManagedId(result.data.managedId)
            else Observable.just(Resource<List<GeoPositionViewModel>>(ResultCode.ERROR))
        }.map { resource ->
            when {
                // Resources that are not OK pass through unchanged.
                resource.isSuccess && resource.data != null -> {
                    // Keeps only positions with geo data where parking is allowed. A null list
                    // stays null under OK.
                    val occupancyPositions = resource.data?.filter { it.hasGeo && it.isParkingAllowed }
                    return@map Resource(ResultCode.OK, occupancyPositions)
                }
                else -> return@map resource
            }
        }.subscribeOn(executorThread()).observeOn(mainThread())

    /**
     * @param centerId - geoCenter eos id
     * returns - [Resource<Map<String, EOSPositionOccupancyDetails>>] - Map<> of ids and their occupancy details
     */
    override fun getPositionOccupancyDetails(centerId: String): Observable<Resource<Map<String, EOSPositionOccupancyDetails>>> =
        occupancyProcess.getPositionOccupancy(centerId).subscribeOn(executorThread()).observeOn(mainThread())

    /**
     * returns [Resource<List<EOSOccupancyData>>] - result has the occupancy module's centers and their occupancy map url reference
     */
    override fun getAllOccupancy(): Observable<Resource<List<EOSOccupancyData>>> =
        modulesProcess.getModuleContextTokens(listOf(EOSModule.Occupancy)).flatMap { listResource ->
            modulesProcess.getContextTokensWithConfig(listResource.data)
        }.flatMap { loadOccupancy(it) }
            .subscribeOn(executorThread()).observeOn(mainThread())

    /**
     * Loads the centers of the given contexts and pairs each one with its occupancy map url
     */
    private fun loadOccupancy(contextsData: OccupancyContexts): Observable<Resource<List<EOSOccupancyData>>> =
        geoCentersFacade.getCentersByManagedIds(contextsData.contextsRemote)
            .map { result: Resource<List<GeoCenterViewModel>> ->
                result.data?.let {
                    // Missing center data yields ERROR carrying the source error model.
                    val remoteData = contextsData.data
                    // Each center takes the url of the first config whose context_token equals its
                    // common_id. No match or null config gives a null url.
                    Resource(ResultCode.OK, it.map { an ->
                        EOSOccupancyData(
                            an,
                            remoteData?.find { cd -> cd.context_token == an.managedId }?.url
                        )
                    })
                } ?: Resource(ResultCode.ERROR, error = result.error)
            }
}
