package unnamed

interface ParkPlansView : BaseView2, LoadingView {

    fun showParkPlans(selectedPark: Park?, parkPlans: List<SubscriptionPlanViewModel>)
    fun showPlanDetails(park: Park, plan: SubscriptionPlanViewModel)
    fun showPlanConditions(park: Park, plan: SubscriptionPlanViewModel, conditions: InvoiceModel)

}
