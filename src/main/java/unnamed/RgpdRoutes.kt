/*
 * Navigation destinations for the RGPD screens. Three activity routes pass their screen arguments
 * through the ExtraProvidingRoute map. The three web view routes extend
 * ActivityRoutes.WebViewDestination with a fixed relative url, title and flags. Those web view
 * classes are only nested here and are not RgpdRoutes subtypes, so a when over RgpdRoutes does not
 * cover them.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.rgpd.privacy.models.EOSPrivacyTermListResponse
import com.solvezo.empark.presentation.rgpd.login.privacy.RGPDLoginPrivacyActivity
import com.solvezo.empark.presentation.rgpd.login.regulations.RGPDLoginRegulationsActivity
import com.solvezo.empark.presentation.rgpd.product_terms_acceptance.RGPDProductTermsAcceptanceActivity
import com.solvezo.empark.presentation.shared.webviews.AuthenticatedWebViewActivity
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity

import java.io.Serializable

/**
 * Each subtype fixes the activity class it opens and hands it straight to ActivityDestination.
 */
sealed class RgpdRoutes(activityClass: Class<*>) : ActivityDestination(
    activityClass
) {
    class RgpdLoginPrivacyDestination : RgpdRoutes(
        activityClass = RGPDLoginPrivacyActivity::class.java
    ), ExtraProvidingRoute {
        /**
         * A standard app bar is the only argument; the map is built once per instance.
         */
        override val arguments: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD,
        )
    }

    class RgpdLoginRegulationsDestination : RgpdRoutes(
        activityClass = RGPDLoginRegulationsActivity::class.java
    ), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.STANDARD,
        )
    }

    /**
     * The bare false is positional, filling the parameter that follows slideFromLeft.
     */
    class PrivacyWebViewDestination(): ActivityRoutes.WebViewDestination(
        url = "privacy",
        titleResId = R.string.vc_title_privacy_policy,
        allowJavaScript = true,
        slideFromLeft = true,
        false,
        appBarType = AppBarType.STANDARD,
        activityClass = StandardWebViewActivity::class.java
    )

    /**
     * shouldClearCache defaults to true and is forwarded by name; the privacy and register routes
     * leave it to WebViewDestination's own default.
     */
    class TermsAndConditionsDestination(shouldClearCache:Boolean = true): ActivityRoutes.WebViewDestination(
        url = "terms",
        titleResId = R.string.vc_title_terms_and_conditions,
        allowJavaScript = true,
        slideFromLeft = true,
        false,
        appBarType = AppBarType.STANDARD,
        shouldClearCache = shouldClearCache,
        activityClass = StandardWebViewActivity::class.java
    )

    /**
     * The term list goes into a map of Serializable values, so its response type must be
     * Serializable; this screen uses a modal app bar, unlike the login routes.
     */
    class RgpdProductTermsDestination(
        privacyTerms: EOSPrivacyTermListResponse
    ) : RgpdRoutes(
        activityClass = RGPDProductTermsAcceptanceActivity::class.java
    ), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
            ScreenArgumentKey.RGPD_PRIVACY_TERMS_LIST to privacyTerms
        )
    }

    /**
     * Unlike the other two web views, this one opens AuthenticatedWebViewActivity.
     */
    class RgpdRegisterDestination(): ActivityRoutes.WebViewDestination(
        url = "m/sumlegitimateinterest",
        titleResId = R.string.vc_title_rgpd_register,
        allowJavaScript = true,
        slideFromLeft = true,
        false,
        appBarType = AppBarType.STANDARD,
        activityClass = AuthenticatedWebViewActivity::class.java
    )
}
