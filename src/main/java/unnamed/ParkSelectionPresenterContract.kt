/*
 * Contract for a presenter told which park and subscription plan were chosen.
 */
package unnamed

interface ParkSelectionPresenterContract : BasePresenterContract {

    fun onParkAndPlanSelected(selectedPark: SubscriptionParkMarker, selectedPlan: SubscriptionPlanViewModel)
}
