/*
 * Shows the help FAQ pages in a web view. loadPageUrl builds the address from remote-config
 * values: the FAQ base URL, then the current language, then a path chosen by the ScreenPath in the
 * intent, with the default path as the fallback. If no base URL is configured, the screen shows a
 * generic error instead of loading. A back press first steps back through the web history before
 * leaving the screen.
 */
package com.solvezo.empark.presentation.support

import android.os.Build
import android.os.Bundle
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.data.api.remote_configs.IRemoteConfigsManager
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity
import java.io.Serializable
import javax.inject.Inject
import unnamed.ClientTokenProvider
import unnamed.WebViewItem
import unnamed.WebViewConfig
import unnamed.ScreenArgumentKey
import unnamed.ScreenPath

class SupportWebViewActivity : StandardWebViewActivity() {

    @Inject
    lateinit var remoteConfigsManager: IRemoteConfigsManager

    private fun buildFaqUrl(): String? {
        // A null or blank base URL ends the build with null, and loadPageUrl turns that into the
        // generic error.
        val baseUrl = remoteConfigsManager.getRemoteConfigWebView(
            WebViewItem.FAQS,
            WebViewConfig.BASE_URL,
        ).takeUnless { it.isNullOrBlank() } ?: return null

        val locale = localeManager.getLanguage().orEmpty()
        val key = ScreenArgumentKey.SUPPORT_WEB_VIEW_PAGE.key
        // The typed getSerializableExtra overload only exists from API 33 on
        val page: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, ScreenPath::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(key) as? ScreenPath
        }
        // If the intent has no page extra, or remote config has no path for that page, the default
        // path is used; a missing default becomes an empty string. Example: base B, language es,
        // no extra and default path /faq give B + es + /faq.
        val prefix = (page as? ScreenPath)
            ?.let { path -> remoteConfigsManager.getRemoteConfigWebViewPath(WebViewItem.FAQS, path, locale) }
            ?: resolveDefaultPath(locale)

        return baseUrl + locale + prefix
    }

    private fun resolveDefaultPath(locale: String): String = remoteConfigsManager.getRemoteConfigWebViewPath(
        WebViewItem.FAQS,
        ScreenPath.DEFAULT_PATH,
        locale,
    ).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so remoteConfigsManager is already set for anything
        // the base class does during creation.
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onActivityExit() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onActivityExit()
        }
    }

    override fun getExtraFormData(): String = ClientTokenProvider.getClientToken()

    override fun getScreenTitle(): String = getString(R.string.vc_title_help)

    override fun loadPageUrl() {
        val url = buildFaqUrl()
        // The load is posted to the UI thread; a null URL never touches the web view.
        if (url != null) runOnUiThread { webView.loadUrl(url) } else showGenericError()
    }

    override fun onLoadingStatusChanged(status: Boolean) {
        // Only a true status hides the loading indicator; false leaves it as it is.
        if (status) hideLoading()
    }
}
