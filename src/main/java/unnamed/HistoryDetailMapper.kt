/*
 * Each branch of map picks the ParkingActivity case that matches the item's concrete history type.
 * It passes the item's fields positionally and converts nested values along the way: cities
 * through the private toViewModel, vehicles through toVehicle, and the multipass value and payment
 * method through their own converters. Because the arguments are positional, their order must
 * follow each ParkingActivity constructor.
 */
package unnamed

/**
 * Turns the history item that a detail screen receives back into the parking activity that its
 * presenter shows.
 */
object HistoryDetailMapper {

    /**
     * Copies only the city and position names. Every call site uses a safe call, so an item with
     * no city passes null.
     */
    private fun HistoryCity.toViewModel() = HistoryCityViewModel(cityName = cityName, positionName = positionName)

    /**
     * The when is an expression with no else branch over the sealed HistoryItem, so a new subtype
     * breaks compilation until it gets a branch here. Every branch starts with id, charged date,
     * total cost and transaction id. Vehicles go three ways: converted with toVehicle, passed
     * unchanged (EV session, on-street pass), or converted through a safe call where the vehicle
     * may be null (legacy prebook). The legacy EV session carries cost per unit and the park, and
     * no vehicle.
     */
    fun map(item: HistoryItem): ParkingActivity = when (item) {
        is EvSessionHistoryItem -> ParkingActivity.EVSession(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.consumedEnergy,
            item.startDate, item.endDate, item.connectorType, item.connectorName, item.connectorDescription,
            item.chargingStationName, item.vehicle
        )
        is HistoryEVSessionLegacyVSO -> ParkingActivity.EVSessionLegacy(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.consumedEnergy,
            item.costPerUnit, item.startDate, item.endDate, item.park
        )
        is HistoryMultipassVSO -> ParkingActivity.Multipass(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.value?.toModelSource(),
            item.plateAndAddress, item.park, item.vehicle.toVehicle()
        )
        is HistoryOffStreetSessionVSO -> ParkingActivity.OffStreetSession(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.duration,
            item.plateAndAddress, item.startDate, item.endDate, item.park, item.vehicle.toVehicle()
        )
        is HistoryOffense -> ParkingActivity.Offense(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.reference,
            item.plateAndAddress, item.vehicle.toVehicle(), item.city?.toViewModel(), item.emissionDate
        )
        is HistoryOnStreetPassVSO -> ParkingActivity.OnStreetPass(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.description,
            item.plateAndAddress, item.startDate, item.endDate, item.city?.toViewModel(), item.vehicle
        )
        is HistoryOnStreetSessionVSO -> ParkingActivity.OnStreetSession(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.duration,
            item.plateAndAddress, item.startDate, item.endDate, item.city?.toViewModel(), item.vehicle.toVehicle()
        )
        is HistoryPrebookVSO -> ParkingActivity.Prebook(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.description,
            item.plateAndAddress, item.startDate, item.endDate, item.park, item.vehicle.toVehicle()
        )
        is HistoryPrebookLegacyVSO -> ParkingActivity.PrebookLegacy(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.description,
            item.plateAndAddress, item.startDate, item.endDate, item.park, item.vehicle?.toVehicle()
        )
        is HistorySubscriptionSlotVSO -> ParkingActivity.SubscriptionSlot(
            item.id, item.chargedDate, item.totalCost, item.financialTransactionId, item.planName,
            item.plateAndAddress, item.contractId, item.startDate, item.park, item.vehicle.toVehicle(),
            item.paymentMethod?.toItemPaymentMethod(), item.showInvoiceMessage
        )
    }
}
