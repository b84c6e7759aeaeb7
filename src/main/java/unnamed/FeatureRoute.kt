package unnamed

import com.solvezo.empark.presentation.feature_onboarding.FeatureOnboardingActivity
import java.io.Serializable

object FeatureRoute {
    /**
     * Opens a feature's onboarding, built by the given provider, ahead of the feature itself.
     */
    open class FragmentRoute(provider: FeatureProvider) :
        ActivityDestination(FeatureOnboardingActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.FEATURE_ONBOARDING_CONFIGURATION to provider
        )
    }
}
