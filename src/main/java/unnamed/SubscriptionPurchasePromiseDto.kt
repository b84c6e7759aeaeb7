package unnamed

import java.io.Serializable

/**
 * The screen-state copy of a SubscriptionPurchasePromiseViewModel (toPurchasePromiseDto /
 * toPurchasePromiseViewModel): validUntil in epoch millis.
 */
data class SubscriptionPurchasePromiseDto(
    val promiseId: String,
    val validUntil: Long?,
    val firstPayment: SubscriptionFirstPaymentDto,
    val sourceRequest: SubscriptionPrePurchaseRequestVSO
) : Serializable
