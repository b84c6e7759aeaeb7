/*
 * Presenter contract that opens an offense in a navigation mode and submits explore requests with
 * a retry count.
 */
package unnamed

import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest

interface OffensesPresenterContract : BasePresenterContract {
  fun openOffense(offense: OffenseListItem.Offense, navigationMode: NavigationMode)
  fun submitExploreRequest(offenseExploreRequest: OffenseExploreRequest, retryCount: Int)
}
