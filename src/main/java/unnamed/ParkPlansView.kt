/*
 * Screen contract for a list of subscription plans with an optional selected park, and for one
 * plan's details or conditions for a given park.
 */
package unnamed

interface ParkPlansView : BaseScreenView, LoadingView {

    fun showParkPlans(selectedPark: SubscriptionParkMarker?, parkPlans: List<SubscriptionPlanViewModel>)
    fun showPlanDetails(park: SubscriptionParkMarker, plan: SubscriptionPlanViewModel)
    fun showPlanConditions(park: SubscriptionParkMarker, plan: SubscriptionPlanViewModel, conditions: SubscriptionPlanConditions)

}
