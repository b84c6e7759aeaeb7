package unnamed

interface ChargingPointView2 : BaseView {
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
