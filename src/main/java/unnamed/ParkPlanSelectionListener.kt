package unnamed

interface ParkPlanSelectionListener : BaseView2 {

    /**
     * Delivers the park and plan together as one selection.
     */
    fun onParkAndPlanSelected(selectedPark: SubscriptionParkMarker, selectedPlan: SubscriptionPlanViewModel)
}
