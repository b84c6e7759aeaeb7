package unnamed

interface ParkPlanSelectionListener : BaseView {

    /**
     * Delivers the park and plan together as one selection.
     */
    fun onParkAndPlanSelected(selectedPark: SubscriptionParkMarker, selectedPlan: SubscriptionPlanViewModel)
}
