package unnamed

interface ChargingPointView2 : BaseView {
    fun showTariff(
        tariff: ItemCost?,
        currentState: List<ChargingStateItem>?,
        cardHeaderPosition: Int
    )

    /**
     * Either id may be null, so implementations must handle a missing selection.
     */
    fun selectConnector(chargingPointId: String?, connectorId: String?)
}
