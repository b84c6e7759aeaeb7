/*
 * Base of the notification list's RecyclerView holders: each subtype implements bind, and all
 * share a lookup from notification type to its label string resource.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.data.api.notifications.models.EOSNotificationType

sealed class NotificationViewHolder(viewItem: View) : RecyclerView.ViewHolder(viewItem) {
    abstract fun bind()

    /**
     * Maps each listed notification type to its label string resource. Any type not listed gets
     * -1, which is not a resource id. Callers need to check for -1 before resolving the result as
     * a string, or the lookup will fail at runtime.
     */
    fun getNotificationTypeLabelRes(notificationType:EOSNotificationType):Int{
        return when{
            notificationType == EOSNotificationType.TIME_TO_END -> R.string.notification_type_time_to_end_label
            notificationType == EOSNotificationType.PARKING_INTERRUPTED -> R.string.notification_type_parking_interrupted_label
            notificationType == EOSNotificationType.PARKING_CLOSED -> R.string.notification_type_parking_closed_label
            notificationType == EOSNotificationType.PARKING_EXTENDED -> R.string.notification_type_parking_extended_label
            notificationType == EOSNotificationType.PARKING_CREATE-> R.string.notification_type_parking_create_label
            notificationType == EOSNotificationType.OFFENSE_PAYED-> R.string.notification_type_offense_payed_label
            notificationType == EOSNotificationType.PARK_ENTRANCE-> R.string.notification_type_park_entrance_label
            notificationType == EOSNotificationType.PARK_EXIT-> R.string.notification_type_park_exit_label
            notificationType == EOSNotificationType.PREBOOK_BEFORE_START-> R.string.notification_type_prebook_before_start_label
            else -> -1
        }
    }
}
