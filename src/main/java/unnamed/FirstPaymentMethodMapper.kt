/*
 * Reduces a payment method list result to its first entry through BaseInteractor.mapResult. Null
 * data or an empty list gives an ERROR result.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.PaymentMethod

object FirstPaymentMethodMapper {

	operator fun invoke(result: Resource<List<PaymentMethod>>) = BaseInteractor.mapResult(result) {
		val data = result.data
		if (data != null) {
			val firstPaymentMethod = data.firstOrNull()
			if (firstPaymentMethod != null) {
				Resource(ResultCode.OK, firstPaymentMethod)
			} else {
				Resource<PaymentMethod>(ResultCode.ERROR)
			}
		} else {
			Resource<PaymentMethod>(ResultCode.ERROR)
		}
	}
}
