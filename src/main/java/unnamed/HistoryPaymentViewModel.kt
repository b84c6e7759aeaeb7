/*
 * Carries one payment history row's display values. id has no getter, but as a data class
 * constructor property it still takes part in equals, hashCode, copy and toString.
 */
package unnamed

data class HistoryPaymentViewModel(private val id: String, private val price: String, private val chargedDate: String, private val paymentMethod: PaymentMethod, private val billingDocumentId: String?) {
    fun getChargedDate(): String {
        return chargedDate;
    }

    fun getPrice(): String {
        return price;
    }

    fun getPaymentMethod(): PaymentMethod {
        return paymentMethod;
    }

    fun getBillingDocumentId(): String? {
        return billingDocumentId;
    }
}
