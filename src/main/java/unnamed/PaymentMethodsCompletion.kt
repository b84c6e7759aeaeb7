package unnamed

typealias PaymentMethodsCompletion = (DataResult<PaymentMethodSelection2>) -> Unit
