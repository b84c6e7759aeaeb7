/*
 * Keeps only the payment method creation entries whose type is among the client token's payment
 * types. A failed result or null data becomes ERROR and carries the original error.
 */
package unnamed

object PaymentMethodFilter {
	operator fun invoke(result: Resource<List<PaymentMethodCreationInfo>>): Resource<List<PaymentMethodCreationInfo>> {
		return when {
			result.isSuccess && result.data != null -> {
				val clientTokenPaymentTypes = ClientTokenProvider.paymentTypes()
						.parsePaymentMethodTypes()
						.map { it.toModelType() }
				Resource(ResultCode.OK, result.data.filter { it.type in clientTokenPaymentTypes })
			}
			else -> Resource(ResultCode.ERROR, error = result.error)
		}
	}
}
