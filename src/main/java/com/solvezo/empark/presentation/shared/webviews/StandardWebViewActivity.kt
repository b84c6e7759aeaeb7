package com.solvezo.empark.presentation.shared.webviews

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import com.solvezo.empark.R
import com.solvezo.empark.data.rest.EOSRestConstants
import unnamed.ScreenArgumentKey
import unnamed.AppBarType
import unnamed.BaseActivity
import unnamed.BoundKind
import unnamed.ConfiguredWebView
import unnamed.DefaultUrlInterceptor
import unnamed.ProgressView
import unnamed.TopBarState
import unnamed.TransitionType
import unnamed.WebViewBinding
import unnamed.applyMarginInsets
import unnamed.clearWebViewData
import unnamed.isNullOrEmpty
import unnamed.isValidUrl

/**
 * Presents web content using the default web view configuration
 * without any application tokens used for authorization purposes.
 */
open class StandardWebViewActivity : BaseActivity(), ProgressView {

    /**
     * Root layout
     */
    protected lateinit var binding: WebViewBinding

    /**
     * Internal web view displayed by this activity to handle the specific
     * content required.
     */
    protected lateinit var webView: WebView

    /**
     * Content URL for the web view hosted by this activity. This must be
     * provided when navigating to this activity.
     */
    private var url: String = ""

    /**
     * Indicates the title to display in the page. This must be
     * provided when navigating to this activity.
     */
    private var pageTitle: String = ""

    /**
     * Controls if the default request to the web service should
     * include the current locale associated with this session.
     *
     * This defaults to `true` and thus always appends to the
     * request URL the current locale.
     */
    private var includeLocale: Boolean = true

    /**
     * Controls if the cache should be removed when starting the request.
     *
     * By default it is set to `true`.
     */
    private var clearCache: Boolean = true

    /**
     * Current configuration for the app bar.
     */
    private var appBarConfig: TopBarState? = TopBarState().update(title = { getScreenTitle() })

    /**
     * For url "terms" and language "pt", this gives "terms?locale=pt".
     */
    private fun appendLocale(url: String): String =
        "$url${if (url.contains('?')) '&' else '?'}locale=${localeManager.getLanguage()}"

    /**
     * The locale is appended before the validity check. A string that is not a valid URL is
     * treated as relative and prefixed, e.g. "help" becomes BASE_WEB_VIEW_URL + "help?locale=en".
     */
    private fun resolveUrl(url: String): String {
        var resolvedUrl: String = url
        if (includeLocale) {
            resolvedUrl = appendLocale(resolvedUrl)
        }

        return if (resolvedUrl.isValidUrl) {
            resolvedUrl
        } else {
            EOSRestConstants.BASE_WEB_VIEW_URL + resolvedUrl
        }
    }

    /**
     * Controls whatever logic should be executed when the current
     * activity is revealed to the user. This run after the creation of
     * the current activity.
     *
     * An activity enter transition takes place when opened as push,
     * a modal enter transition otherwise.
     */
    private fun openWithTransition() {
        // When the push extra is absent, it defaults to false, so a modal enter transition is
        // used.
        if (intent.getBooleanExtra(ScreenArgumentKey.WEB_VIEW_OPEN_AS_PUSH.key, false)) {
            navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        } else {
            navigator().applyTransition(this, TransitionType.MODAL_ENTER)
        }
    }

    protected open fun loadPageUrl() {
        webView.loadUrl(resolveUrl(url))
    }

    protected open fun onLoadingStatusChanged(status: Boolean) {
        // no default implementation
    }

    override fun setLoading(status: Boolean) {
        this.onLoadingStatusChanged(status)
    }

    override fun onRetry() {
        hideLoading()
    }

    protected open fun setUpWebView() {
        webView = ConfiguredWebView(
            this, DefaultUrlInterceptor(), getExtraFormData(), this
        )

        // Clearing is skipped only when the WEB_VIEW_CLEAR_CACHE extra is false.
        if (clearCache) {
            webView.clearWebViewData()
        }

        binding.webViewContainer.addView(webView)

        loadPageUrl()
    }

    /**
     * Retrieves any additional form data handed to the configured web view.
     */
    protected open fun getExtraFormData(): String? = ""

    /**
     * Title shown in the top bar of this activity.
     */
    protected open fun getScreenTitle(): String = pageTitle

    override fun applyInsets() {
        binding.webViewContainer.applyMarginInsets(BoundKind.BOTTOM)
    }

    override fun setToolbarConfig(topBarState: TopBarState?) {
        appBarConfig = topBarState
    }

    override fun createContentView(): View {
        binding = WebViewBinding.inflate(layoutInflater)
        return binding.getRoot()
    }

    /**
     * A modal exit is used only when the activity was not opened as push and the top bar is modal.
     * Every other case uses the activity exit, matching openWithTransition.
     */
    override fun onActivityExit() {
        super.onActivityExit()
        if (
            !intent.getBooleanExtra(ScreenArgumentKey.WEB_VIEW_OPEN_AS_PUSH.key, false) &&
            TopBarState.typeOf(getToolbarConfig()) === AppBarType.MODAL
        ) {
            navigator().applyTransition(this, TransitionType.MODAL_EXIT)
        } else {
            navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
        }
    }

    override fun getToolbarConfig(): TopBarState? {
        return appBarConfig
    }

    /**
     * Extras are read before super.onCreate. Both includeLocale and clearCache default to true
     * when their extras are missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = intent.extras
        if (bundle != null) {
            url = bundle.getString(ScreenArgumentKey.WEB_VIEW_URL.key) ?: ""
            includeLocale = bundle.getBoolean(ScreenArgumentKey.WEB_VIEW_INCLUDE_LOCALE.key, true)
            clearCache = bundle.getBoolean(ScreenArgumentKey.WEB_VIEW_CLEAR_CACHE.key, true)

            // A custom title may be provided; when it is null or empty
            // the title identifier is used instead.

            // retrieve the original identifier provided and the associated
            // extras
            val titleId = intent.getIntExtra(
                ScreenArgumentKey.WEB_VIEW_TITLE_ID.key,
                R.string.title_empty
            )
            // A non-empty custom title wins over the title resource id, which itself defaults to
            // title_empty.
            val titleCustom =
                intent.getStringExtra(ScreenArgumentKey.WEB_VIEW_TITLE.key)

            // validate the state of the identifiers
            pageTitle = if (isNullOrEmpty(titleCustom)) {
                getString(titleId)
            } else {
                titleCustom ?: getString(R.string.title_empty)
            }
        }

        super.onCreate(savedInstanceState)

        openWithTransition()
        // setUpWebView uses binding, so it runs after super.onCreate.
        setUpWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The WebView is detached from its container before destroy is called on it.
        binding.webViewContainer.removeAllViews()
        webView.destroy()
    }

    override fun onResume() {
        super.onResume()

        if (isLoadingShowing()) {
            hideLoading()
        }
    }

    override fun showLoading() {
        super.showLoading()
    }

    override val isLoading: Boolean
        get() = isLoadingShowing()
}
