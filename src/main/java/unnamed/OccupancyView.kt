/*
 * View contract for showing occupancy data and geo centers, with loading support.
 */
package unnamed

import com.solvezo.empark.data.api.occupancy.models.EOSOccupancyData

interface OccupancyView : BaseScreenView, LoadingView {
    fun showOccupancy(data: List<EOSOccupancyData>)
    fun showGeoCenters(geoCenters: List<GeoCenterViewModel>)
}
