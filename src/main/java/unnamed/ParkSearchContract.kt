/*
 * Presenter contract for park search: it starts a search from a query with optional coordinates
 * and points-of-interest data, and takes external results separately.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

import java.io.Serializable

interface ParkSearchContract : BasePresenterContract
{
    fun search(
        searchQuery: String,
        userCoordinates: LatLngCoordinates?,
        pointsOfInterestAuxData: Serializable?,
        pointsOfInterestHeader: String?,
    )

    fun handleExternalResult(externalResult: ExternalSearchResult)
}
