/*
 * Holds one park's multipass catalog and builds a selection model for a chosen option.
 */
package unnamed

data class MultipassParkCatalogViewModel(
    val park: SimpleParkViewModel,
    val badge: StatusBadge?,
    val options: List<MultipassCatalogOption>,
    val warningMessage: String?,
    private val allowedPaymentMethodTypes: List<PaymentMethodType>,
) {
    /**
     * An out-of-range index gives null; otherwise the option's product is joined with this park
     * and the allowed payment types.
     */
    fun getPaymentOption(index: Int): MultipassProductSelectionViewModel? {
        return options.getOrNull(index)?.let {
            MultipassProductSelectionViewModel(
                park = park,
                product = it.productViewModel,
                allowedPaymentMethodTypes = allowedPaymentMethodTypes,
            )
        }
    }
}
