/*
 * Shows the airports screen, where tapping the book cell opens a booking web page in
 * StandardWebViewActivity with a language code put into its URL. onCreate injects dependencies,
 * runs the base setup, plays the enter transition, creates the CompositeDisposable and then binds
 * the click. The click handler reads the app language, buildBookingUrl checks it against the
 * LanguageOption codes and swaps in a fallback code when it does not match, and the navigator
 * pushes the web view. onDestroy disposes of the click subscription, and back navigation plays the
 * exit transition.
 */
package com.solvezo.empark.presentation.airport

import android.os.Bundle
import android.view.View
import com.solvezo.empark.R
import com.solvezo.empark.TelparkApplication
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity
import java.util.Locale
import unnamed.AirportBinding
import unnamed.TransitionType
import unnamed.BaseActivity
import unnamed.LocaleUtils
import unnamed.NavigationMode
import unnamed.ActivityRoutes
import unnamed.AppBarType
import io.reactivex.disposables.CompositeDisposable
import unnamed.TopBarState
import unnamed.bindClick
import unnamed.disposeSafely

class AirportActivity : BaseActivity() {

    /**
     * The title is passed as a lambda, so getString runs only when that lambda is invoked, not
     * when the field is initialized.
     */
    private var toolbar: TopBarState? = TopBarState()
        .update(title = { getString(R.string.vc_title_airports) })
    /**
     * This is assigned only in createContentView, so that method must have run before
     * setupBookCell reads the binding.
     */
    private lateinit var binding: AirportBinding
    /**
     * This is created in onCreate and is disposed of and nulled in onDestroy. setupBookCell binds
     * the click only while it is non-null.
     */
    private var clickDisposable: CompositeDisposable? = null

    override fun getToolbarConfig(): TopBarState? {
        return toolbar
    }

    override fun setToolbarConfig(toolbar: TopBarState?) {
        this.toolbar = toolbar
    }

    /**
     * The body is empty, so whatever BaseActivity does in this method is not run for this screen.
     */
    override fun applyInsets() {}

    override fun createContentView(): View {
        binding = AirportBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The exit transition is applied after the base back handling has run.
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TelparkApplication.appComponent().inject(this)
        super.onCreate(savedInstanceState)
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER)
        // This must be created before setupBookCell, because the let block there binds nothing
        // when the disposable is null.
        clickDisposable = CompositeDisposable()
        setupBookCell()
    }

    override fun onDestroy() {
        // Disposing here ends the click subscription. Nulling the field afterwards means a later
        // setupBookCell would skip the binding.
        clickDisposable.disposeSafely()
        clickDisposable = null
        super.onDestroy()
    }

    private fun setupBookCell() {
        clickDisposable?.let {
            it.bindClick(binding.menuAirportsLayout.airportsBookCell) {
                // A null language becomes an empty string, which then goes through
                // buildBookingUrl's code check like any other value.
                val language = localeManager.getLanguage().orEmpty()
                val url = buildBookingUrl(language)
                // The URL already contains the language, and includeLocale is false.
                val standardWebViewData = ActivityRoutes.WebViewDestination(
                    url = url,
                    titleResId = R.string.airports_book_cell_title,
                    slideFromLeft = true,
                    navigationEnabled = true,
                    appBarType = AppBarType.STANDARD,
                    shouldClearCache = true,
                    includeLocale = false,
                    activityClass = StandardWebViewActivity::class.java
                )
                navigator().navigate(this@AirportActivity, standardWebViewData, NavigationMode.PUSH)
            }
        }
    }

    private fun buildBookingUrl(language: String): String {
        // The list of accepted codes is rebuilt on every call from the LanguageOption entries.
        val acceptedLanguages = LocaleUtils.LanguageOption.entries.map { it.code }
        return if (acceptedLanguages.contains(language.lowercase(Locale.getDefault()))) {
            BOOK_URL.replace(BOOK_URL_LANGUAGE_PLACEHOLDER, language)
        } else {
            BOOK_URL.replace(
                BOOK_URL_LANGUAGE_PLACEHOLDER,
                LocaleUtils.LanguageOption.getFallback().code
            )
        }
    }

    companion object {
        /**
         * String.replace swaps every occurrence of the placeholder, and this URL contains it once.
         */
        private const val BOOK_URL = "https://www.book-a-spot.example/[locale]"
        private const val BOOK_URL_LANGUAGE_PLACEHOLDER = "[locale]"
    }
}
