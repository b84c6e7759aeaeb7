package unnamed

/**
 * What a campaign button does: open its URI in the app (INAPP) or in a web view (WEBVIEW).
 */
enum class ActionType {
    INAPP,
    WEBVIEW
}
