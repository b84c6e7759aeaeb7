/*
 * Models the two kinds of action: a titled URI opened in-app or in a web view, or a plain
 * activation.
 */
package unnamed

sealed interface Action {
    data class UriAction(val type: UriType, val title: String, val actionUri: String) : Action {
        enum class UriType { INAPP, WEBVIEW }

        override fun toString(): String {
            return "URI(type=$type, title=$title, actionUri=$actionUri)"
        }
    }

    data object Activate : Action
}
