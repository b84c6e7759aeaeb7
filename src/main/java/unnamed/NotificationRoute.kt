/*
 * A route to the notification detail activity that hands it the NotificationCategory under the
 * NOTIFICATIONS_STRUCTURE key, so the target screen can read it back.
 */
package unnamed

import com.solvezo.empark.presentation.notifications.detail.NotificationsDetailActivity

import java.io.Serializable

internal sealed class NotificationRoute(activity: Class<*>) :
    ActivityDestination(activity) {

    class NotificationDetailRoute(
        private val model: NotificationCategory,
    ) : NotificationRoute(
        NotificationsDetailActivity::class.java
    ), ExtraProvidingRoute {

        override val arguments: Map<Keyed, Serializable> =
            mapOf(ScreenArgumentKey.NOTIFICATIONS_STRUCTURE to model)
    }
}
