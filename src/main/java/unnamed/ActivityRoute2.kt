package unnamed

import com.solvezo.empark.presentation.notifications.detail.NotificationsDetailActivity

import java.io.Serializable

internal sealed class ActivityRoute(activity: Class<*>) :
    ActivityDestination(activity) {

    class NotificationDetailRoute(
        private val model: NotificationCategory,
    ) : ActivityRoute(
        NotificationsDetailActivity::class.java
    ), Activated {

        /**
         * Built once per route; NotificationCategory must be Serializable for this map to
         * type-check.
         */
        override val extras: Map<Keyed, Serializable> =
            mapOf(ScreenArgumentKey.NOTIFICATIONS_STRUCTURE to model)
    }
}
