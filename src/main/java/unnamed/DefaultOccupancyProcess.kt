package unnamed

import android.graphics.Color
import com.solvezo.empark.data.api.occupancy.IOccupancyService
import com.solvezo.empark.data.api.occupancy.models.EOSPositionOccupancyDetails
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.HttpException

/**
 * Occupancy of one context's positions: each position's predicted free spots, coloured by the
 * context's view config entry whose bounds hold the position's free share (free / total spots).
 */
class DefaultOccupancyProcess(
    private val occupancyService: IOccupancyService,
    eventsFacade: EventsFacade,
    sharedPreferences: PreferenceStores,
    apiErrorHandler: ThrowableHandler
) : BaseRemoteRepository(eventsFacade, sharedPreferences, apiErrorHandler), OccupancyApi {

    override fun getPositionOccupancy(contextToken: String): Observable<Resource<Map<String, EOSPositionOccupancyDetails>>> =
        wrapRequestAndResponse {
            Observable.fromCallable {
                val occupancies = occupancyService.getOccupancy(contextToken).fetch()
                val viewConfigs = occupancyService.getOccupancyViewConfig(contextToken).fetch().viewConfigs
                // Positions whose free share falls in no config entry are left out of the map.
                occupancies.mapNotNull { occupancy ->
                    val freeShare = if (occupancy.totalSpots > 0) occupancy.predictedFreeSpots.toFloat() / occupancy.totalSpots else 0f
                    viewConfigs.firstOrNull { freeShare in it.lowerBound..it.upperBound }?.let {
                        occupancy.positionToken to EOSPositionOccupancyDetails(
                            occupancy.predictedFreeSpots, Color.parseColor(it.fillColor), Color.parseColor(it.borderColor)
                        )
                    }
                }.toMap()
            }
        }

    /** Runs the call; a non-2xx answer throws [HttpException], as the Rx call adapter does. */
    private fun <T> Call<T>.fetch(): T = execute().let { if (it.isSuccessful) checkNotNull(it.body()) else throw HttpException(it) }
}
