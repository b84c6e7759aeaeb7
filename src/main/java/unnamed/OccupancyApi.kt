/*
 * Gives position occupancy details keyed by string for a context token, as an Rx stream of
 * Resource.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.occupancy.models.EOSPositionOccupancyDetails

interface OccupancyApi {

    fun getPositionOccupancy(contextToken: String): Observable<Resource<Map<String, EOSPositionOccupancyDetails>>>
}
