/*
 * Declares occupancy reads for one center, either as view models or as per-position details keyed
 * by a string, plus one with no center filter, each emitted as an Observable of Resource.
 */
package unnamed


import io.reactivex.Observable
import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyData
import com.solvezo.empark.data.api.occupancy.models.EOSPositionOccupancyDetails

interface OccupancyRepository {

    fun getCenterOccupancies(centerId: String): Observable<Resource<List<GeoPositionViewModel>>>

    fun getPositionOccupancyDetails(centerId: String): Observable<Resource<Map<String, EOSPositionOccupancyDetails>>>

    fun getAllOccupancy(): Observable<Resource<List<EOSOccupancyData>>>
}
