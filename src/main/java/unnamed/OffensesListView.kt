/*
 * View contract listing offense items, with filters, an empty state and navigation.
 */
package unnamed

interface OffensesListView : BaseScreenView, LoadingView {
    fun showFilters()
    fun showModels(models: List<OffenseListItem>)
    fun navigateToModel(model: PaymentSimulationModel, navigationMode: NavigationMode)
    fun showEmptyState()
}
