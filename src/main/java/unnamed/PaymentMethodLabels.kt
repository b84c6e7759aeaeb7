/*
 * Maps payment method types to string resources and resolves them to text. getPaymentMethodLabel
 * delegates the choice of resource to getPaymentMethodLabelRes.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.PaymentMethod
import kotlin.jvm.JvmStatic

object PaymentMethodLabels {

    @JvmStatic
    fun getPaymentMethodLabel(
        context: Context,
        paymentMethodType: PaymentMethod.Type?,
    ): String {
        // A null type or any unmapped type gives an empty string, never null. For example, PAYPAL
        // resolves the paymentmethod_type_paypal_label string.
        return getPaymentMethodLabelRes(paymentMethodType)?.let { context.getString(it) }.orEmpty()
    }

    @JvmStatic
    fun getPaymentMethodLabelRes(paymentMethodType: PaymentMethod.Type?): Int? {
        // Only the five listed types have labels; null and every other type fall through to else
        // and return null.
        return when (paymentMethodType) {
            PaymentMethod.Type.CREDIT_CARD -> R.string.paymentmethod_type_creditcard_label
            PaymentMethod.Type.BIP_DRIVE -> R.string.paymentmethod_type_bipdrive_label
            PaymentMethod.Type.PAYPAL -> R.string.paymentmethod_type_paypal_label
            PaymentMethod.Type.APPLE_PAY -> R.string.paymentmethod_type_applepay_label
            PaymentMethod.Type.BUSINESS -> R.string.paymentmethod_type_business_label
            else -> null
        }
    }
}
