/*
 * Models history entries as a closed set of serializable variants. During kotlinx.serialization
 * decoding, each variant is chosen by the class discriminator value given in its own @SerialName.
 * Every variant carries the three fields declared on the base, so callers can read referenceDate,
 * chargedDate and financialTransactionId without matching on the subtype, then use a when over the
 * sealed hierarchy to reach the variant-specific data. Dates, identifiers and amounts stay as raw
 * strings, and no parsing or validation happens here.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.history.models.HistoryProductApiModel")
sealed class HistoryProductApiModel {

    /**
     * Required in every variant except Unknown, which supplies a default, so a payload without
     * this key fails to decode for every other tag.
     */
    abstract val referenceDate: String
    /**
     * This field and financialTransactionId default to null in every variant, so either key may be
     * absent from the incoming JSON.
     */
    abstract val chargedDate: String?
    abstract val financialTransactionId: String?

    @Serializable
    @SerialName("ONSTREET_PASS")
    data class OnStreetPass(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        val eosPositionId: String,
        val plates: SafeApiList<PlateApiModel>,
        val startDate: String,
        val endDate: String,
        val description: String,
        val cost: Price,
    ) : HistoryProductApiModel()

    /**
     * Holds a single plate rather than a list, and keeps value as a string, so any numeric meaning
     * has to be parsed by whoever reads it.
     */
    @Serializable
    @SerialName("MULTIPASS")
    data class Multipass(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        val multipassType: String,
        val centerManagedId: String,
        val value: String,
        val plate: PlateApiModel,
        val cost: Price
    ) : HistoryProductApiModel()

    /**
     * Tagged PREBOOK_DPS. Unlike PrebookLegacy, it has one plate, a centerManagedId instead of
     * eosPositionId, and its price under totalCost rather than cost, so code reading prices must
     * handle both property names.
     */
    @Serializable
    @SerialName("PREBOOK_DPS")
    data class Prebook(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        val centerManagedId: String,
        val startDate: String,
        val endDate: String,
        val plate: PlateApiModel,
        val totalCost: Price,
        val description: String,
    ) : HistoryProductApiModel()

    /**
     * Matches OnStreetPass field for field, so only the PREBOOK tag and the resulting subtype tell
     * the two apart.
     */
    @Serializable
    @SerialName("PREBOOK")
    data class PrebookLegacy(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        val eosPositionId: String,
        val plates: SafeApiList<PlateApiModel>,
        val startDate: String,
        val endDate: String,
        val description: String,
        val cost: Price,
    ) : HistoryProductApiModel()

    /**
     * Tagged EV_CHARGING_SESSION. consumedEnergy arrives as a string, and the price sits under
     * totalCost.
     */
    @Serializable
    @SerialName("EV_CHARGING_SESSION")
    data class EVSession(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        val plate: PlateApiModel,
        val startDate: String,
        val endDate: String,
        val consumedEnergy: String,
        val connector: ChargingSessionConnector,
        val chargingStation: ChargingStationSummary,
        val totalCost: Price
    ) : HistoryProductApiModel()

    /**
     * Tagged ELECTRIC_VEHICLE. Unlike EVSession, it carries no plate and describes energy through
     * unit and unitPrice objects instead of a consumed-energy string.
     */
    @Serializable
    @SerialName("ELECTRIC_VEHICLE")
    data class EVSessionLegacy(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        @SerialName("contextId") val contextId: String,
        val startDate: String,
        val endDate: String,
        val cost: Price,
        val unit: HistoryEnergyUnitApiModel,
        val unitPrice: HistoryEnergyUnitPriceApiModel
    ) : HistoryProductApiModel()

    /**
     * Has exactly the same fields as OnStreetSession, so the OFFSTREET_SESSION tag, kept as the
     * subtype, is the only thing distinguishing the two.
     */
    @Serializable
    @SerialName("OFFSTREET_SESSION")
    data class OffStreetSession(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        val startDate: String,
        val endDate: String,
        val eosPositionId: String,
        val plate: PlateApiModel,
        val cost: Price
    ) : HistoryProductApiModel()

    @Serializable
    @SerialName("ONSTREET_SESSION")
    data class OnStreetSession(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        val startDate: String,
        val endDate: String,
        val eosPositionId: String,
        val plate: PlateApiModel,
        val cost: Price,
    ) : HistoryProductApiModel()

    /**
     * emissionDate is its only optional field beyond the shared ones and becomes null when the key
     * is missing.
     */
    @Serializable
    @SerialName("OFFENSE")
    data class Offense(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        val reference: String,
        val plate: PlateApiModel,
        val centerManagedId: String,
        val emissionDate: String? = null,
        val cost: Price,
    ) : HistoryProductApiModel()

    /**
     * paymentMethod may be absent and then becomes null. The nested plan, park and plate objects
     * are all required.
     */
    @Serializable
    @SerialName("SUBSCRIPTION_SLOT")
    data class SubscriptionSlot(
        override val referenceDate: String,
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null,
        val id: String,
        val startDate: String,
        val cost: Price,
        val plan: SimpleSubscriptionPlanApiModel,
        val park: SubscriptionParkApiModel,
        val plate: PlateApiModel,
        val contractId: String,
        val paymentMethod: PaymentMethodApiModel? = null,
    ) : HistoryProductApiModel()

    /**
     * Decoded for the UNKNOWN tag. It declares no fields of its own and gives referenceDate a
     * default, so a payload holding only the tag still decodes.
     */
    @Serializable
    @SerialName("UNKNOWN")
    data class Unknown(
        override val referenceDate: String = "",
        override val chargedDate: String? = null,
        override val financialTransactionId: String? = null
    ) : HistoryProductApiModel()


}
