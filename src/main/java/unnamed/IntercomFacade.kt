package unnamed

import android.net.Uri

/**
 * The support chat: gets the app's analytics events as an [EventDispatcher], opens the messenger or the
 * support screen and takes the links that are its own.
 */
interface IntercomFacade : EventDispatcher {
    fun showMessenger()

    fun showSupport()

    fun handleUri(uri: Uri)

    /** Whether the support chat can be opened now. */
    val isAvailable: Boolean
}
