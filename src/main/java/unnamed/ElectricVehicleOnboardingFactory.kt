/*
 * Builds the electric-vehicle onboarding from a title and three steps: an image with text, then
 * two images with bullet lists. Every string is looked up in the given resources each time the
 * configuration is built. The coordinates passed in are only used when the flow moves on, as the
 * argument to the map route.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * coordinates may be null; it goes unchanged into ElectricVehicleRoute.MapRoute with no check.
 */
internal class ElectricVehicleOnboardingFactory(
    val coordinates: LatLngCoordinates?,
) : FeatureProvider {
    /**
     * featureManager is not read here. getNextRoute is a lambda, so the map route is only created
     * when the caller invokes it, and each call makes a new MapRoute with the same coordinates.
     */
    override fun buildConfiguration(
        stringsManager: LocalizedResources,
        featureManager: FeatureFlagProvider,
    ): FeatureOnboardingConfiguration =
        FeatureOnboardingConfiguration(
            title = stringsManager.getString(R.string.vc_title_electric_vehicle),
            identifier = FeatureType.ELECTRIC_VEHICLE,
            steps =
                listOf(
                    ContentRow.ImageTextRow(
                        imageResId = R.drawable.il_electric_vehicle,
                        title = stringsManager.getString(R.string.ev_onboarding_step_howto_title),
                        description = stringsManager.getString(R.string.ev_onboarding_step_howto_subtitle),
                    ),
                    ContentRow.ImageListRow(
                        imageResId = R.drawable.il_location,
                        title = stringsManager.getString(R.string.ev_onboarding_step_map_title),
                        items = listOf(
                            stringsManager.getString(R.string.ev_onboarding_step_map_item_1),
                            stringsManager.getString(R.string.ev_onboarding_step_map_item_2),
                            stringsManager.getString(R.string.ev_onboarding_step_map_item_3),
                            stringsManager.getString(R.string.ev_onboarding_step_map_item_4),
                        ),
                    ),
                    ContentRow.ImageListRow(
                        imageResId = R.drawable.il_connector,
                        title = stringsManager.getString(R.string.ev_onboarding_step_start_title),
                        items = listOf(
                            stringsManager.getString(R.string.ev_onboarding_step_start_item_1),
                            stringsManager.getString(R.string.ev_onboarding_step_start_item_2),
                            stringsManager.getString(R.string.ev_onboarding_step_start_item_3),
                        ),
                    ),
                ),
            getNextRoute = { ElectricVehicleRoute.MapRoute(coordinates) },
        )
}
