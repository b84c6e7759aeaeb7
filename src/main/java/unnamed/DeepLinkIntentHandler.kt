/*
 * Turns an incoming Intent into navigation: a "deep_link_uri" extra wins and is opened as a
 * notification link; otherwise the data URI is matched against deepLinkScheme(), then
 * emmaScheme(), and anything else goes to intercomFacade. Both dependencies are injected in init,
 * before handle can run.
 */
package unnamed

import android.content.Intent
import com.solvezo.empark.TelparkApplication
import javax.inject.Inject

class DeepLinkIntentHandler : IntentHandler {
    @Inject lateinit var deepLinkHandler: DeepLinkHandler
    @Inject lateinit var intercomFacade: IntercomFacade

    init {
        TelparkApplication.appComponent().inject(this)
    }

    override fun handle(intent: Intent?) {
        if (intent != null) {
            val deepLinkUri = intent.getStringExtra("deep_link_uri")
            if (deepLinkUri != null) {
                openUri(deepLinkUri, sourceType = DeepLinkSource.NOTIFICATION)
                return
            }
            intent.data?.let {
                with(ClientTokenProvider) {
                    when {
                        it.toString().startsWith(deepLinkScheme()) -> openUri(it.toString(), sourceType = DeepLinkSource.URL)
                        // The emptiness check is needed because every string starts with an empty
                        // prefix; this branch also passes the scheme and asks for query parameters
                        // to be removed.
                        it.toString().startsWith(emmaScheme()) && emmaScheme().isNotEmpty() -> openUri(it.toString(), emmaScheme(), true, DeepLinkSource.EMMA)
                        else -> intercomFacade.handleUri(it)
                    }
                }
            }
        }
    }

    private fun openUri(uri: String, scheme: String? = null, removeQueryParams: Boolean = false, sourceType: DeepLinkSource) {
        if (uri.isNotEmpty()) {
            deepLinkHandler.navigate(uri, scheme, removeQueryParams, sourceType)
        }
    }
}
