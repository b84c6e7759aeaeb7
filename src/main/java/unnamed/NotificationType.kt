package unnamed

enum class NotificationType {
    PROMOTION, INFO, UNKNOWN
}
