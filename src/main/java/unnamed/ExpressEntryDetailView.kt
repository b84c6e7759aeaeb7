/*
 * Defines what an express entry detail screen must support: showing details with their
 * configuration, confirming a renewal, offering a retry and showing an end-date error.
 */
package unnamed

import com.solvezo.empark.common.components.RetryComponent

interface ExpressEntryDetailView : BaseScreenView, LoadingView {
    fun showChargingStationDetails(info: ExpressEntryDetailInfo, config: ExpressEntryDetailConfiguration)
    fun onRenewalConfirmed()
    fun showRetry(config: RetryComponent.Config)
    fun showError(config: ExpressEntryDetailEndDateConfiguration)
}
