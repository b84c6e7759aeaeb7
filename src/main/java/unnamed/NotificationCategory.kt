/*
 * Groups notification types into three categories, each with a display order, a title string, an
 * icon and the types it covers.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

/**
 * order sets the display position, independent of declaration order. No type appears in more than
 * one category's list.
 */
enum class NotificationCategory(
    val order: Int,
    val titleId: Int,
    val iconId: Int,
    val notificationTypes: List<EOSNotificationType>
) {
    /**
     * TIME_TO_END sits here, and it is the one type that DataStoreProvider.reset preserves.
     */
    PARKING_METER(
        order = 1,
        titleId = R.string.notifications_parking_meter_cell_label,
        iconId = R.drawable.ic_parking_meter_s,
        notificationTypes = listOf(
            EOSNotificationType.PARKING_CREATE,
            EOSNotificationType.PARKING_CLOSED,
            EOSNotificationType.PARKING_INTERRUPTED,
            EOSNotificationType.PARKING_EXTENDED,
            EOSNotificationType.TIME_TO_END,
        )
    ),
    PARKING(
        order = 2,
        titleId = R.string.notifications_parking_cell_label,
        iconId = R.drawable.ic_park_s,
        notificationTypes = listOf(
            EOSNotificationType.PARK_ENTRANCE,
            EOSNotificationType.PARK_EXIT,
            EOSNotificationType.PREBOOK_BEFORE_START,
        )
    ),
    OFFENSES(
        order = 3,
        titleId = R.string.notifications_offenses_cell_label,
        iconId = R.drawable.ic_offense_s,
        notificationTypes = listOf(
            EOSNotificationType.OFFENSE_PAYED,
        )
    )
}
