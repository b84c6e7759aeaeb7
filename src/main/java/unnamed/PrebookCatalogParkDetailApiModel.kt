/*
 * A serializable model of a park's prebook catalog detail: entry timing limits, allowed payment
 * method types and per-day configurations, under a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.prebooks.models.PrebookCatalogParkDetailApiModel")
data class PrebookCatalogParkDetailApiModel(
    val centerManagedId: String,
    val allowedPaymentMethodTypes: SafeApiList<String>,
    val minutesBeforeEntry: Int,
    val maximumDaysEntry: Int,
    val daysConfig: SafeApiList<PrebookDayConfigApiModel>
)
