package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.notifications.models.EOSNotificationChannelType

/**
 * A list of available notification channel groups.
 *
 * Use [order] to set the position of a group in the list of groups.
 * Use [titleId] to reference a custom string of a group's title presented on the screen.
 * Use [channelTypes] to set the list of [EOSNotificationChannelType] belonging to the group.
 *
 */

enum class NotificationChannelGroup(
    val order: Int,
    val titleId: Int,
    val channelTypes: List<EOSNotificationChannelType>
) {

    /**
     * Display position comes from order, not declaration order.
     */
    DEVICE(
        order = 1,
        titleId = R.string.notifications_group_device_label,
        channelTypes = listOf(EOSNotificationChannelType.PUSH, EOSNotificationChannelType.ALARM)
    ),

    EMAIL(
        order = 2,
        titleId = R.string.notifications_group_email_label,
        channelTypes = listOf(EOSNotificationChannelType.EMAIL)
    );

    companion object {

        fun findByChannelType(channelType: EOSNotificationChannelType): NotificationChannelGroup {
            // values() follows declaration order, so a type listed in two groups resolves to the
            // first declared. A type in no group throws NoSuchElementException.
            return values().first {
                it.channelTypes.contains(channelType)
            }
        }


    }
}
