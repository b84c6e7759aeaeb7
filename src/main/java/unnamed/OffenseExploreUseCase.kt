package unnamed

import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import io.reactivex.Observable

/**
 * Looks up the offenses that match a request (context, reference, plate) as list items.
 */
interface OffenseExploreUseCase {
    fun explore(offenseExploreRequest: OffenseExploreRequest): Observable<Resource<List<OffenseItem>>>
}
