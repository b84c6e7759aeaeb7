/*
 * Models each kind of parking-history entry as an immutable data record in one closed hierarchy.
 * Every variant repeats id, chargedDate, totalCost and financialTransactionId, but only the
 * transaction id is exposed through the interface, so reading the other fields needs a type check
 * or a when over the variants. Because the interface is sealed, a when expression over it can list
 * every variant without an else branch, and adding a variant breaks such expressions until they
 * handle it. Costs, energy and durations are plain strings, so no arithmetic or parsing happens
 * here.
 */
package unnamed

sealed interface ParkingActivity {
    /**
     * This is the only property readable without knowing the variant, and it is nullable, so
     * callers must handle entries that have no transaction.
     */
    val financialTransactionId: String?

    data class EVSession(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val consumedEnergy: String,
        val startDate: String?,
        val endDate: String?,
        val connectorType: ChargerType,
        val connectorName: String,
        val connectorDescription: String,
        val chargingStationName: String,
        val vehicle: Vehicle,
    ) : ParkingActivity

    /**
     * Differs from EVSession by carrying costPerUnit and an optional park instead of connector,
     * charging station and vehicle fields.
     */
    data class EVSessionLegacy(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val consumedEnergy: String,
        val costPerUnit: String,
        val startDate: String?,
        val endDate: String?,
        val park: HistoryParkViewModel?,
    ) : ParkingActivity

    /**
     * Has no start or end date, and both value and park may be null.
     */
    data class Multipass(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val value: MultipassLimit?,
        val plateAndAddress: String,
        val park: HistoryParkViewModel?,
        val vehicle: Vehicle,
    ) : ParkingActivity

    /**
     * Tied to a nullable park rather than a city, while its vehicle is always present.
     */
    data class OffStreetSession(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val duration: String,
        val plateAndAddress: String,
        val startDate: String?,
        val endDate: String?,
        val park: HistoryParkViewModel?,
        val vehicle: Vehicle,
    ) : ParkingActivity

    /**
     * Records an emissionDate and a reference instead of a start and end date.
     */
    data class Offense(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val reference: String,
        val plateAndAddress: String,
        val vehicle: Vehicle,
        val city: HistoryCityViewModel?,
        val emissionDate: String?,
    ) : ParkingActivity

    /**
     * Same shape as OnStreetSession except description replaces duration and vehicle may be null.
     */
    data class OnStreetPass(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val description: String,
        val plateAndAddress: String,
        val startDate: String?,
        val endDate: String?,
        val city: HistoryCityViewModel?,
        val vehicle: Vehicle?,
    ) : ParkingActivity

    data class OnStreetSession(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val duration: String,
        val plateAndAddress: String,
        val startDate: String?,
        val endDate: String?,
        val city: HistoryCityViewModel?,
        val vehicle: Vehicle,
    ) : ParkingActivity

    /**
     * Prebook and PrebookLegacy hold the same fields and differ only in whether vehicle may be
     * null.
     */
    data class Prebook(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val description: String,
        val plateAndAddress: String,
        val startDate: String?,
        val endDate: String?,
        val park: HistoryParkViewModel?,
        val vehicle: Vehicle,
    ) : ParkingActivity

    data class PrebookLegacy(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val description: String,
        val plateAndAddress: String,
        val startDate: String?,
        val endDate: String?,
        val park: HistoryParkViewModel?,
        val vehicle: Vehicle?,
    ) : ParkingActivity

    /**
     * The only variant whose park is non-null; it also carries contractId, an optional
     * paymentMethod and the showInvoiceMessage flag, but no endDate.
     */
    data class SubscriptionSlot(
        val id: String,
        val chargedDate: String?,
        val totalCost: String,
        override val financialTransactionId: String?,
        val planName: String,
        val plateAndAddress: String,
        val contractId: String,
        val startDate: String?,
        val park: HistoryParkViewModel,
        val vehicle: Vehicle,
        val paymentMethod: PaymentMethod?,
        val showInvoiceMessage: Boolean,
    ) : ParkingActivity
}
