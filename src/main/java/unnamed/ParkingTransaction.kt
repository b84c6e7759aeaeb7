/*
 * Models the user's history entries as a closed set of ten data classes, so a when over a
 * ParkingTransaction can be exhaustive without an else branch. Every variant carries the three
 * shared fields, all nullable, and adds its own id and cost fields. Which dates, plates and
 * location ids exist differs per variant. Being data classes, variants compare and hash by all
 * their constructor properties.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.datetime.LocalDateTime

/**
 * One product of the user's history, as the history list maps it: dates parsed, plates and
 * prices as models; the ids that its center or position is looked up by.
 */
sealed class ParkingTransaction {
    /**
     * All three shared values may be null, so code that sorts or groups by referenceDate must
     * decide where entries without one go.
     */
    abstract val referenceDate: LocalDateTime?
    abstract val chargedDate: LocalDateTime?
    abstract val financialTransactionId: String?

    data class OnStreetPass(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val passId: String,
        val eosPositionId: String,
        val plates: List<VehiclePlate>,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val description: String,
        val cost: Price,
    ) : ParkingTransaction()

    /**
     * Has the same fields as OffStreetSession; only the class tells on-street from off-street.
     * Generated equals checks the class, so an OnStreetSession never equals an OffStreetSession,
     * even with identical values.
     */
    data class OnStreetSession(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val sessionId: String,
        val eosPositionId: String,
        val plate: VehiclePlate,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val cost: Price,
    ) : ParkingTransaction()

    data class OffStreetSession(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val sessionId: String,
        val eosPositionId: String,
        val plate: VehiclePlate,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val cost: Price,
    ) : ParkingTransaction()

    /**
     * Located by centerManagedId rather than eosPositionId, like Multipass and Prebook. It has a
     * single emissionDate instead of start and end dates.
     */
    data class Offense(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val offenseId: String,
        val reference: String,
        val plate: VehiclePlate,
        val centerManagedId: String,
        val emissionDate: LocalDateTime?,
        val cost: Price,
    ) : ParkingTransaction()

    /**
     * Has no start or end date beyond the shared ones. value is kept as a String alongside its
     * ConsumableUsageType.
     */
    data class Multipass(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val multipassId: String,
        val multipassType: ConsumableUsageType,
        val value: String,
        val centerManagedId: String,
        val plate: VehiclePlate,
        val cost: Price,
    ) : ParkingTransaction()

    /**
     * Points at a center and holds one plate, while PrebookLegacy points at an eosPositionId and
     * holds a plate list, as OnStreetPass does.
     */
    data class Prebook(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val prebookId: String,
        val centerManagedId: String,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val plate: VehiclePlate,
        val totalCost: Price,
        val description: String,
    ) : ParkingTransaction()

    data class PrebookLegacy(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val prebookId: String,
        val eosPositionId: String,
        val plates: List<VehiclePlate>,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val description: String,
        val cost: Price,
    ) : ParkingTransaction()

    /**
     * Holds its charging station and connector directly, with energy as a String. EVSessionLegacy
     * instead has only a centerId, no plate, and a unit with its unit price.
     */
    data class EVSession(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val sessionId: String,
        val plate: VehiclePlate,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val consumedEnergy: String,
        val connector: ChargingSessionConnector,
        val chargingStation: ChargingStationSummary,
        val totalCost: Price,
    ) : ParkingTransaction()

    /** centerId is the API's contextId: the EV center the session ran in. */
    data class EVSessionLegacy(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val sessionId: String,
        val centerId: String,
        val startDate: LocalDateTime?,
        val endDate: LocalDateTime?,
        val cost: Price,
        val unit: HistoryEnergyUnitApiModel,
        val unitPrice: EnergyUnitPrice,
    ) : ParkingTransaction()

    /**
     * The only variant with a payment method, and that may be null. plan and park are nested
     * summaries rather than ids.
     */
    data class SubscriptionSlot(
        override val referenceDate: LocalDateTime?,
        override val chargedDate: LocalDateTime?,
        override val financialTransactionId: String?,
        val subscriptionId: String,
        val startDate: LocalDateTime?,
        val cost: Price,
        val plan: PlanSummary,
        val park: SubscriptionParkDto,
        val plate: VehiclePlate,
        val contractId: String,
        val paymentMethod: PaymentMethod?,
    ) : ParkingTransaction()
}
