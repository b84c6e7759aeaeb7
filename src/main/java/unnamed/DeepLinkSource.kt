package unnamed

/** Where a deep link came from: a push notification, an opened URL, the EMMA SDK, or elsewhere in the app. */
enum class DeepLinkSource {
    NOTIFICATION,
    URL,
    EMMA,
    OTHER
}
