/*
 * The closed set of screens the splash flow can open, each bound to its activity class through
 * ActivityDestination. The error and init destinations also supply extras through
 * ExtraProvidingRoute, keyed by ScreenArgumentKey. These carry the error type or the
 * initialization flag, plus a retry count. Onboarding and language selection carry no arguments.
 */
package unnamed

import com.solvezo.empark.presentation.language_selection.LanguageSelectionActivity
import com.solvezo.empark.presentation.onboarding.OnBoardingActivity
import com.solvezo.empark.presentation.splash.SplashActivity
import com.solvezo.empark.presentation.splash.error.SplashErrorActivity
import java.io.Serializable

sealed class SplashDestination private constructor(
    activityClass: Class<*>,
) : ActivityDestination(activityClass) {

    class SplashErrorDestination(
        splashErrorType: SplashErrorType,
        retryCount: Int,
    ) : SplashDestination(
        activityClass = SplashErrorActivity::class.java,
    ), ExtraProvidingRoute {
        /**
         * Every value must be Serializable to fit this map type. That forces SplashErrorType to be
         * Serializable, while the Int count boxes to a Serializable Integer.
         */
        override val arguments: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.SPLASH_ERROR_TYPE to splashErrorType,
            ScreenArgumentKey.SPLASH_RETRY_COUNT to retryCount
        )
    }

    class SplashInitDestination(
        isInitializationDone: Boolean,
        retryCount: Int
    ) : SplashDestination(
        activityClass = SplashActivity::class.java,
    ), ExtraProvidingRoute {
        /**
         * The Boolean flag and the Int count both box to Serializable wrapper types.
         */
        override val arguments: Map<Keyed, Serializable> = mapOf(
            ScreenArgumentKey.SPLASH_IS_INITIALIZATION_DONE to isInitializationDone,
            ScreenArgumentKey.SPLASH_RETRY_COUNT to retryCount
        )
    }

    class OnBoardingDestination : SplashDestination(
        activityClass = OnBoardingActivity::class.java,
    )

    class LanguageSelectionDestination : SplashDestination(
        activityClass = LanguageSelectionActivity::class.java,
    )
}
