package unnamed

import kotlinx.serialization.Serializable

/**
 * The details of a multipass wallet: its park, plate, whether it can move to another plate, and its activity.
 */
@Serializable
internal class WalletDetails(
    val title: String,
    val park: MultipassParkDetailsApiModel,
    val plate: PlateApiModel,
    val transferable: Boolean,
    val activity: SafeApiList<Activity>,
    val badge: BadgeApiModel? = null,
) {
    @Serializable
    class Activity(val title: String, val description: String? = null, val date: String? = null, val status: String? = null)
}
