package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

interface PaymentMethodSelector {

    /**
     * Reports whether any payment methods exist. selectPaymentMethod may still return null when
     * none of them matches the allowed types.
     */
    fun hasPaymentMethods(): Boolean

    /**
     * Returns designated payment method.
     *
     * @param allowedPaymentMethodTypes List of payment methods that can be used to choose from
     * @return instance of the PaymentMethod from this selector, or null if it couldn't be found
     */
    fun selectPaymentMethod(allowedPaymentMethodTypes: List<PaymentMethod.Type>): PaymentMethod?
}
