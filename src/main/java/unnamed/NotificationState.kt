package unnamed

import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan

/**
 * Whether the local alarm [timespan] minutes before the end is on.
 */
class NotificationState(val timespan: LocalNotificationTimespan, var isEnabled: Boolean)
