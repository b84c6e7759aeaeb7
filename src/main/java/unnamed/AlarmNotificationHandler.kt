/*
 * Declares the contract for local notifications: scheduling them by token, type, product end date
 * or session, cancelling and clearing them, checking permission, and observing an outcome as a
 * Single of Resource<Unit>.
 */
package unnamed

import com.solvezo.empark.domain.notifications.models.LocalNotificationTimespan
import com.solvezo.empark.domain.notifications.models.LocalNotificationType
import io.reactivex.Single
import java.util.Date

interface AlarmNotificationHandler {
    fun observeResult(): Single<Resource<Unit>>
    fun scheduleNotification(token: String, notificationTimespan: LocalNotificationTimespan, message: String)
    fun scheduleTypeNotification(token: String, type: LocalNotificationType)
    /**
     * The plate is nullable here, while scheduleSessionNotification requires a plate and also
     * takes a channel id.
     */
    fun scheduleEndNotification(productToken: String, plate: String?, endDate: Date)
    fun cancelAllNotifications()
    fun scheduleSessionNotification(sessionToken: String, plate: String, location: String?, zone: String?, endDate: Date, notificationChannelId: String)
    fun hasPermission(): Boolean
    fun clearNotifications()
}
