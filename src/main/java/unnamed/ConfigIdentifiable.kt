package unnamed

/**
 * A row of the notification settings list; [name] is the channel group that it belongs to, so
 * NotificationSettings.comparator can sort group headers and configs together.
 */
sealed class ConfigIdentifiable(val name: NotificationChannelGroup)
