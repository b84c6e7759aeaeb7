package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan

/**
 * Whether the local alarm [timespan] minutes before the end is on.
 */
class NotificationState(val timespan: LocalNotificationTimespan, var isEnabled: Boolean)

/** The choice label of this timespan, e.g. "5 mins", from the context it is read in. */
context(context: Context)
fun NotificationState.getLabel(): String =
    "${timespan.timespanInMinutes} ${context.getString(R.string.common_time_mins_label)}"
