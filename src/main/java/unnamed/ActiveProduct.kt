/*
 * Models the active products the API returns as one sealed hierarchy, so kotlinx.serialization can
 * decode a mixed list polymorphically. Each payload's class discriminator value is matched against
 * the subclass serial names below, and that match picks which subclass to build.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.Price
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// The serial name is the polymorphic base name the API payloads are matched against.
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.activeProducts.models.ActiveProductApiModel")
sealed class ActiveProduct {

    /**
     * Only consumedEnergy may be missing; a payload without connector or chargingStation fails to
     * decode.
     */
    @Serializable
    @SerialName("EV_CHARGING_SESSION")
    data class EVSession(
        val id: String,
        val status: String,
        val startDate: String,
        val consumedEnergy: String? = null,
        val connector: ChargingSessionConnector,
        val chargingStation: ChargingStationSummary
    ) : ActiveProduct()

    /**
     * When the payload omits badge or displayEndDate, they decode as null.
     */
    @Serializable
    @SerialName("MULTIPASS_PURCHASE")
    data class MultipassPurchase(
        val id: String,
        val title: String,
        val badge: BadgeApiModel? = null,
        val description: String,
        val displayEndDate: String? = null
    ) : ActiveProduct()

    /**
     * Unlike OnStreetSession, this subclass has no endDate.
     */
    @Serializable
    @SerialName("OFFSTREET_SESSION")
    data class OffStreetSession(
        val id: String, val plate: PlateApiModel, val startDate: String, val positionId: String
    ) : ActiveProduct()

    /**
     * Holds several plates as a SafeApiList, while the session subclasses hold one plate each;
     * positionId is optional here.
     */
    @Serializable
    @SerialName("ONSTREET_PASS")
    data class OnStreetPass(
        val id: String,
        val plates: SafeApiList<PlateApiModel>,
        val startDate: String,
        val endDate: String,
        val positionId: String? = null,
        val description: String
    ) : ActiveProduct()

    /**
     * Here positionId is required.
     */
    @Serializable
    @SerialName("ONSTREET_SESSION")
    data class OnStreetSession(
        val id: String, val plate: PlateApiModel, val startDate: String, val endDate: String, val positionId: String
    ) : ActiveProduct()

    /**
     * No field has a default, so a payload missing any field, chargedDate included, fails to
     * decode.
     */
    @Serializable
    @SerialName("PREBOOK_DPS")
    data class Prebook(
        val id: String,
        val prebookType: String,
        val centerManagedId: String,
        val startDate: String,
        val endDate: String,
        val status: String,
        val plate: PlateApiModel,
        val isPlateUpdatable: Boolean,
        val totalCost: Price,
        val description: String,
        val paymentMethodId: String,
        val infoMessages: SafeApiList<String>,
        val chargedDate: String
    ) : ActiveProduct()
}
