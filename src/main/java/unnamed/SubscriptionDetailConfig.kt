/*
 * Groups a subscription's detail settings, button flags and allowed payment types into one value.
 */
package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent

/**
 * vehicle and paymentMethod are var; changing them in place changes equals and hashCode.
 */
public data class SubscriptionDetailConfig(
    public val subscriptionId: String,
    public val detailInfoConfig: DetailInfoComponent.Config,
    public val footerText: String?,
    public val cancellationEndDate: String?,
    public val showRetryButton: Boolean,
    public val showCancelButton: Boolean,
    public val allowedPaymentMethodTypes: List<PaymentMethodType>,
    public var vehicle: Vehicle?,
    public var paymentMethod: PaymentMethod?
)
