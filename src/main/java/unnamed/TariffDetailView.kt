/*
 * Tariff detail screen: receives the loaded tariff with its initial items, and list diff
 * operations.
 */
package unnamed

interface TariffDetailView : BaseScreenView, LoadingView {
    fun onStateChanged(stateChanges: List<DiffOperation<ListItem>>)
    fun onTariffLoaded(tariff: VariableTariffDetails, initialState: List<ListItem>)
    fun refresh()
}
