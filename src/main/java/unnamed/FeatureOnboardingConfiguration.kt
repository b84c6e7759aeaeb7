/*
 * Holds an onboarding feature's title, identifier, step rows and next-destination factory.
 */
package unnamed

import java.io.Serializable

data class FeatureOnboardingConfiguration(
    val title: String,
    val identifier: FeatureType,
    val steps: List<ContentRow>,
    val getNextRoute: () -> ActivityDestination,
) : Serializable
