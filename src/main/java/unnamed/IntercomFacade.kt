package unnamed

import android.app.Application
import android.net.Uri
import com.solvezo.empark.R
import io.intercom.android.sdk.Intercom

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

    companion object {
        /** Set once init has started the SDK with the app's keys. */
        @Volatile
        var isInitialized: Boolean = false
            private set

        fun init(ctx: Application) {
            Intercom.initialize(ctx, ctx.getString(R.string.intercom_api_key), ctx.getString(R.string.intercom_app_id))
            isInitialized = true
        }
    }
}
