package unnamed

/**
 * A plate's notification setting, kept in [LocalNotificationStateRepository].
 */
data class PlateNotificationSettings(val plate: String, val enableNotifications: Boolean)
