/*
 * Maps account statuses to banner setup configs and maps campaign view models to tracking and
 * event objects. Debt, both blacklisted states and Expired give a NEGATIVE banner. Expiring gives
 * a WARNING. Every branch passes true as the third config argument.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.banner.BannerComponent

/**
 * A null receiver returns false. Only Debt and BlacklistedLegacy count as blocked, so plain
 * Blacklisted does not.
 */
fun AccountStatus?.isBlocked(): Boolean =
    this is AccountStatus.Debt || this == AccountStatus.BlacklistedLegacy

fun AccountStatus.toBannerComponent(stringsManager: LocalizedResources): BannerComponent.SetupConfig {
    // The when is used as an expression and has no else, so a new AccountStatus case will not
    // compile until a branch is added here.
    return when (this) {
        is AccountStatus.Debt -> {
            // Inserts the debt's total into the localized message template with String.format.
            val message = String.format(
                stringsManager.getString(R.string.paymentmethod_home_debt_banner_message),
                total)
            BannerComponent.SetupConfig(
                BannerComponent.Severity.NEGATIVE,
                message,
                true)
        }
        AccountStatus.Blacklisted,
        AccountStatus.BlacklistedLegacy -> {
            val message = stringsManager.getString(R.string.paymentmethod_home_blacklisted_banner_message)
            BannerComponent.SetupConfig(
                BannerComponent.Severity.NEGATIVE,
                message,
                true)
        }
        AccountStatus.Expired -> {
            val message = stringsManager.getString(R.string.paymentmethod_home_expired_banner_message)
            BannerComponent.SetupConfig(
                BannerComponent.Severity.NEGATIVE,
                message,
                true)
        }
        AccountStatus.Expiring -> {
            val message = stringsManager.getString(R.string.paymentmethod_home_expiring_banner_message)
            BannerComponent.SetupConfig(
                BannerComponent.Severity.WARNING,
                message,
                true)
        }
    }
}

/**
 * Builds PromotionTrackingData from id and title only. The other three mappers also pass the name
 * of type.
 */
fun CampaignViewModel.toVehicleItem(): PromotionTrackingData = PromotionTrackingData(id, title)

fun CampaignViewModel.toVehicleDetails(): HomeCampaignClickEvent = HomeCampaignClickEvent(id, title, type.name)

fun CampaignViewModel.toVehicleSummary(): CampaignBannerEvent = CampaignBannerEvent(id, title, type.name)

fun CampaignViewModel.toCampaignWebViewEvent(): CampaignWebViewEvent = CampaignWebViewEvent(id, title, type.name)
