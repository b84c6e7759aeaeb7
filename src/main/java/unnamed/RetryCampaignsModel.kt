/*
 * A RetryModel for campaigns that passes its config to the base class.
 */
package unnamed

import com.solvezo.empark.common.components.RetryComponent

data class RetryCampaignsModel(override val retryConfig: RetryComponent.Config) : RetryModel(retryConfig)
