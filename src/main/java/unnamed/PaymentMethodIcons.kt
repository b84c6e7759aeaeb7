/*
 * Maps a nullable payment method type to a drawable and a flag; four types get their own icon,
 * while null and all others get the credit-card icon.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.PaymentMethod

fun PaymentMethod.Type?.getPaymentMethodIcon(): Pair<Int, Boolean> =
    when (this) {
        PaymentMethod.Type.BIP_DRIVE -> Pair(R.drawable.ic_bipdrive_s, true)
        PaymentMethod.Type.PAYPAL -> Pair(R.drawable.ic_paypal_s, true)
        PaymentMethod.Type.APPLE_PAY -> Pair(R.drawable.ic_apple_pay_s, true)
        // BUSINESS has its own icon but shares the false flag with the fallback.
        PaymentMethod.Type.BUSINESS -> Pair(R.drawable.ic_business_s, false)
        else -> Pair(R.drawable.ic_credit_card_s, false)
    }
