/*
 * Builds the onboarding configuration for the express entry feature. It has a localized title, the
 * feature type, three illustrated steps, each with a title and subtitle, and a route that is
 * computed later.
 */
package unnamed

import com.solvezo.empark.R

internal class ExpressEntryFeatureProvider : FeatureProvider {

    /**
     * All strings come from stringsManager at the moment this runs, so they follow the locale in
     * effect then. featureManager is accepted but never read here, so flags do not change the
     * result.
     */
    override fun buildConfiguration(
        stringsManager: LocalizedResources,
        featureManager: FeatureFlagProvider,
    ): FeatureOnboardingConfiguration {
        // Rows follow list order, so reordering the list reorders the steps. The route is built
        // only when getNextRoute is invoked, not at creation.
        return FeatureOnboardingConfiguration(
            stringsManager.getString(R.string.vc_title_express_entry),
            FeatureType.EXPRESS_ENTRY,
            listOf(
                ContentRow.ImageTextRow(
                    R.drawable.il_express_entry,
                    stringsManager.getString(R.string.ee_feature_onboarding_first_step_title),
                    stringsManager.getString(R.string.ee_feature_onboarding_first_step_subtitle),
                ),
                ContentRow.ImageTextRow(
                    R.drawable.il_date,
                    stringsManager.getString(R.string.ee_feature_onboarding_second_step_title),
                    stringsManager.getString(R.string.ee_feature_onboarding_second_step_subtitle),
                ),
                ContentRow.ImageTextRow(
                    R.drawable.il_credit_card,
                    stringsManager.getString(R.string.ee_feature_onboarding_third_step_title),
                    stringsManager.getString(R.string.ee_feature_onboarding_third_step_subtitle),
                )
            ),
            getNextRoute = { ExpressEntryRoute.getListRoute() }
        )
    }
}
