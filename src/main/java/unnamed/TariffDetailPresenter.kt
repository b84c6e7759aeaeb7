package unnamed

interface TariffDetailPresenter : BasePresenterContract {
    fun showTariff(
        tariff: VariableTariffDetails?,
        currentState: List<ListItem>?,
        cardHeaderPosition: Int
    )

    /**
     * Either id may be null, so implementations must handle a missing selection.
     */
    fun selectConnector(chargingPointId: String?, connectorId: String?)
}

/**
 * Presenter of the tariff detail screen: loads the connector's tariff and opens or closes its
 * groups. The list is the tariff header, then per group its header, its items while open and a
 * footer, as [GroupMapper] draws them.
 */
class ChargingConnectorPresenter(
    private val interactor: ChargingConnectorRepository,
    private val stateManager: GroupMapper,
) : TariffDetailPresenter {

    private var view: TariffDetailView? = null
    private val disposables = CancellableJobs()

    override fun selectConnector(chargingPointId: String?, connectorId: String?) {
        if (chargingPointId == null || connectorId == null) {
            view?.showGenericError()
            return
        }
        view?.showLoading()
        interactor.fetchChargingConnector(chargingPointId, connectorId) { result ->
            view?.hideLoading()
            when (result) {
                is DataResult.Success -> view?.onTariffLoaded(result.data, buildState(result.data))
                // The view offers a retry, which selects the same connector again.
                is DataResult.Failure -> view?.refresh()
            }
        }.addTo(disposables)
    }

    override fun showTariff(tariff: VariableTariffDetails?, currentState: List<ListItem>?, cardHeaderPosition: Int) {
        val changes = if (tariff == null || currentState == null) null else buildHeaderChanges(tariff, currentState, cardHeaderPosition)
        if (changes != null) view?.onStateChanged(changes) else view?.showGenericError()
    }

    private fun buildState(tariff: VariableTariffDetails): List<ListItem> =
        listOf(stateManager.getEmptyState(tariff)) + stateManager.getGroups(tariff).flatMapIndexed { index, group ->
            val isOpen = stateManager.isGroupOpenAt(tariff, index)
            listOf(stateManager.createGroupHeader(group, isOpen)) +
                (if (isOpen) stateManager.toGroupItems(group) else emptyList()) +
                stateManager.getDefaultState()
        }

    // Null when no group header sits at [headerPosition] or its group is not found.
    private fun buildHeaderChanges(tariff: VariableTariffDetails, currentState: List<ListItem>, headerPosition: Int): List<DiffOperation<ListItem>>? {
        val header = currentState.getOrNull(headerPosition) as? ListItem.GroupHeader ?: return null
        val groupIndex = currentState.filterIsInstance<ListItem.GroupHeader>().indexOf(header)
        val group = stateManager.getGroups(tariff).getOrNull(groupIndex) ?: return null
        val isOpen = stateManager.isGroupHeaderOpen(header)
        val headerChange = DiffOperation.Update<ListItem>(headerPosition, listOf(with(stateManager) { header.withOpenState(!isOpen) }))
        return if (isOpen) {
            val footerPosition = (headerPosition + 1 until currentState.size)
                .firstOrNull { currentState[it] is FooterItem } ?: currentState.size
            listOf(headerChange, DiffOperation.Remove(headerPosition + 1, footerPosition - headerPosition - 1))
        } else {
            listOf(headerChange, DiffOperation.Insert(headerPosition + 1, stateManager.toGroupItems(group)))
        }
    }

    override fun attachView(view: BaseScreenView) {
        // Throws ClassCastException if the view is not a TariffDetailView.
        this.view = view as TariffDetailView
    }

    override fun onDestroy() {
        view = null
        disposables.cancelAll()
    }

    override fun onError(throwable: Throwable?) {}
}
