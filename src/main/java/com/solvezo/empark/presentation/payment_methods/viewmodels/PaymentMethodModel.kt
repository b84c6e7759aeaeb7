package com.solvezo.empark.presentation.payment_methods.viewmodels

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse

/**
 * A model class used both for displaying Payment Methods & section headers & other microcopy information
 */
class PaymentMethodModel {
    /**
     * Check to see the type of this model.
     */
    var type = 0
        /**
         * Fixed by the constructor used and never changed afterwards.
         */
        private set

    /**
     * Wrapped payment method instance.
     */
    var paymentMethod: EOSPaymentMethodResponse? = null
        private set

    /**
     * Check to see if the wrapped payment method is currently active/available.
     */
    var isAvailable = false
        private set

    /**
     * Wrapped disclaimer model (optional)
     */
    var disclaimerModel: ListMicrocopyModel? = null
        private set

    var sectionHeaderTitle: String? = null
        private set

    /**
     * Main (default) constructor. Will result in a TYPE_PAYMENT_METHOD model.
     *
     * @param paymentMethod - wrapped payment method instance
     */
    constructor(paymentMethod: EOSPaymentMethodResponse?) {
        this.paymentMethod = paymentMethod
        type = TYPE_PAYMENT_METHOD
        // Always available here. Use the two-argument constructor to mark a method unavailable,
        // which makes the selection screen ignore clicks on it.
        isAvailable = true
    }

    /**
     * Constructor for payment methods with a given availability.
     *
     * @param paymentMethod Wrapped payment method
     * @param isAvailable   if this payment method can be used or not
     */
    constructor(paymentMethod: EOSPaymentMethodResponse?, isAvailable: Boolean) {
        this.paymentMethod = paymentMethod
        type = TYPE_PAYMENT_METHOD
        this.isAvailable = isAvailable
    }

    /**
     * Constructor used only for Payment Method tab titles
     *
     * @param tabTitle Tab title
     */
    constructor(tabTitle: String?) {
        // Header, disclaimer and footer models leave paymentMethod null and isAvailable false.
        sectionHeaderTitle = tabTitle
        type = TYPE_SECTION_HEADER
    }

    /**
     * Constructor used only for list microcopy
     *
     * @param microcopyModel List microcopy
     */
    constructor(microcopyModel: ListMicrocopyModel?) {
        this.disclaimerModel = microcopyModel
        type = TYPE_DISCLAIMER
    }

    /**
     * No-args constructor. Will result in a TYPE_FOOTER model.
     */
    constructor() {
        type = TYPE_FOOTER
    }

    /**
     * Equality compares only type, paymentMethod and sectionHeaderTitle. Two disclaimers with
     * different text, or one method with different availability, count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as PaymentMethodModel?

        if (type != that!!.type) {
            return false
        }
        // Null-safe comparison, where two null payment methods count as equal.
        if (if (paymentMethod != null) paymentMethod != that.paymentMethod else that.paymentMethod != null) {
            return false
        }
        return sectionHeaderTitle == that.sectionHeaderTitle
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal models get equal hashes. Example: a
        // footer with both fields null hashes to 31 * (31 * 3) = 2883.
        var result = type
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (sectionHeaderTitle?.hashCode() ?: 0)
        return result
    }

    /**
     * The four values are distinct and are the only ones assigned to type.
     */
    companion object {
        /**
         * Type constant for general payment method.
         */
        const val TYPE_PAYMENT_METHOD = 0

        /**
         * Type constant for Tab title "section header".
         */
        const val TYPE_SECTION_HEADER = 1

        /**
         * Type constant for list microcopy ("disclaimer").
         */
        const val TYPE_DISCLAIMER = 2

        /**
         * Type constant for list footer.
         */
        const val TYPE_FOOTER = 3
    }
}
