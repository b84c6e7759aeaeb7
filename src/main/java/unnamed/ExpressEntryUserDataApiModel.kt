/*
 * Serializable API model pairing enabled express entries with disabled vehicles, each in a
 * SafeApiList, under an explicit serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.expressEntry.models.ExpressEntryUserDataApiModel")
data class ExpressEntryUserDataApiModel(
    val enabledExpressEntries: SafeApiList<ExpressEntryApiModel>,
    val disabledVehicles: SafeApiList<VehicleApiModel>
)
