/*
 * Builds analytics event data holding only the notifications-enabled flag, and ignores the origin
 * argument.
 */
package unnamed


import com.solvezo.empark.data.enums.OpenedThroughType
class NotificationsParams(private val areNotificationsEnabled: Boolean) : EventData {
    override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> {
        return linkedMapOf<String, Any>(StorageKeys.notificationsEnabledKey to areNotificationsEnabled)
    }
}
