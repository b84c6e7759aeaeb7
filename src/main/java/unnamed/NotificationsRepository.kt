/*
 * Declares a synchronous enabled check plus Observable-based fetching of a category's configs and
 * single-config updates.
 */
package unnamed


import io.reactivex.Observable
interface NotificationsRepository {
    fun isNotificationsEnabled(): Boolean

    fun fetchNotifications(notificationsStructure: NotificationCategory): Observable<Resource<List<ConfigModel>>>
    fun updateNotificationConfig(notificationConfigModel: ConfigModel): Observable<Resource<Unit>>
}
